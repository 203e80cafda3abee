/*
 * Shows the members of one group in a grid and lets a group owner mute, unmute or remove any other
 * member. initView reads the group id, the owner flag and a serialized member list from the
 * launching Intent. It hands that list to the inner adapter, which binds each cell's name, avatar
 * and mute lock and wires a click menu. Confirmed actions go to the presenter. Its results come
 * back through onMemberRemoved and onMuteChanged, which edit the adapter's own items so the grid
 * matches the new state.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.ContactBean;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.dialog.SmileAlertDialog;
import app.helper.ImageLoader2;
import app.helper.MemberActionHelper;
import app.helper.EventBus;
import app.storage.UserManager;
import app.misc.ToastUtil;
import app.presenter.GroupMemberPresenter;
import app.view.contract.GroupMemberView;

import java.util.List;

public class GroupInfoAvatarsActivity extends BaseActivity<GroupMemberPresenter> implements GroupMemberView {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.gv_avatars)
    GridView gvAvatars;
    /**
     * Stays null until initView runs, which is why both presenter callbacks check it before
     * touching the list.
     */
    private GroupInfoAvatarAdapter adapter;
    /**
     * Becomes 0 when the Intent has no "groupId" extra, and is sent unchanged with every mute,
     * unmute and remove request.
     */
    private int groupId;
    /**
     * When false, tapping a cell does nothing at all. When true, tapping another member opens the
     * action menu and tapping yourself only shows a toast.
     */
    boolean isMaster=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finishActivity();
    }
    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("群成员");
        groupId = getIntent().getIntExtra("groupId", 0);
        isMaster=getIntent().getBooleanExtra("isMaster",false);
        // The cast is unchecked: the Intent must carry a serializable List of ContactBean under
        // "users", and nothing here checks it for null before the adapter gets it.
        List<ContactBean> members=(List< ContactBean>)getIntent().getSerializableExtra("users");
        adapter = new GroupInfoAvatarAdapter(this, members,R.layout.item_group_info_avatar);
        gvAvatars.setAdapter(adapter);

    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info_avatars;
    }

    class GroupInfoAvatarAdapter extends BaseListAdapter<ContactBean> {
        private ImageLoader2 imageLoader;

        public GroupInfoAvatarAdapter(Context context, List<ContactBean> datas, int layoutId) {
            super(context, datas, layoutId);
            imageLoader = ImageLoader2.with(context);
        }

        /**
         * Casts the cell's avatar view to ImageView. Any exception from the cast or the loader is
         * printed and swallowed, so one bad avatar does not stop the rest of the cell from
         * binding.
         */
        void loadAvatar(View avatarView, String avatarUrl) {
            try {
                imageLoader.loadAvatarImage((ImageView) avatarView, avatarUrl);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void convert(ViewHolder viewHolder, int position, int count, ContactBean contactBean) {
            // A final local so the anonymous listeners below can capture the bean of this
            // position.
            final ContactBean bean = contactBean;
            viewHolder.setText(R.id.tv_nick, bean.getDisplayName());

            View avatarView = viewHolder.itemView.findViewById(R.id.iv_avatar);
            loadAvatar(avatarView, bean.getAvatar());

            // The listener is replaced on every bind because grid cells are reused. Each new
            // listener captures the bean now shown, not the one the cell held before.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu opens only for an owner tapping someone else. The current user's id
                    // comes from UserManager, so the user must be logged in.
                    if(isMaster&&bean.getUserId()!=UserManager.getInstance().getUser().getUserId()) {
                        MemberActionHelper.with(getContext()).setCallback(new MemberActionHelper.MemberActionCallback() {
                            @Override
                            public void onMuteClicked() {
                                // A shutup value of "1" means muted, so the dialog offers to
                                // unmute; null or any other value gets the mute wording.
                                new SmileAlertDialog.SmileAlertBuilder(getContext(), 2)
                                        .setMessage(bean.getShutup() != null && bean.getShutup().equals("1") ? "是否解除对 “" + bean.getDisplayName() + "”的禁言？" : "是否禁言“" + bean.getDisplayName() + "”？")
                                        .setConfirmListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {//确认
                                                // Reads the flag again when the user confirms and
                                                // sends the request that matches that state. The
                                                // bean changes only when onMuteChanged reports back.
                                                if (bean.getShutup() != null && bean.getShutup().equals("1")) {
                                                    presenter.unShutUpMember(GroupInfoAvatarsActivity.this.groupId, bean.getUserId());
                                                } else {
                                                    presenter.shutUpMember(GroupInfoAvatarsActivity.this.groupId, bean.getUserId());
                                                }
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }

                            @Override
                            public void onKickClicked() {
                                new SmileAlertDialog.SmileAlertBuilder(getContext(), 2)
                                        .setMessage("是否将 “" + bean.getDisplayName() + "”踢出群组？")
                                        .setConfirmListener(new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // The cell is not removed here; it goes only when
                                                // the presenter calls onMemberRemoved.
                                                presenter.removeMember(GroupInfoAvatarsActivity.this.groupId, bean.getUserId());
                                                dialog.dismiss();
                                            }
                                        }).show();
                            }
                        }).show(viewHolder.itemView,bean.getShutup()!=null&&bean.getShutup().equals("1"));
                       }else if(isMaster){
                        // The owner tapped their own cell, so a toast explains that no action is
                        // available.
                        ToastUtil.show("您选择的是自己哦！");
                    }
                }
            });

            // Both branches set the lock's visibility because a reused cell may still show the
            // previous member's lock.
            if(bean.getShutup()!=null&&bean.getShutup().equals("1")){
                viewHolder.setVisibility(R.id.iv_lock,View.VISIBLE);
            }else{
                viewHolder.setVisibility(R.id.iv_lock,View.GONE);
            }

        }
    }

    /**
     * Searches the adapter's items for the first bean with this user id and removes only that one.
     * An id that is not present changes nothing.
     */
    @Override
    public void onMemberRemoved(int userId) {
        if (adapter != null) {
            List<ContactBean> members = adapter.getItems();
            for (ContactBean bean : members) {
                if (bean.getUserId() == userId) {
                    adapter.remove(bean);
                    break;
                }
            }
        }
    }

    /**
     * Changes the bean in place to "1" or "0" so later binds and dialogs see the new state. It
     * then refreshes that cell and posts the same bean on EventBus for any subscriber.
     */
    @Override
    public void onMuteChanged(int userId, boolean mute) {
        if (adapter != null) {
            List<ContactBean> members = adapter.getItems();
            for (ContactBean bean : members) {
                if (bean.getUserId() == userId) {
                    bean.setShutup(mute ? "1" : "0");
                    adapter.update(bean,bean);
                    EventBus.getInstance().post(bean);
                    break;
                }
            }
        }
    }
}
