/*
 * Colors the status bar, and optionally the navigation bar, of one activity, either solidly or
 * translucently. The public setters funnel into two private routines. applyStatusBarColor paints
 * solid colors, darkened by the alpha. applyBarColors uses the alpha as real transparency and lays
 * the content out under the bars. On API 21 and later both set the window's own bar colors; on API
 * 19 and 20 they set window flags and add colored views sized from the system's bar-height
 * dimensions to the decor view. Below API 19 nothing happens.
 */
package app.helper;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

public class StatusBarHelper {
    private Activity activity;

    public StatusBarHelper(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each channel is multiplied by 1 - alpha/255 and rounded, and the result is fully opaque.
     * With alpha 51 the factor is 0.8, so a channel of 200 becomes 160; alpha 255 gives black.
     */
    private int blendColor(int colorFrom, int alphaFrom) {
        float v = 1.0F - (float) alphaFrom / 255.0F;
        double r = (double) ((float) (colorFrom >> 16 & 255) * v);
        double g = (double) ((float) (colorFrom >> 8 & 255) * v);
        double b = (double) ((float) (colorFrom >> 0 & 255) * v);
        return -16777216 | (int) (r + 0.5D) << 16 | (int) (g + 0.5D) << 8 | (int) (b + 0.5D) << 0;
    }

    /**
     * Builds a full-width view as tall as the system's navigation_bar_height dimension, filled
     * with the given color, for the API 19 and 20 branches to add to the decor view.
     */
    private View createNavigationBarView(Context context, int color) {
        View view = new View(context);
        int navigationBarHeight = this.getNavigationBarHeight(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, navigationBarHeight);
        params.gravity = 80;
        view.setLayoutParams(params);
        view.setBackgroundColor(color);
        return view;
    }

    private View createStatusBarView(Context context, int color) {
        View view = new View(context);
        int statusBarHeight = this.getStatusBarHeight(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, statusBarHeight);
        params.gravity = 48;
        view.setLayoutParams(params);
        view.setBackgroundColor(color);
        return view;
    }

    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when no such dimension exists, and getDimensionPixelSize(0) then
        // throws Resources.NotFoundException.
        int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(id);
    }

    private int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resources.getDimensionPixelSize(id);
    }

    /**
     * Compares the physical display size with the app's usable size and takes any shortfall in
     * width or height as a navigation bar. Below API 17 the real metrics are never filled and stay
     * 0, so the result is false.
     */
    private boolean hasNavigationBar(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(displayMetrics);
        }

        int realHeight = displayMetrics.heightPixels;
        int realWidth = displayMetrics.widthPixels;
        displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;
        return realWidth - displayWidth > 0 || realHeight - displayHeight > 0;
    }

    /**
     * A nonzero alpha replaces each color with its darkened blend, and alpha 0 uses the color as
     * given. The two branches differ on the navigation bar: on API 21 and later its color is set
     * whenever applyNav is true, while on API 19 and 20 the view is added only if hasNavigationBar
     * finds a bar.
     */
    @TargetApi(19)
    private void applyStatusBarColor(int statusColor, int statusAlpha, boolean applyNav, int navColor, int navAlpha) {
        int version = Build.VERSION.SDK_INT;
        int color;
        if (version >= 21) {
            Window window = activity.getWindow();
            window.addFlags(-2147483648);
            window.clearFlags(67108864);
            color = statusColor;
            if (statusAlpha != 0) {
                color = this.blendColor(statusColor, statusAlpha);
            }

            window.setStatusBarColor(color);
            if (applyNav) {
                if (navAlpha != 0) {
                    color = this.blendColor(navColor, navAlpha);
                } else {
                    color = navColor;
                }

                window.clearFlags(134217728);
                window.setNavigationBarColor(color);
            }
        } else if (version >= 19) {
            Window window = activity.getWindow();
            window.addFlags(67108864);
            color = statusColor;
            if (statusAlpha != 0) {
                color = this.blendColor(statusColor, statusAlpha);
            }

            ViewGroup decor = (ViewGroup) window.getDecorView();
            decor.addView(this.createStatusBarView(activity, color));
            if (applyNav && this.hasNavigationBar(activity)) {
                if (navAlpha != 0) {
                    color = this.blendColor(navColor, navAlpha);
                } else {
                    color = navColor;
                }

                window.addFlags(134217728);
                decor.addView(this.createNavigationBarView(activity, color));
            }

            // Makes the content's child groups pad themselves for the system bars, so they are not
            // drawn under the added views.
            this.setContentFitsSystemWindows(activity, true);
        }

    }

    /**
     * Only direct ViewGroup children of android.R.id.content change, and clip-to-padding follows
     * the same flag; plain views are skipped.
     */
    private void setContentFitsSystemWindows(Activity activity, boolean fitSystemWindows) {
        ViewGroup contentView = (ViewGroup) activity.findViewById(android.R.id.content);

        for (int i = 0; i < contentView.getChildCount(); ++i) {
            View childView = contentView.getChildAt(i);
            if (childView instanceof ViewGroup) {
                childView.setFitsSystemWindows(fitSystemWindows);
                ((ViewGroup) childView).setClipToPadding(fitSystemWindows);
            }
        }

    }

    /**
     * The alpha becomes the ARGB alpha instead of darkening the color. A color of exactly 0 stays
     * 0, which is fully transparent, whatever the alpha. On API 21 and later the content is laid
     * out full screen behind the status bar, and behind the navigation bar too when applyNav is
     * set.
     */
    @TargetApi(19)
    private void applyBarColors(int statusColor, int statusAlpha, boolean applyNav, int navColor, int navAlpha) {
        int version = Build.VERSION.SDK_INT;

        if (version >= 21) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            window.setStatusBarColor(statusColor == 0 ? 0 : Color.argb(statusAlpha, Color.red(statusColor), Color.green(statusColor), Color.blue(statusColor)));

            int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            if (applyNav) {
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                window.setNavigationBarColor(navColor == 0 ? 0 : Color.argb(navAlpha, Color.red(navColor), Color.green(navColor), Color.blue(navColor)));
            }

            decorView.setSystemUiVisibility(flags);
            this.setContentFitsSystemWindows(activity, true);
        } else if (version >= 19) {
            Window window = activity.getWindow();
            window.addFlags(67108864);
            ViewGroup contentView = (ViewGroup) window.getDecorView();

            // For example, opaque red with statusAlpha 128 gives a half-transparent red view.
            int color = statusColor == 0 ? 0 : Color.argb(statusAlpha, Color.red(statusColor), Color.green(statusColor), Color.blue(statusColor));
            View statusBarView = this.createStatusBarView(activity, color);
            contentView.addView(statusBarView);
            if (applyNav && this.hasNavigationBar(activity)) {
                window.addFlags(134217728);
                color = navColor == 0 ? 0 : Color.argb(navAlpha, Color.red(navColor), Color.green(navColor), Color.blue(navColor));
                contentView.addView(createNavigationBarView(activity, color));
            }
        }
    }

    @TargetApi(19)
    public void setStatusBarColor(int statusColor) {
        // Alpha 0 means the blend is skipped, so the exact color is used.
        this.setStatusBarColorWithAlpha(statusColor, 0);
    }

    @TargetApi(19)
    public void setStatusBarColorWithAlpha(int statusColor, int statusAlpha) {
        // The navigation arguments are never read, because applyNav is false.
        this.applyStatusBarColor(statusColor, statusAlpha, false, -16777216, 255);
    }

    @TargetApi(19)
    public void setTranslucent(boolean translucent) {
        // true makes both bars fully transparent, because color 0 stays 0; false makes only the
        // status bar transparent and leaves the navigation bar alone.
        if (translucent) {
            this.setTranslucentBarColors(0, 0, 0, 0);
        } else {
            this.setTranslucentBarColor(0, 0);
        }

    }

    @TargetApi(19)
    public void setTranslucentBarColor(int barColor, int alpha) {
        // Only the status bar is changed; the navigation arguments are never read.
        this.applyBarColors(barColor, alpha, false, -16777216, 255);
    }

    @TargetApi(19)
    public void setTranslucentBarColors(int statusColor, int statusAlpha, int navColor, int navAlpha) {
        this.applyBarColors(statusColor, statusAlpha, true, navColor, navAlpha);
    }
}
