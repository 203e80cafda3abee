/*
 * Builds member rows for a ListView through ArrayAdapter. getView inflates the given layout only
 * when no row can be reused, caches its three views in a ViewHolder stored as the row's tag, then
 * fills the avatar, name and border from the item at the position. The border image depends only
 * on the member's level.
 */
package adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.RoomDetailFriendListBean;

import java.util.List;

import app.helper.ImageLoader2;

/**
 * Member rows of the room details: avatar (a URL or "R.drawable.name"), name, and the level border
 * round the avatar (levels 4 and 5 one image, 6 and above another, as in the red-packet list).
 */
public class RoomDetailFriendListAdapter extends ArrayAdapter<RoomDetailFriendListBean> {

    private final Activity context;
    private final int resource;

    public RoomDetailFriendListAdapter(Activity context, int resource, List<RoomDetailFriendListBean> items) {
        super(context, resource, items);
        this.context = context;
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to reuse, so the layout is inflated and its
        // views are looked up once; a reused row gets them back from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(resource, parent, false);
            holder = new ViewHolder();
            holder.avatar = (ImageView) convertView.findViewById(R.id.iv_avatar);
            holder.avatarBorder = (ImageView) convertView.findViewById(R.id.iv_avatar_border);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        RoomDetailFriendListBean item = getItem(position);
        ImageLoader2.with(context).load(holder.avatar, item.getImg());
        holder.name.setText(item.getUsername());
        // A missing level counts as 0, which shows no border.
        int level = item.getLevel() == null ? 0 : item.getLevel();
        // Worked cases: level 5 gets the yin border, level 7 the jin border, and level 3 or 0 gets
        // none.
        if (level >= 4 && level <= 5) {
            holder.avatarBorder.setImageResource(R.drawable.yin);
            holder.avatarBorder.setVisibility(View.VISIBLE);
        } else if (level >= 6) {
            holder.avatarBorder.setImageResource(R.drawable.jin);
            holder.avatarBorder.setVisibility(View.VISIBLE);
        } else {
            // Hiding is required because a reused row may still show the border of the member it
            // held before.
            holder.avatarBorder.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holds a row's views so findViewById runs only when the row is first inflated.
     */
    static class ViewHolder {
        ImageView avatar;
        ImageView avatarBorder;
        TextView name;
    }
}
