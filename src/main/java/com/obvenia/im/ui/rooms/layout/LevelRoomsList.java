/*
 * Inflates rooms_level into this LinearLayout from the XML constructor, so the view can only be
 * built with an AttributeSet.
 */
package com.obvenia.im.ui.rooms.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.obvenia.im.R;

public class LevelRoomsList extends LinearLayout {

    public LevelRoomsList(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater.from(context).inflate(R.layout.rooms_level, this);
    }
}
