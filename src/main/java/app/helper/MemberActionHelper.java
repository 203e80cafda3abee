/*
 * Builds a two-item popup each time show runs, places it from the anchor's screen coordinates, and
 * routes taps to a callback held on the helper. The callback field is read when an item is tapped,
 * not when the menu is built. So setCallback also applies to a menu already on screen, and with no
 * callback a tap only closes the menu.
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
 * The menu a group master gets over a member's avatar: mute (or lift the mute) and kick.
 */
public class MemberActionHelper {
    public interface MemberActionCallback {
        void onMuteClicked();

        void onKickClicked();
    }

    private final Context context;
    private MemberActionCallback callback;

    private MemberActionHelper(Context context) {
        this.context = context;
    }

    public static MemberActionHelper with(Context context) {
        return new MemberActionHelper(context);
    }

    public MemberActionHelper setCallback(MemberActionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Shows the menu centred above the anchor, or below it when there is no room above. A muted
     * member gets "解除禁言" instead of "禁言".
     */
    public void show(View anchor, boolean muted) {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(DensityUtil2.dp2px(context, 4));
        content.setBackground(background);

        // The last argument makes the window focusable, so it takes key events such as back while
        // it is shown.
        final PopupWindow window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set so that touches outside dismiss the window; the transparent
        // color leaves the rounded content background as the only visible one.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);

        // Both the mute label and the lift-the-mute label call onMuteClicked, so the callback has
        // to know the member's current state to tell them apart.
        addItem(content, window, muted ? "解除禁言" : "禁言", true);
        addItem(content, window, "踢出", false);

        // The content is not laid out yet, so it is measured with no size limit to get the menu's
        // width and height before positioning.
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // Example: an anchor at left 100 with width 60 and a menu 160 wide give x = 100 + (60 -
        // 160) / 2 = 50. With the anchor's top at 30 and a menu 80 high, y is -50, so the menu
        // goes below, at 30 plus the anchor's height.
        int x = location[0] + (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = location[1] - content.getMeasuredHeight();
        if (y < 0) {
            y = location[1] + anchor.getHeight();
        }
        // x is clamped at 0 on the left edge only; with NO_GRAVITY, x and y are offsets from the
        // top-left corner.
        window.showAtLocation(anchor, Gravity.NO_GRAVITY, Math.max(0, x), y);
    }

    private void addItem(LinearLayout content, final PopupWindow window, String label, final boolean mute) {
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
                // The menu closes before the callback runs, and it closes even when no callback is
                // set.
                window.dismiss();
                if (callback == null) {
                    return;
                }
                if (mute) {
                    callback.onMuteClicked();
                } else {
                    callback.onKickClicked();
                }
            }
        });
        content.addView(item);
    }
}
