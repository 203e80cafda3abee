/*
 * Keeps an editable list of items behind a list or RecyclerView adapter, and after each change
 * sends a matching notification for the changed position. That position is shifted by one when
 * hasHeader() is true, and a call to notifyDataChanged() follows. setItems picks between clear,
 * addAll and range notifications by comparing the old and new sizes. createViewHolder either
 * inflates a new item view or returns the holder already tagged on a recycled view.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class BaseListAdapter<T> extends ListHeaderFooterAdapter<T> {
    private LayoutInflater inflater;

    /**
     * 使用给定的上下文
     *
     * @param ctx     上下文
     * @param dataSet 用于显示的数据集
     */
    public BaseListAdapter(Context ctx, List<T> dataSet, int layoutResId) {
        super(ctx, dataSet, layoutResId);
        // Built once from the constructor context and reused for every inflation in
        // createViewHolder.
        inflater = LayoutInflater.from(ctx);
    }

    /**
     * 是否包含了要删除的项
     *
     * @param item 要删除的项
     * @return 是否包含此项
     */
    public final boolean containsItem(T item) {
        return mItems.contains(item);
    }

    @Override
    public ViewHolder createViewHolder(View convertView, ViewGroup parent, int viewType) {
        if (convertView == null) {
            // No view to reuse: the layout is mLayoutResId, or, when a type source is set,
            // whatever it returns from getTypeForPosition for this viewType. getOrCreate then tags
            // the new view with its holder.
            return ViewHolder.getOrCreate(null, inflater.inflate(mTypeSource == null ? mLayoutResId : mTypeSource
                    .getTypeForPosition(viewType), parent, false));
        }
        // A recycled view already carries the holder set as its tag when it was first inflated, so
        // no inflation is needed.
        return ViewHolder.getOrCreate(convertView, null);
    }

    /**
     * 删除指定位置数据
     *
     * @param position 要删除的数据位置
     */
    public final void removeAt(int position) {
        mItems.remove(position);
        // Data index and adapter position differ by the header, so removing data index 2 with a
        // header notifies position 3.
        notifyItemRemoved(hasHeader() ? position + 1 : position);
        notifyDataChanged();
    }

    /**
     * 删除数据
     *
     * @param item 要删除的数据
     */
    public final void remove(T item) {
        if (containsItem(item)) {
            // indexOf returns the first equal element, so with duplicates only that first
            // occurrence is removed.
            removeAt(mItems.indexOf(item));
        }
    }

    /**
     * 替换数据
     *
     * @param items 新的数据
     */
    public final void setItems(List<T> items) {
        if (mItems == items) {
            // The same list instance may have been changed in place, so the exact changes are
            // unknown and a full refresh is sent.
            notifyDataSetChanged();
            notifyDataChanged();
            return;
        }
        if (items == null || items.isEmpty()) {
            clear();
        } else if (mItems.isEmpty()) {
            addAll(items);
        } else {
            int start = hasHeader() ? 1 : 0;
            // Must be read before mItems is cleared, since getCount returns the current list size.
            int oldSize = getCount();
            int newSize = items.size();
            mItems.clear();
            mItems.addAll(items);
            if (oldSize > newSize) {
                // Example with a header, 5 old items and 3 new: positions 1 to 3 are reported as
                // changed and 2 positions starting at 4 as removed.
                notifyItemRangeChanged(start/*positionStart*/, newSize/*itemCount*/);
                notifyItemRangeRemoved(start + newSize, oldSize - newSize);
            } else if (oldSize == newSize) {
                notifyItemRangeChanged(start/*positionStart*/, newSize/*itemCount*/);
            } else {
                notifyItemRangeChanged(start/*positionStart*/, oldSize/*itemCount*/);
                // Example without a header, 2 old items and 5 new: positions 0 and 1 changed, 3
                // inserted from position 2.
                notifyItemRangeInserted(start + oldSize, newSize - oldSize);
            }
            notifyDataChanged();
        }
    }

    /**
     * 改变指定位置的数据
     *
     * @param position 数据位置
     * @param item     数据
     */
    public final void updateAt(int position, T item) {
        mItems.set(position, item);
        notifyItemChanged(hasHeader() ? position + 1 : position);
        notifyDataChanged();
    }

    /**
     * 修改数据
     *
     * @param oldItem 原数据
     * @param newItem 新数据
     */
    public final void update(T oldItem, T newItem) {
        // If oldItem is not in the list, indexOf gives -1 and List.set rejects it with
        // IndexOutOfBoundsException.
        updateAt(mItems.indexOf(oldItem), newItem);
    }

    /**
     * 清空数据
     */
    public final void clear() {
        int size = getCount();
        // An already empty list sends no notification at all.
        if (size > 0) {
            mItems.clear();
            notifyItemRangeRemoved(hasHeader() ? 1 : 0, size);
            notifyDataChanged();
        }
    }

    /**
     * 在指定位置插入数据
     *
     * @param position 数据位置
     * @param object   要插入的数据
     */
    public void insertAt(int position, T object) {
        mItems.add(position, object);
        notifyItemInserted(hasHeader() ? position + 1 : position);
        notifyDataChanged();
    }

    /**
     * 添加数据
     *
     * @param item 要添加的数据
     */
    public final void add(T item) {
        mItems.add(item);
        // Read after the add, so this is the index of the new last element.
        int position = mItems.size() - 1;
        notifyItemInserted(hasHeader() ? position + 1 : position);
        notifyDataChanged();
    }

    /**
     * 添加更多数据
     *
     * @param items 要添加的数据
     */
    public final void addAll(List<T> items) {
        if (items != null && !items.isEmpty()) {
            // The old count is the data index where the first appended item lands.
            int position = getCount();
            mItems.addAll(items);
            notifyItemRangeInserted(hasHeader() ? position + 1 : position, items.size());
            notifyDataChanged();
        }
    }
}
