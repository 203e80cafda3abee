/*
 * Fills an emoji grid cell with a name and a picture for each EaseEmojicon. The cell layout is
 * picked from the emoji type, which is set once in the constructor, so recycled cells always match
 * it. A reserved emoji text shows the delete drawable; other entries use a resource icon or load
 * an image from a path.
 */
package cn.jiguang.imui.chatinput.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.jiguang.imui.chatinput.R;
import cn.jiguang.imui.chatinput.model.EaseEmojicon;

import java.util.List;

import app.helper.ImageLoader2;

/**
 * emoji grid view adapter
 */
public class EmojiconGridAdapter extends ArrayAdapter<EaseEmojicon> {
    private EaseEmojicon.Type emojiconType;

    public EmojiconGridAdapter(Context context, int textViewResourceId, List<EaseEmojicon> objects, EaseEmojicon.Type emojiconType) {
        super(context, textViewResourceId, objects);
        this.emojiconType = emojiconType;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Only new cells pick a layout; a recycled cell keeps the layout it was inflated with.
        if (convertView == null) {
            if (emojiconType == EaseEmojicon.Type.BIG_EXPRESSION) {
                convertView = View.inflate(getContext(), R.layout.ease_row_big_expression, null);
            } else {
                convertView = View.inflate(getContext(), R.layout.ease_row_expression, null);
            }
        }
        ImageView imageView = (ImageView) convertView.findViewById(R.id.iv_expression);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_name);

        EaseEmojicon emojicon = getItem(position);
        // A layout without tv_name yields null here, and the name is then not shown.
        if (textView != null && emojicon.getName() != null) {
            textView.setText(emojicon.getName());
        }

        if ("em_delete_delete_expression".equals(emojicon.getEmojiText())) {
            imageView.setImageResource(R.drawable.ease_delete_expression);
        } else {
            // A non-zero resource id takes precedence over the path. For example, an icon of 0
            // with a path set loads from the path and shows the default expression drawable until
            // the image arrives.
            if (emojicon.getIcon() != 0) {
                imageView.setImageResource(emojicon.getIcon());
            } else if (emojicon.getIconPath() != null) {
                ImageLoader2.with(getContext()).load(emojicon.getIconPath())
                    .placeholder(R.drawable.ease_default_expression).into(imageView);
            }
        }
        return convertView;
    }

}
