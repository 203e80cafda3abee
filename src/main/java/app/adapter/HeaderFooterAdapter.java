/*
 * Maps RecyclerView adapter positions onto a data list, with an optional header view at position 0
 * and an optional footer view at the last position. Subclasses supply getCount and getItem.
 * getItemViewType and onBindViewHolder shift positions past the header. onCreateViewHolder either
 * wraps the header or footer view as it is, or inflates the single layout or the one the
 * ViewTypeSource maps the view type to. Data rows are filled through bindViewHolder, which
 * forwards to convert, and then onBound runs.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The data, layout and header/footer state shared by the list adapters. As a RecyclerView
 * adapter, an optional header and footer view sit before and after the data rows; positions given
 * to {@link #convert} are data positions.
 */
abstract class HeaderFooterAdapter<T> extends RecyclerView.Adapter<ViewHolder>
        implements ViewHolderDelegate<T, ViewHolder> {
    /**
     * Sentinel view types at the bottom of the int range, kept apart from the types a
     * ViewTypeSource returns for data rows.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    protected final Context mContext;
    protected List<T> mItems;
    protected final int mLayoutResId;
    protected ViewTypeSource<T> mTypeSource;
    protected View mHeader;
    protected View mFooter;
    /**
     * Set while the adapter is attached to a RecyclerView; null when it serves a ListView.
     */
    protected RecyclerView mRecyclerView;

    public HeaderFooterAdapter(Context ctx, List<T> dataSet, int layoutResId) {
        mContext = ctx;
        // A null data set becomes an empty list, so getItems never returns null.
        mItems = dataSet == null ? new ArrayList<T>() : dataSet;
        mLayoutResId = layoutResId;
    }

    /**
     * Fills one row. viewType is the row's view type, position its index in the data.
     */
    public abstract void convert(ViewHolder holder, int viewType, int position, T item);

    @Override
    public void bindViewHolder(ViewHolder holder, int viewType, int position, T item) {
        convert(holder, viewType, position, item);
    }

    /**
     * Called after each row is bound.
     */
    protected void onBound(ViewHolder holder) {
    }

    public Context getContext() {
        return mContext;
    }

    public List<T> getItems() {
        return mItems;
    }

    public void setTypeSource(ViewTypeSource<T> typeSource) {
        mTypeSource = typeSource;
    }

    /**
     * Setting a header replaces any earlier one and redraws every row, because all data positions
     * shift by one.
     */
    public void addHeader(View v) {
        mHeader = v;
        notifyDataSetChanged();
    }

    public void addFooter(View v) {
        mFooter = v;
        notifyDataSetChanged();
    }

    public boolean hasHeader() {
        return mHeader != null;
    }

    public boolean hasFooter() {
        return mFooter != null;
    }

    public abstract int getCount();

    public abstract T getItem(int position);

    @Override
    public int getItemViewType(int position) {
        // A position counts as an adapter position only while a RecyclerView is attached;
        // otherwise it is used unchanged as a data position.
        if (mRecyclerView != null) {
            if (hasHeader() && position == 0) {
                return TYPE_HEADER;
            }
            // With a header, a footer and 3 items, getItemCount is 5: position 0 is the header,
            // position 4 the footer, and position 2 reads data item 1.
            if (hasFooter() && position == getItemCount() - 1) {
                return TYPE_FOOTER;
            }
            if (hasHeader()) {
                position--;
            }
        }
        // Without a type source, every data row shares type 0 and the one layout.
        return mTypeSource == null ? 0 : mTypeSource.getTypeForItem(position, getItem(position));
    }

    @Override
    public int getItemCount() {
        return getCount() + (hasHeader() ? 1 : 0) + (hasFooter() ? 1 : 0);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            return new ViewHolder(mHeader);
        }
        if (viewType == TYPE_FOOTER) {
            return new ViewHolder(mFooter);
        }
        // The type source maps a view type back to the layout resource to inflate.
        return new ViewHolder(LayoutInflater.from(mContext).inflate(mTypeSource == null ? mLayoutResId
                : mTypeSource.getTypeForPosition(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
            return;
        }
        // Header and footer rows have already returned above, so only data rows reach this shift.
        int dataPosition = hasHeader() ? position - 1 : position;
        bindViewHolder(holder, viewType, dataPosition, getItem(dataPosition));
        onBound(holder);
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        mRecyclerView = null;
    }
}
