/*
 * Shows a group's settings screen and turns its taps into presenter calls, whose replies come back
 * through the GroupInfoView callbacks. The screen first draws the members passed in the intent.
 * The reply to loadGroupInfo then replaces the name, avatar, owner flag and member list. Changing
 * the avatar runs in steps: a popup chooses camera or gallery, onActivityResult sends the picture
 * to uCrop, the cropped file is uploaded, and the returned path goes to updateGroupSetting. The
 * click handlers read isMaster and members, and showGroupInfo may change both.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import cn.jiguang.imui.chatinput.bet.NonScrollGridView;
import cn.jiguang.imui.commons.Data;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.ContactBean;
import com.obvenia.im.model.bean.GroupBean;
import com.obvenia.im.ui.main.view.RoundImageView;
import com.yalantis.ucrop.UCrop;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;
import app.dialog.SmileAlertDialog;
import app.helper.FileUploader;
import app.helper.ImageLoader2;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;
import app.presenter.GroupPresenter;
import app.storage.UserManager;
import app.ui.gamehistory.ChoosePhotoPopup;
import app.view.contract.GroupInfoView;

import java.io.File;
import java.io.Serializable;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

/**
 * 群组信息: the group's avatar and name (the owner may change both), its members, the local
 * do-not-disturb switch, and leaving or (owner) dissolving the group. Extras: "groupId",
 * "isMaster" and "users" (the members, List of ContactBean), the same ones it hands
 * GroupInfoAvatarsActivity; the /group/info reply then gives the members and the owner.
 */
public class GroupInfoActivity extends BaseActivity<GroupPresenter> implements GroupInfoView {
    /**
     * Request codes that tell onActivityResult which picker answered; the crop result comes back
     * under UCrop.REQUEST_CROP instead.
     */
    private static final int REQUEST_GALLERY = 16;
    private static final int REQUEST_CAMERA = 17;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_nick)
    TextView tvNick;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_detail)
    ImageView ivDetail;
    @BindView(R.id.ll_right_container)
    LinearLayout llRightContainer;
    @BindView(R.id.rl_title_all)
    RelativeLayout rlTitleAll;
    @BindView(R.id.tv_image)
    TextView tvImage;
    @BindView(R.id.iv_avatar)
    RoundImageView ivAvatar;
    @BindView(R.id.rl_avatar)
    RelativeLayout rlAvatar;
    @BindView(R.id.rl_nick)
    RelativeLayout rlNick;
    @BindView(R.id.linearLayout2)
    LinearLayout linearLayout2;
    @BindView(R.id.rl_silence)
    RelativeLayout rlSilence;
    @BindView(R.id.btn_to_save)
    Button btnToSave;
    @BindView(R.id.tb_silence)
    Switch tbSilence;
    @BindView(R.id.gv_contacts)
    NonScrollGridView gvContacts;
    @BindView(R.id.tv_more)
    TextView tvMore;

    private int groupId;
    /**
     * Owner flag, first taken from the extra and then recomputed from the group's owner id when
     * the reply arrives. It gates the avatar and name edits and picks between dissolving and
     * leaving.
     */
    private boolean isMaster;
    /**
     * Starts empty so the grid has a list when no "users" extra came; the same list is later
     * handed to GroupInfoAvatarsActivity.
     */
    private ArrayList<ContactBean> members = new ArrayList<>();
    /**
     * Kept in a field so the popup's own click listener can dismiss it.
     */
    private ChoosePhotoPopup photoPopup;

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_group_info;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        tvTitle.setText("群组信息");
        llRightContainer.setVisibility(View.GONE);
        groupId = getIntent().getIntExtra("groupId", 0);
        isMaster = getIntent().getBooleanExtra("isMaster", false);
        Serializable users = getIntent().getSerializableExtra("users");
        // A missing extra is null and fails this test, leaving members empty. The elements
        // themselves are not checked, hence the unchecked cast.
        if (users instanceof List) {
            members = new ArrayList<>((List<ContactBean>) users);
        }
        gvContacts.setAdapter(new MemberAdapter(this, members, R.layout.item_group_info_avatar));
        btnToSave.setText(isMaster ? "解散群组" : "退出群组");
        // The switch starts from the silenced group ids stored for the current user.
        tbSilence.setChecked(UserManager.getInstance().getSilencedIds(Data.userId).contains(groupId));
        // The listener is attached after setChecked, so setting the initial state does not write
        // it back to storage.
        tbSilence.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                UserManager.getInstance().setGroupSilenced(Data.userId, groupId, isChecked);
            }
        });
        // Its reply arrives in showGroupInfo.
        presenter.loadGroupInfo(groupId);
    }

    @OnClick({R.id.iv_back, R.id.rl_avatar, R.id.rl_nick, R.id.rl_silence, R.id.btn_to_save, R.id.tv_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finishActivity();
                break;
            case R.id.rl_avatar:
                if (!isMaster) {
                    ToastUtil.show("只有群主可以修改群头像");
                    return;
                }
                photoPopup = new ChoosePhotoPopup(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        photoPopup.dismiss();
                        if (v.getId() == R.id.tv_camera) {
                            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                            // The camera writes the photo to this uri, so onActivityResult reads
                            // it back from cameraUri rather than from the result intent.
                            intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri());
                            startActivityForResult(intent, REQUEST_CAMERA);
                        } else {
                            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                            startActivityForResult(intent, REQUEST_GALLERY);
                        }
                    }
                });
                photoPopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.rl_nick:
                if (!isMaster) {
                    ToastUtil.show("只有群主可以修改群名称");
                    return;
                }
                final EditText input = new EditText(this);
                input.setText(tvNick.getText());
                new AlertDialog.Builder(this).setTitle("修改群名称").setView(input)
                        .setNegativeButton("取消", null)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                String name = input.getText().toString().trim();
                                // The name is trimmed first, so a name of only spaces is rejected
                                // too; the dialog still closes and nothing is sent.
                                if (name.isEmpty()) {
                                    ToastUtil.show("群名称不能为空");
                                    return;
                                }
                                LoadingDialog.show(GroupInfoActivity.this, "");
                                // Only the name argument is set here, while uploadAvatar passes
                                // the avatar path in the last argument; the reply arrives in
                                // onGroupSettingUpdated.
                                presenter.updateGroupSetting(groupId, name, null, null);
                            }
                        }).show();
                break;
            case R.id.rl_silence:
                // Toggling the switch fires its listener, so a tap anywhere on the row is stored
                // the same way as a tap on the switch itself.
                tbSilence.toggle();
                break;
            case R.id.btn_to_save:
                new SmileAlertDialog.SmileAlertBuilder(this, 2)
                        .setMessage(isMaster ? "是否解散该群组？" : "是否退出该群组？")
                        .setConfirmListener(new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                LoadingDialog.show(GroupInfoActivity.this, "");
                                // isMaster is read when the dialog is confirmed, so it follows any
                                // owner change that showGroupInfo made in between.
                                if (isMaster) {
                                    presenter.deleteGroup(groupId);
                                } else {
                                    presenter.quitGroup(groupId);
                                }
                            }
                        }).show();
                break;
            case R.id.tv_more:
                startActivity(new Intent(this, GroupInfoAvatarsActivity.class)
                        .putExtra("groupId", groupId)
                        .putExtra("isMaster", isMaster)
                        .putExtra("users", members));
                break;
        }
    }

    /** Where the camera writes the photo; the same uri is read back after the capture. */
    private Uri cameraUri() {
        // The same temp.jpg is used for every capture, so each photo replaces the last one.
        File temp = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "temp.jpg");
        if (Build.VERSION.SDK_INT > 23) {
            return FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", temp);
        }
        return Uri.fromFile(temp);
    }

    /** The picture is cropped square before it is uploaded. */
    private void startCrop(Uri source) {
        // A fixed output name, so each crop overwrites the previous file.
        File cropped = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "group_avatar_cropped.jpg");
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        // JPEG at quality 80, a 1:1 aspect ratio and a decoded bitmap of at most 800 px keep the
        // uploaded avatar square and small.
        options.setCompressionQuality(80);
        options.withAspectRatio(1, 1);
        options.setMaxBitmapSize(800);
        // uCrop answers in onActivityResult under UCrop.REQUEST_CROP.
        UCrop.of(source, Uri.fromFile(cropped)).withOptions(options).start(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera, gallery or crop ends the flow here.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CAMERA) {
            // The camera's result carries no data when EXTRA_OUTPUT was set, so the photo is read
            // from the same uri it was written to.
            startCrop(cameraUri());
        } else if (requestCode == REQUEST_GALLERY && data != null && data.getData() != null) {
            startCrop(data.getData());
        } else if (requestCode == UCrop.REQUEST_CROP) {
            try {
                // The crop output is a file uri; turning it into a java.net.URI lets File open it
                // as a path.
                uploadAvatar(new File(new URI(UCrop.getOutput(data).toString())));
            } catch (URISyntaxException e) {
                ToastUtil.show("图像错误！");
            }
        }
    }

    /** Uploads the picture, then sets the returned path as the group's avatar. */
    private void uploadAvatar(File file) {
        LoadingDialog.show(this, "");
        FileUploader.uploadFile(file, "avatar", new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // Any other status shows the server's message. A reply that is not JSON, lacks
                    // status or paths, or has an empty paths array ends in the JSONException
                    // branch.
                    if (json.getInt("status") == 200) {
                        // Only the first returned path is used. The loading dialog is left open
                        // here, as the setting request follows.
                        presenter.updateGroupSetting(groupId, null, null, json.getJSONArray("paths").getString(0));
                        return;
                    }
                    LoadingDialog.dismiss();
                    ToastUtil.show(json.getString("message"));
                } catch (JSONException e) {
                    LoadingDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                LoadingDialog.dismiss();
                ToastUtil.show("上传失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                LoadingDialog.dismiss();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void showGroupInfo(GroupBean groupBean) {
        if (groupBean == null) return;
        tvNick.setText(groupBean.getGroupName());
        ImageLoader2.with(this).loadAvatarImage(ivAvatar, groupBean.getImg());
        // Ownership is judged by comparing the owner id with the logged-in user's id, and the
        // result replaces the value from the extra.
        isMaster = groupBean.getOwner() == UserManager.getInstance().getUser().getUserId();
        btnToSave.setText(isMaster ? "解散群组" : "退出群组");
        if (groupBean.getMembers() != null) {
            // When the reply has no members, the list from the extra stays on screen.
            members = new ArrayList<>(groupBean.getMembers());
            ((MemberAdapter) gvContacts.getAdapter()).setItems(members);
        }
    }

    /** type 1 name, 2 notice, 3 avatar. */
    @Override
    public void onGroupSettingUpdated(int type, String value) {
        // Type 2 changes nothing on this screen, but the success toast is still shown.
        if (type == 1) {
            tvNick.setText(value);
        } else if (type == 3) {
            ImageLoader2.with(this).loadAvatarImage(ivAvatar, value);
        }
        ToastUtil.show("修改成功");
    }

    /** The group was left or dissolved: the chat behind this screen is closed too. */
    @Override
    public void onGroupClosed() {
        setResult(RESULT_OK);
        finishActivity();
    }

    /** A member was removed from the group; here the member list is refreshed. */
    @Override
    public void onMemberRemoved(int memberId) {
        ((MemberAdapter) gvContacts.getAdapter()).notifyDataSetChanged();
    }

    /** Members are muted on GroupInfoAvatarsActivity; this screen does nothing here. */
    @Override
    public void onMuteChanged(int memberId, boolean muted) {
    }

    class MemberAdapter extends BaseListAdapter<ContactBean> {
        MemberAdapter(Context context, List<ContactBean> data, int layoutId) {
            super(context, data, layoutId);
        }

        @Override
        public void convert(ViewHolder holder, int viewType, int position, ContactBean item) {
            holder.setText(R.id.tv_nick, item.getDisplayName());
            ImageLoader2.with(getContext()).loadAvatarImage((ImageView) holder.findView(R.id.iv_avatar), item.getAvatar());
            // The lock icon shows only when shutup is the string "1"; null or any other value
            // hides it.
            holder.setVisibility(R.id.iv_lock, "1".equals(item.getShutup()) ? View.VISIBLE : View.GONE);
        }
    }
}
