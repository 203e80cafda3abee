package cn.jiguang.imui.chatinput.emoji.emojicon;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import cn.jiguang.imui.chatinput.model.EaseEmojicon;

/**
 * emojicon menu that allow user to input emoji
 *
 */
public class EaseEmojiconMenuBase extends LinearLayout {
    /**
     * May be null; set through setEmojiconMenuListener.
     */
    protected EaseEmojiconMenuListener listener;
    
    public EaseEmojiconMenuBase(Context context) {
        super(context);
    }

    public void setEmojiconMenuListener(EaseEmojiconMenuListener listener) {
        this.listener = listener;
    }

    public interface EaseEmojiconMenuListener {
        /**
         * when emojicon in the menu is clicked
         * @param emojicon
         */
        void onExpressionClicked(EaseEmojicon emojicon);

        /**
         * when click on delete button "<-"
         */
        void onDeleteImageClicked();

    }

    @SuppressLint("NewApi")
    public EaseEmojiconMenuBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EaseEmojiconMenuBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
 
}
