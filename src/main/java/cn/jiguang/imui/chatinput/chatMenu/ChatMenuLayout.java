/*
 * A LinearLayout that inflates the chat menu and passes taps on the gallery and camera icons to
 * the listener set with setMenuClickListener; while none is set those taps do nothing. The video
 * icon is made visible and wired only when setVideoOnclickListener is called, which takes a plain
 * click listener instead.
 */
package cn.jiguang.imui.chatinput.chatMenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.jiguang.imui.chatinput.ChatInputView;
import cn.jiguang.imui.chatinput.R;

public class ChatMenuLayout extends LinearLayout {

    /**
     * Typed as ChatInputView's listener interface, not the nested chatMenuClickListener declared
     * below.
     */
    private ChatInputView.chatMenuClickListener menuClickListener;

    public ChatMenuLayout(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        View view = LayoutInflater.from(context).inflate(
                R.layout.layout_chat_menu,
                this);
        // The listener field is read when the tap happens, so a listener set after construction
        // still receives it.
        view.findViewById(R.id.iv_gallery).setOnClickListener(new
                  OnClickListener() {
              @Override
              public void onClick(View v) {
                  if(menuClickListener!=null){
                      menuClickListener.onPicClicked();
                  }
              }
          });

        view.findViewById(R.id.iv_camera).setOnClickListener(new
                  OnClickListener() {
              @Override
              public void onClick(View v) {
                  if(menuClickListener!=null){
                      menuClickListener.onCameraClicked();
                  }
              }
          });

    }

    /**
     * Makes the video icon visible as well as setting its handler; with a null argument the icon
     * stays visible but has no click handler.
     */
    public void setVideoOnclickListener(OnClickListener onclickListener){
        findViewById(R.id.iv_video).setVisibility(View.VISIBLE);
        findViewById(R.id.iv_video).setOnClickListener(onclickListener);
    }

    public void setMenuClickListener(ChatInputView.chatMenuClickListener menuClickListener) {
        this.menuClickListener = menuClickListener;
    }


    /**
     * Same two callbacks as those called on menuClickListener.
     */
    public interface chatMenuClickListener {
        void onPicClicked();

        void onCameraClicked();
    }


    public ChatMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ChatMenuLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
