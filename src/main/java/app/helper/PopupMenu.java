/*
 * Builds the menu's row of items afresh on each showAtAnchor call, choosing them by the type
 * number, places it over the anchor, and turns a tap into one listener call. Each item carries an
 * action number: 0 is copy, 1 onCancel, 2 onMore, and any other number onFollow. The listener is
 * read at tap time, so one set after showing still applies, and without a listener a tap only
 * closes the menu.
 */
package app.helper;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * The menu over a chat message in a game room: copy, cancel the bet, bet again, follow a bet.
 * The menu type chooses the entries:
 * 1 chat message: copy;
 * 2 and 4 another player's bet, 6 and 7 one's own bet of an earlier term: copy, follow;
 * 3 and 5 one's own bet of the current term: copy, cancel, bet again.
 */
public class PopupMenu {
    public interface PopupMenuListener {
        void onCopy();

        void onCancel();

        void onMore();

        void onFollow();
    }

    private final Context context;
    private PopupMenuListener listener;

    private PopupMenu(Context context) {
        this.context = context;
    }

    public static PopupMenu create(Context context) {
        return new PopupMenu(context);
    }

    public PopupMenu setListener(PopupMenuListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Shows the menu centred above the anchor, or below it when there is no room above.
     */
    public void showAtAnchor(View anchor, int type) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(DensityUtil2.dp2px(context, 4));
        content.setBackground(background);

        // The window is focusable, so back goes to it, and the background drawable lets touches
        // outside dismiss it.
        final PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);

        // The copy item comes first for every type; any type not listed below, such as 1 or 0,
        // shows only copy.
        addItem(content, window, "复制", 0);
        switch (type) {
            case 2:
            case 4:
            case 6:
            case 7:
                // Action 3 reaches the default branch in addItem, which calls onFollow.
                addItem(content, window, "跟投", 3);
                break;
            case 3:
            case 5:
                // Actions 1 and 2 call onCancel and onMore.
                addItem(content, window, "撤单", 1);
                addItem(content, window, "再投", 2);
                break;
            default:
                break;
        }

        // The content is not laid out yet, so it is measured with no limit to get the size used
        // for positioning.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: an anchor at 400 with width 200 and a menu 120 wide give x = 400 + (200 - 120)
        // / 2 = 440. If the anchor's top is 50 and the menu is 90 high, y is -40, and the menu
        // drops to 50 plus the anchor's height.
        int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = location[1] - content.getMeasuredHeight();
        if (y < 0) {
            y = location[1] + anchor.getHeight();
        }
        // Only the left edge is clamped, at 0.
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }

    private void addItem(LinearLayout content, final PopupWindow window, String label, final int action) {
        TextView item = new TextView(context);
        item.setText(label);
        item.setTextColor(Color.WHITE);
        item.setTextSize(14);
        int h = DensityUtil2.dp2px(context, 14);
        int v = DensityUtil2.dp2px(context, 8);
        item.setPadding(h, v, h, v);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The window closes before the listener runs, and also when no listener is set.
                window.dismiss();
                if (listener == null) {
                    return;
                }
                switch (action) {
                    case 0:
                        listener.onCopy();
                        break;
                    case 1:
                        listener.onCancel();
                        break;
                    case 2:
                        listener.onMore();
                        break;
                    default:
                        listener.onFollow();
                        break;
                }
            }
        });
        content.addView(item);
    }
}
