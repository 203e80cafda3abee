/*
 * A draggable floating icon that inflates float_littlemonk_layout and adds itself to the
 * WindowManager from the two-argument constructor, so building it already shows it. onTouchEvent
 * moves the window with the finger and treats a short press as a tap that shows a toast. Both
 * paths use the one layoutParams object, which setParams can replace.
 */
package com.obvenia.im.ui.rooms.view;

import android.content.Context;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.obvenia.im.R;

public class FloatLayout extends FrameLayout {
    private Context context;

    private WindowManager.LayoutParams layoutParams;
    private WindowManager windowManager;

    private ImageView floatView;

    public ImageView getmFloatView() {
        return floatView;
    }

    /**
     * Replaces the params used by later drags; the window itself is not updated until the next
     * move calls updateViewLayout.
     */
    public void setParams(WindowManager.LayoutParams layoutParams) {
        this.layoutParams = layoutParams;
    }

    /**
     * context is assigned here and in the two-argument constructor, so the tap toast always has a
     * context.
     */
    public FloatLayout(Context context) {
        this(context, null);
        this.context = context;
    }

    public FloatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        layoutParams = new WindowManager.LayoutParams();
        LayoutInflater.from(context).inflate(R.layout.float_littlemonk_layout, this);
        floatView = (ImageView) findViewById(R.id.float_id);
        layoutParams.format = PixelFormat.RGBA_8888;
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;  //设置浮窗属性
        layoutParams.gravity = Gravity.START | Gravity.TOP;  //对下面设置的x,y起作用，确定xy原点位置
        DisplayMetrics dm=new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        //获取屏幕宽和高，赋值给x，y，控制浮窗的位置
        int startX=dm.widthPixels;  //浮窗初始x  
        int startY=dm.heightPixels;  //浮窗初始y  
        // With the origin at top-left, using the full screen width and height puts the window's
        // top-left corner at the screen's bottom-right corner.
        layoutParams.x = startX;
        layoutParams.y = startY;
        layoutParams.width = LayoutParams.WRAP_CONTENT;
        layoutParams.height = LayoutParams.WRAP_CONTENT;
        // Because the window is added here, every constructed instance opens its own floating
        // window.
        windowManager.addView(this,layoutParams);
    }

    private float downX;
    private float downY;
    private long upTime;
    private long downTime;
    private boolean clicked;
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int mRawX = (int) event.getRawX();
        int mRawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                clicked = false;
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float moveX = event.getX();
                float moveY = event.getY();
                // Both axes must move more than 3 px from the down point, so a purely horizontal
                // or vertical drag does not move the window. The new position is the raw screen
                // point minus the down offset inside the view, which keeps the touched spot under
                // the finger: raw (400, 600) with down at (20, 30) puts the window at (380, 570).
                if (Math.abs(downX - moveX) > 3 && Math.abs(downY - moveY) > 3) {
                    //刷新图片的位置
                    layoutParams.x = (int) (mRawX - downX);
                    layoutParams.y=(int) (mRawY - downY);
                    windowManager.updateViewLayout(this, layoutParams);  //刷新显示  
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
                upTime = System.currentTimeMillis();
                // A press shorter than or equal to 100 ms counts as a click. The flag is cleared
                // on the next ACTION_DOWN, so later gestures do not see it.
                clicked = upTime - downTime > 100.0 ? false : true;
                break;
        }
        // This check runs after every event. Only ACTION_UP can set the flag, and the next
        // ACTION_DOWN clears it before the check, so one tap shows one toast. Only time is tested,
        // so a drag lasting 100 ms or less also counts as a tap.
        if (clicked)
            Toast.makeText(context, "我是大傻叼", Toast.LENGTH_SHORT).show();
        return true;
    }
}
