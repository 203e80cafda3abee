package app.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds an item view and caches its child views looked up by resource id.
 */
public class  ViewHolder extends RecyclerView.ViewHolder {
    /**
     * Caches lookups by id. Misses are not cached, so a missing id is searched again on every
     * call.
     */
    private SparseArray<View> views = new SparseArray<>();

    /**
     * Creates a holder for the given item view.
     *
     * @param itemView The view for this holder
     */
    ViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Static method to obtain a ViewHolder.
     *
     * @param viewHolder     Null if no previous ViewHolder exists.
     * @param initialization Current View to hold the ViewHolder.
     * @return the obtained ViewHolder
     */
    public static ViewHolder getOrCreate(View viewHolder, View initialization) {
        // viewHolder is the view to reuse and initialization the freshly inflated view; only one
        // of them is read.
        ViewHolder holder;
        if (viewHolder == null) {
            holder = new ViewHolder(initialization);
            // The tag is how a recycled convertView finds its holder again.
            initialization.setTag(holder);
        } else {
            // viewHolder must be a view tagged by this method; any other tag fails the cast or
            // yields null.
            holder = (ViewHolder) viewHolder.getTag();
        }
        return holder;
    }

    /**
     * Locates the View associated with the given resource id.
     *
     * @param viewId The resource id of the view to locate.
     * @return The View with the given resource id, or null if not found.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            if (view == null) {
                return null;
            }
            views.put(viewId, view);
        }
        // Unchecked cast: a wrong target type only fails with ClassCastException where the caller
        // assigns the result.
        return (T) view;
    }

    /**
     * Sets the given Adapter to a found view with the given resource id.
     *
     * @param viewId The resource id of the view to locate.
     * @param adapter The Adapter to set the View into.
     * @return The current ViewHolder.
     */
    public ViewHolder setAdapter2(int viewId, Adapter adapter) {
        // Like every setter below, this throws NullPointerException when the id is not found, and
        // returns this so calls can be chained.
        AdapterView v = findView(viewId);
        v.setAdapter(adapter);
        return this;
    }

    /**
     * Set the background color of a view with the given resource id.
     *
     * @param viewId The resource id of the view to locate.
     * @param color  A color, not a resource id.
     * @return The current ViewHolder.
     */
    public ViewHolder setBackgroundColor(int viewId, int color) {
        View view = findView(viewId);
        view.setBackgroundColor(color);
        return this;
    }

    /**
     * Set the background resource of a view with the given resource id.
     *
     * @param viewId The resource id of the view to locate.
     * @param resId  The resource id of the background to be set.
     * @return The current ViewHolder.
     */
    public ViewHolder setBackgroundResource(int viewId, int resId) {
        View view = findView(viewId);
        view.setBackgroundResource(resId);
        return this;
    }

    /**
     * Set the checked state of a view with the given resource id.
     *
     * @param viewId The resource id of the view to locate.
     * @param value  The checked state of this View to be set.
     * @return The current ViewHolder.
     */
    public ViewHolder setChecked2(int viewId, boolean value) {
        // The found view must implement Checkable.
        Checkable view = findView(viewId);
        view.setChecked(value);
        return this;
    }

    /**
     * Set the image of an ImageView to the given resource.
     *
     * @param viewId  The resource id of the view to locate.
     * @param imageId Value for src attribute of an ImageView to be set.
     * @return The current ViewHolder.
     */
    public ViewHolder setImageResource(int viewId, int imageId) {
        ImageView view = findView(viewId);
        view.setImageResource(imageId);
        return this;
    }

    /**
     * Set a click listener for the view with the given resource id.
     *
     * @param viewId   The resource id of the view to locate.
     * @param listener The onClickListener to be attached to this View
     * @return The current ViewHolder.
     */
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    /**
     * Sets the string value of a Item with the given resource id.
     *
     * @param viewId The resource id of the view to locate.
     * @param value  The text to put into the text view.
     * @return The current ViewHolder.
     */
    public ViewHolder setText(int viewId, CharSequence value) {
        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }

    /**
     * Sets the text color of an item with the given resource id.
     *
     * @param viewId The resource id of the view to locate.
     * @param color  The text color to put into the text view.
     * @return The current ViewHolder.
     */
    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = findView(viewId);
        view.setTextColor(color);
        return this;
    }


    /**
     * Set the visibility of a view with the given resource id.
     *
     * @param viewId     The resource id of the view to locate.
     * @param visibility The visibility to be set.
     * @return The current ViewHolder.
     */
    public ViewHolder setVisibility(int viewId, int visibility) {
        View view = findView(viewId);
        // Expects View.VISIBLE, View.INVISIBLE or View.GONE.
        view.setVisibility(visibility);
        return this;
    }
}
