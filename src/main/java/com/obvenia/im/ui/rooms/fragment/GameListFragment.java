/*
 * Shows the rooms of one game type as a grid and opens the room screen for a chosen room.
 * newInstance stores the game type, icon url and a two-column flag in the arguments, and every
 * later method reads them back from there. initView first draws any rooms that UserManager already
 * holds for the type, then asks the presenter for fresh ones: once after 500 ms, and again on
 * pull-to-refresh or retry. Results come back through showRooms or showEmpty. openRoom maps the
 * game type to a room activity and passes the room's identifiers to it.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.app.GameTypes;
import com.obvenia.im.base.BaseFragment;
import com.obvenia.im.model.bean.RoomBean;
import com.obvenia.im.model.bean.RoomLevels;
import com.obvenia.im.model.bean.Rooms;
import cn.jiguang.imui.chatinput.bet.NonScrollGridView;
import com.obvenia.im.ui.rooms.activity.Az10RoomActivity;
import com.obvenia.im.ui.rooms.activity.BaoBaoNiuRoomActivity;
import com.obvenia.im.ui.rooms.activity.BoonRoomActivity;
import com.obvenia.im.ui.rooms.activity.CQSSCRoomActivity;
import com.obvenia.im.ui.rooms.activity.DGDJRoomActivity;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.HongbaocaiRoomActivity;
import com.obvenia.im.ui.rooms.activity.HundredCowRoomActivity;
import com.obvenia.im.ui.rooms.activity.KSRoomActivity;
import com.obvenia.im.ui.rooms.activity.MHRoomActivity;
import com.obvenia.im.ui.rooms.activity.NiuNiuRoomActivity;
import com.obvenia.im.ui.rooms.activity.PCEggRoomActivity;
import com.obvenia.im.ui.rooms.activity.Pk10RoomActivity;
import com.obvenia.im.ui.rooms.activity.RoomsActivity;
import com.obvenia.im.ui.rooms.activity.SaoLeiRoomActivity;
import com.obvenia.im.ui.rooms.activity.SaoleicaiActivity;
import com.obvenia.im.ui.rooms.activity.YULEActivity;
import com.obvenia.im.ui.rooms.layout.LevelRoomsList;
import com.sunfusheng.marqueeview.MarqueeView;

import adapter.GameRoomAdapter;
import im.view.trend.GameListView;
import im.presenter.trend.GameListModule;
import app.storage.UserManager;
import app.helper.ImageLoader2;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class GameListFragment extends BaseFragment<GameListModule> implements GameListView {
    @BindView(R.id.content_list)
    LinearLayout content_list;
    @BindView(R.id.sr_container)
    SwipeRefreshLayout sr_container;
    @BindView(R.id.sv_container)
    ScrollView sv_container;
    @BindView(R.id.tv_retry)
    TextView tv_retry;
    @BindView(R.id.banner)
    ImageView banner;
    @BindView(R.id.marqueeView)
    MarqueeView marqueeView;

    /**
     * The keys written here ("game_type", "icon_url", "TOW_ROWS") are the only ones the other
     * methods read. A fragment created without this factory has null arguments, and those reads
     * would fail.
     */
    public static GameListFragment newInstance(String gameType, String iconUrl,boolean TOW_ROWS) {
        GameListFragment fragment = new GameListFragment();
        Bundle args = new Bundle();
        args.putString("game_type", gameType);
        args.putString("icon_url", iconUrl);
        args.putBoolean("TOW_ROWS", TOW_ROWS);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This is read from App once, when the fragment object is constructed; onPause writes the
     * current position back to App.
     */
    private final int marqueePosition = App.getInstance().getMarqueePosition();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_game_list;
    }

    @Override
    protected void initView2() {
        createComponent().inject(this);
    }


    /**
     * This holds the rooms that were cached in UserManager when initView ran. showRooms does not
     * update it, so it only records whether something was drawn at start.
     */
    private Rooms currentRooms;

    /**
     * This stops the spinner, replaces the content with a single LevelRoomsList and loads the
     * banner. If anything throws, for example on a null rooms, the exception is only printed, so
     * the view may be left half rebuilt.
     */
    @Override
    public void showRooms(Rooms rooms) {
try {
    sr_container.setRefreshing(false);
    RoomsActivity parent = (RoomsActivity) getActivity();
    // The list is cleared first so that a reload replaces the previous grid instead of stacking a
    // second one under it.
    content_list.removeAllViews();
    ImageLoader2.with(getActivity()).load(rooms.getBanner()).into(banner);

    List<RoomLevels> roomLevels = rooms.getRoomLevels();
    LevelRoomsList levelRoomsList = new LevelRoomsList(getActivity(), null);

    GridView room_list = (NonScrollGridView) levelRoomsList.findViewById(R.id.room_list);
    // The flag only raises the grid to two columns; otherwise the column count from the layout
    // stays.
    if (getArguments().getBoolean("TOW_ROWS", false)) {
        room_list.setNumColumns(2);
    }
    ImageView upIcon = levelRoomsList.findViewById(R.id.up_icon);

    // Rooms from every level go into one flat list, in level order. For example, levels of 3 and 2
    // rooms give a single grid of 5 items.
    List<RoomBean> list = new ArrayList<>();
    for (RoomLevels roomLevel : roomLevels) {
        list.addAll(roomLevel.getRooms());
    }

    // The adapter receives this fragment and the icon url. The url falls back to "" if the
    // argument is absent.
    room_list.setAdapter(new GameRoomAdapter(context, list, R.layout.item_chat_rooms_game, this, getArguments().getString("icon_url", "")));

    content_list.addView(levelRoomsList);
}catch (Exception e){
    e.printStackTrace();
}
    }

    @Override
    public void onPause() {
        super.onPause();
        // Position 0 is stored when the marquee has no current view.
        App.getInstance().setMarqueePosition(marqueeView.getCurrentView() == null ? 0 : marqueeView.getPosition());
    }

    @Override
    protected void initView() {
        // The spinner shows before any data arrives; showRooms or showEmpty turns it off.
        sr_container.setRefreshing(true);
        // Cached rooms are drawn immediately, so the list is not blank while the network load
        // runs.
        Rooms rooms = UserManager.getInstance().getRooms(getArguments().getString("game_type"));
        currentRooms = rooms;
        if (rooms != null) {
            showRooms(rooms);
        }

        // This first load runs 500 ms later on a Timer thread, not the main thread. The retry and
        // refresh listeners below call loadRooms on the main thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                presenter.loadRooms(getArguments().getString("game_type"));
            }
        }, 500);

        tv_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry text hides itself and the spinner comes back before the reload starts.
                tv_retry.setVisibility(View.GONE);
                sr_container.setRefreshing(true);
                presenter.loadRooms(getArguments().getString("game_type"));
            }
        });
        sr_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                presenter.loadRooms(getArguments().getString("game_type"));
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        marqueeView.startFlipping();
    }

    @Override
    public void onStop() {
        super.onStop();
        marqueeView.stopFlipping();
    }

    /**
     * This holds the activity class chosen by the latest openRoom call. It is reset to the default
     * at the start of each call.
     */
    private Class targetActivity;

    /**
     * The checks run in order and the first GameTypes group containing the type wins. If none
     * match, the default DragonRoomActivity stays. For example, a type found in GameTypes.SSC
     * opens CQSSCRoomActivity.
     */
    public void openRoom(RoomBean roomBean) {
        targetActivity = DragonRoomActivity.class;
        String roomId = roomBean.getImRoomId();
        String roomName = roomBean.getRoomName();
        String gameType = getArguments().getString("game_type");
        if (GameTypes.PCEGG.contains(gameType)) {
            targetActivity = PCEggRoomActivity.class;
        } else if (GameTypes.DGDJ.contains(gameType)) {
            targetActivity = DGDJRoomActivity.class;
        } else if (GameTypes.SAOLEI.contains(gameType)) {
            targetActivity = SaoLeiRoomActivity.class;
        } else if (GameTypes.NIUNIU.contains(gameType) || GameTypes.NOWATERNIU.contains(gameType)) {
            targetActivity = NiuNiuRoomActivity.class;
        } else if (GameTypes.FULIFANG.contains(gameType)) {
            targetActivity = BoonRoomActivity.class;
        } else if (GameTypes.BAOBAOCAI.contains(gameType)) {
            targetActivity = HongbaocaiRoomActivity.class;
        } else if (GameTypes.BAOBAONIU.contains(gameType)) {
            targetActivity = BaoBaoNiuRoomActivity.class;
        } else if (GameTypes.SAICHE.contains(gameType)) {
            targetActivity = Pk10RoomActivity.class;
        } else if (GameTypes.SAOLEICAI.contains(gameType)) {
            targetActivity = SaoleicaiActivity.class;
        } else if (GameTypes.SSC.contains(gameType)) {
            targetActivity = CQSSCRoomActivity.class;
        } else if (GameTypes.HUNDREDNIU.contains(gameType)) {
            targetActivity = HundredCowRoomActivity.class;
        } else if (GameTypes.YULEFANG.contains(gameType)) {
            targetActivity = YULEActivity.class;
        } else if (GameTypes.MH.contains(gameType)) {
            targetActivity = MHRoomActivity.class;
        } else if (GameTypes.KS.contains(gameType)) {
            targetActivity = KSRoomActivity.class;
        }else if (GameTypes.AZ10FT.contains(gameType)) {
            targetActivity = Az10RoomActivity.class;
        }

        // The IM room id is sent under "userId" and the room id under "GroupId". chatType is
        // always 3 from this screen.
        startActivity(new Intent(getActivity(), targetActivity)
                .putExtra("userId", roomId)
                .putExtra("GroupName", roomName)
                .putExtra("iconUrl", getArguments().getString("icon_url")).
                        putExtra("gameType", getArguments().getString("game_type")).putExtra("chatType", 3)
                .putExtra("GroupId", roomBean.getRoomId()));
    }

    /**
     * If cached rooms were drawn at start, they stay on screen when the load finds nothing.
     * Otherwise the list is cleared.
     */
    @Override
    public void showEmpty() {
        sr_container.setRefreshing(false);
        if (currentRooms != null) {
            return;
        }
        content_list.removeAllViews();
    }

}
