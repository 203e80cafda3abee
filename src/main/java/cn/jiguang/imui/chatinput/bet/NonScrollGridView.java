/*
 * A GridView that measures itself with an AT_MOST height of Integer.MAX_VALUE >> 2, so it can grow
 * tall enough for all its rows. The bet pages use it to show every cell at once.
 */
package cn.jiguang.imui.chatinput.bet;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class NonScrollGridView extends GridView {
    
    public NonScrollGridView(Context context) {
        super(context);
    }
    
    public NonScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public NonScrollGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    
    /**
     * The shift keeps the size small enough to fit the size bits of a MeasureSpec.
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measure with the largest possible height so every row is laid out without scrolling
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
