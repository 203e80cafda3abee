/*
 * Inflates layout_chat_rooms into this RelativeLayout from the XML constructor, so the view can
 * only be built with an AttributeSet.
 */
package com.obvenia.im.ui.rooms.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.obvenia.im.R;

public class ChatRoomsLayout extends RelativeLayout {

    public ChatRoomsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.layout_chat_rooms, this);
    }
}
