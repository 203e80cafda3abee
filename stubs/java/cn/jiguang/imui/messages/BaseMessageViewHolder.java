// Replacement for Aurora IMUI's cn.jiguang.imui.messages.BaseMessageViewHolder (the library is
// not served). Written from this app's callers: they read itemView (and find R.id.ll_text in it).
package cn.jiguang.imui.messages;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of one message row built by MsgListAdapter: time label, sender name, avatar and the
 * bubble (id R.id.ll_text) that holds the content. Text, event and red-packet rows use this class;
 * images and voice use PhotoViewHolder and VoiceViewHolder.
 */
public class BaseMessageViewHolder extends RecyclerView.ViewHolder {

    final TextView timeView;
    final TextView nameView;
    final ImageView avatarView;
    /** The bubble; has the id R.id.ll_text, which the callers anchor their popup menus to. */
    final LinearLayout bubble;
    /** Text of a text, event or red-packet message; null in photo rows. */
    final TextView textView;
    /** "跟投" (follow this bet) button of bet messages; null where a row has none. */
    final TextView followView;

    BaseMessageViewHolder(View itemView, TextView timeView, TextView nameView, ImageView avatarView,
                          LinearLayout bubble, TextView textView, TextView followView) {
        super(itemView);
        this.timeView = timeView;
        this.nameView = nameView;
        this.avatarView = avatarView;
        this.bubble = bubble;
        this.textView = textView;
        this.followView = followView;
    }
}
