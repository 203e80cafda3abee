/*
 * Adapts the header/footer adapter to the ListAdapter and SpinnerAdapter contracts so that it can
 * back AbsListView widgets. getView stores its parent as the list on first use, then builds, binds
 * and returns a view holder. Once that list is a ListView, adding and querying headers and footers
 * goes to the ListView's own header and footer views; otherwise they go to the superclass.
 * notifyDataChanged informs the registered DataSetObservers when no RecyclerView is set, and calls
 * notifyDataSetChanged otherwise.
 */
package app.adapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SpinnerAdapter;

import java.util.List;

abstract class ListHeaderFooterAdapter<T> extends HeaderFooterAdapter<T> implements ListAdapter,
        SpinnerAdapter {

    /**
     * Stays null until getView runs with an AbsListView parent, so headers or footers added
     * earlier always take the superclass path.
     */
    private AbsListView listView;
    private DataSetObservable observable = new DataSetObservable();

    /**
     * 使用给定的上下文
     *
     * @param ctx     上下文
     * @param dataSet 用于显示的数据集
     */
    public ListHeaderFooterAdapter(Context ctx, List<T> dataSet, int layoutResId) {
        super(ctx, dataSet, layoutResId);
    }

    @Override
    public void addFooter(View v) {
        if (listView != null && listView instanceof ListView) {
            ((ListView) listView).addFooterView(v);
            // Kept in the field as well, so superclass code that reads mHeader or mFooter still
            // sees the view.
            mFooter = v;
        } else {
            super.addFooter(v);
        }
    }

    @Override
    public void addHeader(View v) {
        if (listView != null && listView instanceof ListView) {
            ((ListView) listView).addHeaderView(v);
            mHeader = v;
        } else {
            super.addHeader(v);
        }
    }

    @Override
    public int getCount() {
        return mItems == null ? 0 : mItems.size();
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getView(position, convertView, parent);
    }

    @Override
    public T getItem(int position) {
        // A position past the end yields null instead of throwing; a negative position is still
        // passed to List.get.
        return position < mItems.size() ? mItems.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids move when items are inserted or removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only the first AbsListView parent is stored; later parents do not replace it.
        if (listView == null && parent instanceof AbsListView) {
            listView = (AbsListView) parent;
        }
        // The view type is passed on as viewType, which createViewHolder uses to choose the layout
        // to inflate.
        ViewHolder holder = createViewHolder(convertView, parent, getItemViewType(position));
        T item = getItem(position);
        bindViewHolder(holder, getItemViewType(position), position, item);
        onBound(holder);
        return holder.itemView;
    }

    @Override
    public int getViewTypeCount() {
        // Without a type source every row shares one view type, matching the single mLayoutResId
        // layout.
        return mTypeSource != null ? mTypeSource.getViewTypeCount() : 1;
    }

    @Override
    public boolean hasFooter() {
        if (listView != null && listView instanceof ListView) {
            // Counts every header or footer on the ListView, including any added directly on the
            // ListView rather than through this adapter.
            return ((ListView) listView).getFooterViewsCount() > 0;
        }
        return super.hasFooter();
    }

    @Override
    public boolean hasHeader() {
        if (listView != null && listView instanceof ListView) {
            return ((ListView) listView).getHeaderViewsCount() > 0;
        }
        return super.hasHeader();
    }

    @Override
    public boolean isEmpty() {
        return getCount() == 0;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }

    public void notifyDataChanged() {
        if (mRecyclerView == null) {
            // List widgets observe through this DataSetObservable, so they only redraw when it is
            // notified here.
            observable.notifyChanged();
        } else {
            notifyDataSetChanged();
        }
    }

    @Override
    public boolean areAllItemsEnabled() {
        return true;
    }

    @Override
    public boolean isEnabled(int position) {
        return true;
    }

}
