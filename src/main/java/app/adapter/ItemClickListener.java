/*
 * Callback receiving the clicked view, its view type and position.
 */
package app.adapter;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int viewType, int adapterPosition);
}
