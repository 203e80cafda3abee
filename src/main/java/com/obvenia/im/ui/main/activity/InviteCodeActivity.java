/*
 * Builds the invite code screen from stored state. initView puts the stored user's id into the
 * code label and, when App holds a non-empty token, renders that token as a 200 dp QR bitmap kept
 * in qrBitmap. The copy and save clicks reuse the same token and that bitmap, so saving works only
 * if initView managed to produce an image.
 */
package com.obvenia.im.ui.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.base.SimpleActivity;
import com.obvenia.im.model.bean.User;

import app.helper.AppUtils;
import app.helper.DensityUtil2;
import app.helper.QrCodeUtils;
import app.misc.ToastUtil;
import app.storage.UserManager;

/**
 * 邀请码: the user's invite code (the user id a new account enters at registration) and a QR code
 * of the invite link (App's token, set by HomePresenter.refreshInviteUrl); copy puts the link on
 * the clipboard, save writes the QR image to the gallery.
 */
public class InviteCodeActivity extends SimpleActivity {
    TextView tvTitle;
    TextView tvCode;
    ImageView ivCode;

    private Bitmap qrBitmap;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_code;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        tvTitle.setText("邀请码");
        User user = UserManager.getInstance().getUser();
        // With no user or no id, the code label keeps its layout text.
        if (user != null && user.getUserId() != null) {
            tvCode.setText(String.valueOf(user.getUserId()));
        }
        String inviteUrl = App.getInstance().getToken();
        if (inviteUrl != null && !inviteUrl.isEmpty()) {
            try {
                // dp2px turns 200 dp into this device's pixels, so the QR keeps its physical size.
                // A WriterException leaves ivCode empty and qrBitmap null.
                qrBitmap = QrCodeUtils.createQrCode(inviteUrl, DensityUtil2.dp2px(this, 200));
                ivCode.setImageBitmap(qrBitmap);
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }
    }

    public void onViewClicked() {
        // This no-argument overload only closes the screen.
        finish();
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_copy:
                String inviteUrl = App.getInstance().getToken();
                // The link is copied when the token is non-empty; otherwise the visible code text
                // is copied instead.
                AppUtils.copyToClipboard(this, inviteUrl != null && !inviteUrl.isEmpty() ? inviteUrl : tvCode.getText().toString());
                break;
            case R.id.btn_save:
                // qrBitmap is null when there was no token or encoding failed. Failure is reported
                // instead of inserting anything.
                if (qrBitmap == null) {
                    ToastUtil.show("保存失败");
                    break;
                }
                // insertImage returns the new image's content URI string, or null on failure, and
                // that result picks the toast.
                String uri = MediaStore.Images.Media.insertImage(getContentResolver(), qrBitmap, "invite_code", "");
                ToastUtil.show(uri != null ? "已保存到相册" : "保存失败");
                break;
            case R.id.tv_intro:
                startActivity(new Intent(this, InviteActivity.class));
                break;
        }
    }
}
