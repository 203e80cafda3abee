// Replacement for cn.jiguang.imui.chatinput.utils.DensityUtil of the Aurora IMUI chat-input fork
// (not in the tree, library not served). Written from its callers: only the members they use.
package cn.jiguang.imui.chatinput.utils;

import android.content.Context;

public class DensityUtil {

    /** Converts dp to whole pixels for this device, rounding to the nearest pixel. */
    public static int dip2px(Context context, int dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
