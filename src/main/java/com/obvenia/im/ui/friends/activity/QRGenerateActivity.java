/*
 * Renders the "content" extra as a QR bitmap in qrView, sized from 200 dp for the screen. A
 * missing or empty extra closes the page at once. An encoding failure leaves the image blank and
 * shows a toast, and the page stays open.
 */
package com.obvenia.im.ui.friends.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.WriterException;
import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;

import app.helper.DensityUtil2;
import app.helper.QrCodeUtils;
import app.misc.ToastUtil;

/**
 * Shows the text of the "content" extra as a QR code.
 */
public class QRGenerateActivity extends SimpleActivity {

    @BindView(R.id.iv_qr_generate)
    ImageView qrView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_generate;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        ((TextView) findViewById(R.id.tv_title)).setText("二维码");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        String content = getIntent().getStringExtra("content");
        if (content == null || content.isEmpty()) {
            finishActivity();
            // finishActivity does not stop initView, so this return keeps encoding from running on
            // empty content.
            return;
        }
        try {
            qrView.setImageBitmap(QrCodeUtils.createQrCode(content, DensityUtil2.dp2px(this, 200)));
        } catch (WriterException e) {
            e.printStackTrace();
            // The page stays open with no image, and the back arrow still works.
            ToastUtil.show("二维码生成失败");
        }
    }
}
