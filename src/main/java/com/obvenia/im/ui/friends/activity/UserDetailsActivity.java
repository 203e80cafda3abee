/*
 * Shows a user's profile with one action button whose meaning depends on whether the user is a
 * stored contact. initView tries three sources in order: the presenter's stored contact, then a
 * User passed in the intent, then a remote fetch behind a loading dialog. It fills the views from
 * whatever it has, or from an empty ContactBean when nothing is available yet. showUserInfo
 * repeats the same filling from a User and replaces contact. The button either sends a friend
 * request, with onFriendRequestSent closing the screen, or opens SingleChatActivity for this user.
 */
package com.obvenia.im.ui.friends.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.bean.User;

import app.helper.AppUtils;

import app.misc.CircleCropTransformation;

import app.misc.LoadingDialog;

import com.bumptech.glide.Glide;

import contract.UserDetailsView;

import app.presenter3.FriendRequestPresenter;


public class UserDetailsActivity extends BaseActivity<FriendRequestPresenter> implements UserDetailsView {

    private ContactBean contact;
    /**
     * Stays true only when the presenter finds a stored contact; it turns false when none is
     * found, and false makes the button send a friend request.
     */
    private boolean isNotFriend = true;
    private String userId;
    //头像
    @BindView(R.id.iv_avatar)
    ImageView iv_avatar;
    //性别
    @BindView(R.id.iv_sex)
    ImageView iv_sex;
    //昵称
    @BindView(R.id.tv_name)
    TextView tv_name;
    //注册
    @BindView(R.id.tv_sign)
    TextView tv_sign;
    //地区
    @BindView(R.id.tv_region)
    TextView tv_region;
    //手机
    @BindView(R.id.tv_mobile)
    TextView tv_mobile;
    //账号
    @BindView(R.id.tv_mixin)
    TextView tv_mixin;
    //发消息
    @BindView(R.id.btn_msg)
    Button btn_msg;


    public void back(View view){
        finishActivity();
    }





    @Override
    protected int getLayoutId() {
        return R.layout.activity_userinfo;
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    public void onFriendRequestSent() {
        finishActivity();
    }

    @Override
    public void showUserInfo(User user) {
        // Replacing the field also changes what the account label copies, because its listener
        // reads contact at click time.
        contact = user.toContactBean();
        Glide.with(this).load(contact.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.fx_default_useravatar)
                .transform(new CircleCropTransformation(this))
                .into(iv_avatar);
        tv_name.setText(contact.getNickName());
        // Keeps only the text before the first space, so a value of "a b" shows "a"; a null or
        // empty value shows the unknown label.
        tv_sign.setText(contact.getCreateTime() != null && !contact.getCreateTime().isEmpty() ? contact.getCreateTime().split(" ")[0] : "未知");
        tv_region.setText(contact.getLevelName());
        tv_mobile.setText(contact.getPhoneNo()==null?"没有手机号":contact.getPhoneNo());
        tv_mixin.setText("帐号： "+contact.getUserName());
        tv_mixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.copyToClipboard(UserDetailsActivity.this,contact.getUserId()+"");
            }
        });
        // isNotFriend is set only in initView, so this label matches the one chosen there.
        if(!isNotFriend)
            btn_msg.setText("添加好友");
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        userId = getIntent().getStringExtra("userId");
        contact = presenter.getContact(Integer.valueOf(userId));
        // A stored contact wins. The intent's User is consulted only when none exists, and by then
        // isNotFriend is already false.
        if (contact == null){
            isNotFriend = false;
            User user = (User) getIntent().getSerializableExtra("user");
            if (user != null)
                contact = user.toContactBean();
        }
        if (contact == null ){
            LoadingDialog.show(this,"加载中...");
            presenter.fetchUserInfo(Integer.valueOf(userId));
        }
        // Placeholder so the bindings below never dereference null while the fetch is pending;
        // showUserInfo replaces it when called.
        if (contact == null)
            contact = new ContactBean();

        Glide.with(this).load(contact.getAvatar()).diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.drawable.avatar)
                .transform(new CircleCropTransformation(this))
                .error(R.drawable.avatar)
                .into(iv_avatar);
        tv_name.setText(contact.getNickName());
        tv_sign.setText(contact.getCreateTime() != null && !contact.getCreateTime().isEmpty() ? contact.getCreateTime().split(" ")[0] : "未知");
        tv_region.setText(contact.getLevelName());
        tv_mobile.setText(contact.getPhoneNo()==null?"没有手机号":contact.getPhoneNo());
        tv_mixin.setText("帐号： "+contact.getUserName());
        tv_mixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AppUtils.copyToClipboard(UserDetailsActivity.this,contact.getUserId()+"");
            }
        });
        if(!isNotFriend)
            btn_msg.setText("添加好友");

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
        findViewById(R.id.iv_detail).setVisibility(View.GONE);
        ((TextView)findViewById(R.id.tv_title)).setText("好友资料");
    }

    @OnClick(R.id.btn_msg)
    public void toSendMsg(View view){
        // Not a stored contact: send a request instead of opening a chat, and let
        // onFriendRequestSent close the screen.
        if (!isNotFriend) {
            LoadingDialog.show(this, "申请好友中...");
            presenter.sendFriendRequest(Integer.valueOf(userId));
            return;
        }
        // The id goes as a string because SingleChatActivity reads userId with getString.
        startActivity(new Intent(this, SingleChatActivity.class)
                .putExtra("userId", String.valueOf(contact.getUserId()))
                .putExtra("chatType", 1));
    }

}
