// Replacement for Aurora IMUI's cn.jiguang.imui.messages.MessageList (the library is not served;
// this app uses a fork with a SwipeListener). Written from this app's callers.
package cn.jiguang.imui.messages;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The chat's message list: a RecyclerView laid out bottom-up (position 0, the newest message of a
 * MsgListAdapter, sits at the bottom). A quick horizontal swipe over the list is reported to the
 * SwipeListener: a swipe to the right calls left() (the title bar's left action, back), a swipe to
 * the left calls right().
 */
public class MessageList extends RecyclerView {

    public interface SwipeListener {
        void left();

        void right();
    }

    private SwipeListener swipeListener;
    private GestureDetector swipeDetector;

    public MessageList(Context context) {
        super(context);
        init(context);
    }

    public MessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MessageList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, true);
        setLayoutManager(layoutManager);
        final float minDistance = 80 * context.getResources().getDisplayMetrics().density;
        swipeDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (swipeListener == null || e1 == null || e2 == null) return false;
                float dx = e2.getX() - e1.getX();
                float dy = e2.getY() - e1.getY();
                // only a clearly horizontal swipe counts; vertical ones scroll the list
                if (Math.abs(dx) < minDistance || Math.abs(dx) < 2 * Math.abs(dy)) return false;
                if (dx > 0) {
                    swipeListener.left();
                } else {
                    swipeListener.right();
                }
                return true;
            }
        });
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        this.swipeListener = swipeListener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        swipeDetector.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }
}
