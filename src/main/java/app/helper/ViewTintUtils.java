/*
 * Sets a view's background tint to one color for every state, taken either from a color resource
 * id or from a color value. The empty state array matches any state, so the single color always
 * applies.
 */
package app.helper;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;

import androidx.core.view.ViewCompat;

public class ViewTintUtils {
    public static void setTintColorRes(Context ctx, View view, int color) {
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[0]
        }, new int[]{
                ctx.getResources().getColor(color)
        });
        ViewCompat.setBackgroundTintList(view, colorStateList);
    }

    public static void setTintColor(Context ctx, View view, int color) {
        ColorStateList colorStateList = new ColorStateList(new int[][]{
                new int[0]
        }, new int[]{
                color
        });
        ViewCompat.setBackgroundTintList(view, colorStateList);
    }
}
