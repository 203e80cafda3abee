/*
 * Callback receiving the long-clicked view, its view type and position.
 */
package app.adapter;

import android.view.View;

public interface ItemLongClickListener {
    void onItemLongClick(View v, int viewType, int adapterPosition);
}
