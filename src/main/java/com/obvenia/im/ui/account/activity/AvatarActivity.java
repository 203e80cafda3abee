/*
 * Lets the user choose an avatar, either from preset groups the presenter loads or from a gallery
 * or camera image cropped to a square. initView starts loadAvatar behind a loading dialog.
 * showAvatar then fills the list and, when custom avatars are allowed, wires the gallery and
 * camera buttons. Tapping a preset stores its url and id, while a finished crop sets croppedFile
 * and hasCropped. Save uploads the crop first if there is one, otherwise saves the preset.
 * hideLoading hands the changed flag and current avatar back to the caller and closes the screen.
 */
package com.obvenia.im.ui.account.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapter.BaseListAdapter;
import app.adapter.ViewHolder;

import com.obvenia.im.R;
import com.obvenia.im.base.BaseActivity;
import com.obvenia.im.model.bean.AvatarBean;
import com.obvenia.im.model.bean.User;
import cn.jiguang.imui.chatinput.bet.NonScrollGridView;
import com.yalantis.ucrop.UCrop;

import app.helper.FileUploader;

import app.helper.ImageLoader2;

import app.misc.CircleCropTransformation;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;

import app.presenter2.AvatarPresenter;

import app.storage.UserManager;

import app.view.AvatarView;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

public class AvatarActivity extends BaseActivity<AvatarPresenter> implements AvatarView {
    @BindView(R.id.iv_salt_border)
    ImageView ivSaltBorder;
    @BindView(R.id.iv_salt)
    ImageView iv_salt;
    @BindView(R.id.tv_usernick)
    TextView tv_username;
    @BindView(R.id.lv_avatars)
    ListView lv_avatars;
    ImageView galleryButton;
    ImageView cameraButton;
    /**
     * Set once any preset is previewed through showError, and returned to the caller as the
     * changed extra.
     */
    boolean changed = false;
    /**
     * Url and id of the last preset tapped in an unlocked group. Both must be non-null for save to
     * take the preset path.
     */
    private String selectedAvatarUrl;
    private String selectedAvatarId;
    private List<AvatarBean.DataBean> avatarGroups;
    private File croppedFile;
    /**
     * True from a successful crop until the upload succeeds or fails. Save checks it before the
     * preset fields, so a crop wins over a tapped preset.
     */
    private boolean hasCropped = false;

    /**
     * Sends the cropped file to FileUploader under the name avatar and, on success, passes the
     * returned path to the presenter. hasCropped is cleared on success and on error, so a second
     * save without a new crop falls through to the preset or finish path.
     */
    private void uploadAvatar(final File avatarFile) {
        FileUploader.uploadFile(avatarFile, "avatar", new Callback.ProgressCallback<String>() {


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
                hasCropped = false;
                try {
                    JSONObject json = new JSONObject(result);
                    // Only status 200 counts as success. The first entry of paths becomes the new
                    // avatar url and is saved with avatar id "0". Any other status shows the
                    // server's message.
                    if (json.getInt("status") == 200) {
                        String newAvatarUrl = json.getJSONArray("paths").getString(0);

                        presenter.uploadAvatar("0", newAvatarUrl);
                        return;
                    }
                    Toast.makeText(AvatarActivity.this, json.getString("message"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Dismisses any loading dialog, deletes the local crop file and reloads the user's
                // saved avatar into the preview, so the failed image is no longer shown.
                LoadingDialog.dismiss();
                hasCropped = false;
                if (avatarFile != null && avatarFile.exists()) {
                    avatarFile.delete();
                }

                ImageLoader2
                        .with(AvatarActivity.this)
                        .load(UserManager.getInstance().getUser().getAvatar())
                        .placeholder(R.drawable.avatar)
                        .transform(new CircleCropTransformation(AvatarActivity.this, 0, 0))
                        .into(iv_salt);
                ToastUtil.show("上传失败，请稍后重试");
                ex.printStackTrace();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

        });
    }

    /**
     * Opens UCrop on source and writes the result into the public Pictures folder. The name prefix
     * is Math.ceil of a random double times 100. A draw of 0.413 gives 41.3, rounded up to 42.0,
     * so the file is 42.0temp_cropped.jpg.
     */
    public void startCrop(Uri source) {
        File path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_PICTURES);
        File tempCropped = new File(path.getAbsolutePath() + "/" + (Math.ceil(Math.random() * 100) + "temp_cropped.jpg"));
        UCrop.Options options = new UCrop.Options();
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG); // set the format of the result
        options.setCompressionQuality(80);
        // Forces a 1:1 crop with the bottom controls hidden, caps the bitmap at 800 and dims
        // everything outside a circle to match the round preview.
        options.withAspectRatio(1, 1);
        options.setHideBottomControls(true);
        options.setMaxBitmapSize(800);
        options.setCircleDimmedLayer(true);

        UCrop.of(source, Uri.fromFile(tempCropped))
                .withOptions(options)
                .start(this);
    }

    @Override
    public void showAvatar(AvatarBean avatars) {
        // Keeps the groups so the adapters' click handlers can look up each group's lock state by
        // position.
        avatarGroups = avatars.getData();
        LoadingDialog.dismiss();
        lv_avatars.setAdapter(new AvatarTypeAdapter(this, avatarGroups, R.layout.item_avatar));
        View footerView = LayoutInflater.from(this).inflate(R.layout.layout_avatar_bottom, null);

        galleryButton = footerView.findViewById(R.id.iv_gallery);
        cameraButton = footerView.findViewById(R.id.iv_camera);

        // A custom value of "1" unlocks gallery and camera. Any other value, including null, shows
        // locked icons, and tapping either button only shows a toast.
        if (avatars.getCustom() != null && avatars.getCustom().equals("1")) {
            galleryButton.setImageResource(R.drawable.gallery_unlocked);
            cameraButton.setImageResource(R.drawable.camera_unlocked);
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Request code 16 marks a gallery pick. onActivityResult passes the returned
                    // uri straight to startCrop.
                    Intent in = new Intent(Intent.ACTION_GET_CONTENT);
                    in.setType("image/*");
                    in.putExtra("return-data", false);
                    startActivityForResult(in, 16);
                }
            };
            galleryButton.setOnClickListener(clickListener);

            cameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    File path = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_PICTURES);
                    File temp = new File(path.getAbsolutePath() + "/temp.jpg");
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    Uri fileURI;

                    // From API 24 a file uri passed in an intent throws, so the camera gets a
                    // FileProvider uri for temp.jpg in Pictures. Below that it gets a plain file
                    // uri for image.jpg in the storage root. onActivityResult rebuilds the same
                    // uri for request 17, so both places must stay in step.
                    if (Build.VERSION.SDK_INT > 23) {
                        fileURI = FileProvider.getUriForFile(AvatarActivity.this, getPackageName() + ".fileprovider", temp);
                    } else {
                        fileURI = Uri.fromFile(new File(
                                android.os.Environment.getExternalStorageDirectory(),
                                "image.jpg"));
                    }
                    grantUriPermission(getPackageName(), fileURI, Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT,
                            fileURI);
                    startActivityForResult(intent, 17);
                }
            });

        } else {
            galleryButton.setImageResource(R.drawable.gallery_locked);
            cameraButton.setImageResource(R.drawable.camera_locked);
            galleryButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show("等级不够");
                }
            });

            cameraButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.show("等级不够");
                }
            });


        }
        // Added as a non-selectable footer, so the button row is not treated as a list item.
        lv_avatars.addFooterView(footerView, null, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void hideLoading() {
        // Returns result code 1 with the changed flag and the avatar UserManager currently holds,
        // then closes the screen.
        setResult(1, getIntent().putExtra("changed", changed).putExtra("avatar", UserManager.getInstance().getUser().getAvatar()));
        finishActivity();
    }

    @Override
    public void onAvatarSaved() {
        LoadingDialog.dismiss();
    }

    public void showSavingDialog() {

        LoadingDialog.show(this, "正在保存...");
    }

    @Override
    public void handleBackPressed() {
        // Sets the same result as hideLoading, so the caller learns of a change whether the screen
        // closes through save or back.
        setResult(1, getIntent().putExtra("changed", changed).putExtra("avatar", UserManager.getInstance().getUser().getAvatar()));

        super.handleBackPressed();
    }

    @Override
    public void showError(String message) {
        // Also serves as the preview for a tapped preset: it loads the given url into the round
        // avatar view and marks the screen as changed.
        changed = true;
        LoadingDialog.dismiss();
        ImageLoader2
                .with(AvatarActivity.this)
                .load(message)
                .placeholder(R.drawable.avatar)
                .transform(new CircleCropTransformation(AvatarActivity.this, 0, 0))
                .into(iv_salt);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is RESULT_CANCELED, so a cancelled gallery pick, photo or crop does
        // nothing.
        if (resultCode == 0)
            return;
        if (requestCode == 17) {
            File path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            File temp = new File(path.getAbsolutePath() + "/temp.jpg");
            Uri fileURI;

            if (Build.VERSION.SDK_INT > 23) {
                fileURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", temp);
            } else {
                fileURI = Uri.fromFile(new File(
                        android.os.Environment.getExternalStorageDirectory(),
                        "image.jpg"));
            }
            // The photo is read from the uri that was given to the camera as EXTRA_OUTPUT, not
            // from data.
            startCrop(fileURI);
        }
        if (requestCode == 16) {

            // For a gallery pick the chosen image's uri comes back in data and is cropped
            // directly.
            startCrop(data.getData());

        }
        // 69 is the request code UCrop.start uses. The output is a file uri, which is turned into
        // the File that save later uploads.
        if (resultCode == RESULT_OK && requestCode == 69) {

            Uri uri = UCrop.getOutput(data);
            try {
                croppedFile = new File(new URI(uri.toString()));
                hasCropped = true;
                ImageLoader2
                        .with(AvatarActivity.this)
                        .load(croppedFile)
                        .placeholder(R.drawable.avatar)
                        .transform(new CircleCropTransformation(AvatarActivity.this, 0, 0))
                        .into(iv_salt);
            } catch (URISyntaxException e) {
                hasCropped = false;
                ToastUtil.show("图像错误！");
                e.printStackTrace();
            }

        } else if (resultCode == UCrop.RESULT_ERROR) {
            // This branch runs for any request whose result is UCrop.RESULT_ERROR. Clearing
            // hasCropped keeps save from uploading an earlier crop.
            hasCropped = false;
            UCrop.getError(data);
        }
        if (requestCode == 18) {
            File path = Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_PICTURES);
            File temp = new File(path.getAbsolutePath() + "/temp_cropped.jpg");
        }
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        // The dialog stays up until showAvatar dismisses it once the presenter delivers the
        // groups.
        LoadingDialog.show(this, "数据加载中...");
        presenter.loadAvatar();
        User user = UserManager.getInstance().getUser();

        findViewById(R.id.iv_detail).setVisibility(View.GONE);

        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleBackPressed();
            }
        });

        ((TextView) findViewById(R.id.tv_title)).setText("头像设置");
        TextView tv_text = findViewById(R.id.tv_text);
        tv_text.setVisibility(View.VISIBLE);
        tv_text.setText("保存");
        tv_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save prefers a pending crop, then a tapped preset, and otherwise just closes
                // without uploading.
                if (hasCropped) {
                    uploadAvatar(croppedFile);
                }else if (selectedAvatarUrl != null && selectedAvatarId != null){
                    // Only the preset path shows the saving dialog here; onAvatarSaved dismisses
                    // it.
                    showSavingDialog();
                    presenter.uploadAvatar(selectedAvatarId, selectedAvatarUrl);
                }else{
                    finishActivity();
                }
            }
        });


        tv_username.setText(user.getNickName());


        // Levels 4 and 5 get the yin border and levels 6 and up the jin border. Lower levels leave
        // the border view as the layout defines it.
        if (user.getLevel() >= 4 && user.getLevel() <= 5) {
            ivSaltBorder.setImageResource(R.drawable.yin);
            ivSaltBorder.setVisibility(View.VISIBLE);
        } else if (user.getLevel() >= 6) {
            ivSaltBorder.setImageResource(R.drawable.jin);
            ivSaltBorder.setVisibility(View.VISIBLE);
        }

        ImageLoader2
                .with(AvatarActivity.this)
                .load(user.getAvatar())
                .placeholder(R.drawable.avatar)
                .transform(new CircleCropTransformation(AvatarActivity.this, 0, 0))
                .into(iv_salt);
    }

    @Override
    protected void injectComponent() {
        createComponent().inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avatar;
    }

    /**
     * Shows one row per avatar group, each holding a grid of that group's avatars.
     */
    private class AvatarTypeAdapter extends BaseListAdapter<AvatarBean.DataBean> {

        private Context context;

        public AvatarTypeAdapter(Context context, List<AvatarBean.DataBean> datasource, int layoutId) {
            super(context, datasource, layoutId);
            this.context = context;

        }


        @Override
        public void convert(ViewHolder holder, int index, int position, AvatarBean.DataBean avatarTypes) {
            NonScrollGridView nsgv_avatars = holder.itemView.findViewById(R.id.nsv_avatars);

            // Clears any adapter a recycled row still holds before this group's name and grid are
            // shown.
            nsgv_avatars.setAdapter(null);
            holder.setText(R.id.tv_avatar_type, avatarTypes.getLevelName());

            // A group is locked when its future value equals "1", so future must be non-null. A
            // locked grid grays out its avatars, and tapping one only shows a toast.
            nsgv_avatars.setAdapter(new AvatarsAdapter(context, avatarTypes.getAvatars(), R.layout.item_avatars_avatar, (!avatarGroups.get(position).getFuture().equals("1"))));
            nsgv_avatars.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int pos, long id) {
                    if (avatarGroups.get(position).getFuture().equals("1"))
                        ToastUtil.show("等级不够");
                    else {
                        // Previews the tapped avatar and remembers its url and id for save.
                        showError(avatarTypes.getAvatars().get(pos).getUrl());
                        selectedAvatarUrl = avatarTypes.getAvatars().get(pos).getUrl();
                        selectedAvatarId = avatarTypes.getAvatars().get(pos).getAvatarId();
                    }
                }
            });
        }

    }

    /**
     * Grid of one group's avatars, with every cell grayed out when the group is locked.
     */
    private class AvatarsAdapter extends BaseListAdapter<AvatarBean.DataBean.AvatarsBean> {

        boolean unlocked = true;
        public AvatarsAdapter(Context context, List<AvatarBean.DataBean.AvatarsBean> datasource, int layoutId, boolean unlocked) {
            super(context, datasource, layoutId);
            this.unlocked = unlocked;
        }

        @Override
        public void convert(ViewHolder holder, int index, int position, AvatarBean.DataBean.AvatarsBean avatar) {
            ImageView iv_avatar = holder.itemView.findViewById(R.id.iv_avatar);
            ImageLoader2
                    .with(getContext())
                    .load(avatar.getUrl())
                    .placeholder(R.drawable.avatar)
                    .transform(new CircleCropTransformation(getContext()))
                    .into(iv_avatar);

            // The gray overlay is set on every bind, shown for a locked group and hidden for an
            // unlocked one.
            if (unlocked){
                holder.setVisibility(R.id.fl_gray, View.GONE);
            }else{
                holder.setVisibility(R.id.fl_gray, View.VISIBLE);
            }
        }

    }
}
