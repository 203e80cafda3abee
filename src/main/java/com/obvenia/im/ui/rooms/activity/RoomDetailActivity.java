/*
 * Shows one room's details from data passed in the launching Intent. The "roomInfo" extra is
 * parsed from JSON into a RoomBean, which supplies the room's name and its online/capacity text.
 * Each member becomes a RoomDetailFriendListBean row, and the list goes to setRoomUsers. The list
 * sits inside a ScrollView, so setRoomUsers sizes it to all its rows and then scrolls the page
 * back up.
 */
package com.obvenia.im.ui.rooms.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.RoomBean;
import com.obvenia.im.model.bean.RoomDetailFriendListBean;
import com.obvenia.im.model.bean.User;
import com.google.gson.reflect.TypeToken;

import app.helper.JsonUtils;
import app.helper.ImageLoader2;
import utils.ListViewUtils;
import app.misc.ToastUtil;

import adapter.RoomDetailFriendListAdapter;

import app.presenter.RoomDetailPresenter;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class RoomDetailActivity extends BaseActivity<RoomDetailPresenter> {

    @BindView(R.id.room_avatar)
    ImageView room_avatar;

    @BindView(R.id.room_name)
    TextView room_name;

    @BindView(R.id.online_people)
    TextView online_people;

    @BindView(R.id.room_detail_friend_list_sc)
    ScrollView roomDetailFriendListSc;

    @BindView(R.id.room_user_list)
    ListView room_user_list;

    @BindView(R.id.tv_name)
    TextView tvName;

    @BindView(R.id.content)
    TextView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        Intent intent = getIntent();
        if (intent != null) {
            // getIntExtra defaults to 0, so a missing roomId reads as 0. The check below treats
            // that as "no room", and only the icon and toolbar get set.
            Integer roomId = intent.getIntExtra("roomId", 0);
            String roomInfoText = intent.getStringExtra("roomInfo");
            // The heading text changes only when the "gameType" extra is exactly "28"; a null or
            // any other value leaves the layout's text.
            if (intent.getStringExtra("gameType") != null && intent.getStringExtra("gameType").equals("28")) {
                tvName.setText("房间说明");
            }
            // The icon loads even when room data is missing, with default_room_icon used as both
            // the placeholder and the error image.
            ImageLoader2.with(this).load(intent.getStringExtra("roomIcon")).placeholder(R.drawable.default_room_icon).error(R.drawable.default_room_icon).into(room_avatar);
            if (roomId != 0 && roomInfoText != null) {
                // The anonymous TypeToken subclass captures RoomBean as a reflective Type for
                // Gson.
                Type type = new TypeToken<RoomBean>() {
                }.getType();
                RoomBean roomBean = JsonUtils.getGson().fromJson(roomInfoText, type);
                // Gson returns null for empty JSON input; the user then sees a toast and the
                // screen closes instead of showing blank fields.
                if (roomBean == null) {
                    ToastUtil.show("数据加载中，请稍后重试");
                    finishActivity();
                    return;
                }
                // A positive "userNum" extra overrides the room's own count. With userNum 7 and
                // capacity 10 the text is "7/10"; with userNum 0 or missing, roomBean.getOnline()
                // is used.
                Integer online = intent.getIntExtra("userNum", 0) > 0 ? intent.getIntExtra("userNum", 0) : roomBean.getOnline();

                room_name.setText(roomBean.getRoomName());
                online_people.setText(online + "/" + roomBean.getCapacity());
                List<RoomDetailFriendListBean> userList = new ArrayList<>();
                // getMembers() must return a list here, since iterating null throws. Rows keep the
                // members' order.
                for (User user : roomBean.getMembers()) {
                    RoomDetailFriendListBean roomDetailFriendListBean = new RoomDetailFriendListBean();
                    // Name fallback: a non-empty nickname comes first, then a non-empty display
                    // name, and otherwise an empty string.
                    String userName = user.getNickName() != null && !user.getNickName().isEmpty() ? user.getNickName() : user.getDisplayName() != null && !user.getDisplayName().isEmpty() ? user.getDisplayName() : "";
                    String userImg = user.getAvatar() != null && !user.getAvatar().isEmpty() ? user.getAvatar() : "R.drawable.avatar";
                    // A null level is shown as 0.
                    Integer userLevel = user.getLevel() == null ? 0 : user.getLevel();
                    roomDetailFriendListBean.setUsername(userName);
                    roomDetailFriendListBean.setImg(userImg);
                    roomDetailFriendListBean.setLevel(userLevel);
                    userList.add(roomDetailFriendListBean);
                }
                setRoomUsers(userList);
            }
        }
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        // Reuses the shared toolbar: the detail icon is hidden and the title is set to the
        // member-list heading.
        findViewById(R.id.iv_detail).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.tv_title)).setText("房间成员");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_room_detail;
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }


    /**
     * Each call builds a new adapter, replacing whatever list was shown before.
     */
    public void setRoomUsers(List<RoomDetailFriendListBean> roomDetailFriendListBeans) {
        // Keeps the ListView from taking focus, so it does not pull the enclosing ScrollView
        // toward itself.
        room_user_list.setFocusable(false);
        RoomDetailFriendListAdapter roomStatuEventAdapter = new RoomDetailFriendListAdapter(this, R.layout.adapter_room_detail_friend_list, roomDetailFriendListBeans);
        room_user_list.setAdapter(roomStatuEventAdapter);
        // A ListView inside a ScrollView does not scroll on its own, so its height is fitted to
        // all rows to show every member.
        ListViewUtils.fitHeightToChildren(room_user_list);
        // Jumps to the top first, then settles 20 px below it.
        roomDetailFriendListSc.fullScroll(ScrollView.FOCUS_UP);
        roomDetailFriendListSc.smoothScrollTo(0, 20);
    }


}
