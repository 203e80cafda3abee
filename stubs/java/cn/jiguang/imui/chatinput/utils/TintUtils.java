// Replacement for cn.jiguang.imui.chatinput.utils.TintUtils of the Aurora IMUI chat-input fork
// (not in the tree, library not served). Written from its callers: only the members they use.
package cn.jiguang.imui.chatinput.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

public class TintUtils {

    /**
     * Tints the view's background with the colour resource colorResId (the bet keys use it to
     * mark a key selected or not). The background is mutated first so other views sharing the
     * same drawable keep their colour. A view without a background is left as it is.
     */
    public static void tint(Context context, View view, int colorResId) {
        Drawable background = view.getBackground();
        if (background == null) {
            return;
        }
        Drawable wrapped = DrawableCompat.wrap(background.mutate());
        DrawableCompat.setTint(wrapped, ContextCompat.getColor(context, colorResId));
        view.setBackground(wrapped);
    }
}
