/*
 * Supplies item view types, per-type layouts and the total type count.
 */
package app.adapter;

public interface ViewTypeSource<T> {
    int getTypeForItem(int position, T item);

    int getTypeForPosition(int position);

    int getViewTypeCount();
}
