/*
 * Sizes a ListView to show all its rows at once by measuring each row.
 */
package utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * For a ListView inside a ScrollView: sets the list's height to the sum of its rows and dividers,
 * so the list shows every row and the outer view scrolls.
 */
public class ListViewUtils {

    public static void fitHeightToChildren(ListView listView) {
        ListAdapter adapter = listView.getAdapter();
        if (adapter == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, listView);
            // Measure specs of 0 are unspecified, so each row reports its natural height.
            item.measure(0, 0);
            totalHeight += item.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // One divider sits between each pair of rows: three 40 px rows with 2 px dividers give
        // 3×40 + 2×2 = 124, and an empty adapter gives 0.
        params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
        listView.setLayoutParams(params);
    }
}
