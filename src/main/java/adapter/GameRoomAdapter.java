/*
 * Binds each RoomBean to a grid tile through BaseListAdapter's convert hook: the image, the name
 * and the online count, plus a click that hands the room back to the owning GameListFragment. The
 * icon URL given at construction is used for rooms that have no image of their own.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.RoomBean;
import com.obvenia.im.ui.rooms.fragment.GameListFragment;

import java.util.List;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.helper.ImageLoader2;

/**
 * The room grid of one game type: each tile shows the room's image (or the game type's icon when
 * the room has none), its name and its online count, and opens the room through the fragment.
 */
public class GameRoomAdapter extends BaseListAdapter<RoomBean> {
    private final Context context;
    private final GameListFragment fragment;
    private final String iconUrl;

    public GameRoomAdapter(Context context, List<RoomBean> rooms, int layoutResId, GameListFragment fragment, String iconUrl) {
        super(context, rooms, layoutResId);
        this.context = context;
        this.fragment = fragment;
        this.iconUrl = iconUrl;
    }

    @Override
    public void convert(ViewHolder holder, int viewType, int position, final RoomBean item) {
        // A null or empty room image falls back to the game type's icon URL, so every tile has
        // something to load.
        String img = item.getImg() == null || item.getImg().isEmpty() ? iconUrl : item.getImg();
        // The same default drawable shows while loading and when the load fails, including when
        // the fallback URL fails.
        ImageLoader2.with(context).load(img).placeholder(R.drawable.default_room_icon)
                .error(R.drawable.default_room_icon).into((ImageView) holder.findView(R.id.room_avatar));
        holder.setText(R.id.room_name, item.getRoomName());
        holder.setText(R.id.online_people, String.valueOf(item.getOnline()));
        // The listener is set again on every bind, so a recycled tile always opens the room it now
        // shows, through the final item it captures.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.openRoom(item);
            }
        });
    }
}
