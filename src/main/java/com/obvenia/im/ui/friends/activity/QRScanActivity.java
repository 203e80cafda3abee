/*
 * Lets the user pick an image, decodes a QR code from it and acts on the text. The picker opens
 * straight from initView and again from the 相册 button. onActivityResult loads a downsampled
 * bitmap, decodes it, and passes the text to openQrCode. The page closes only on success or when
 * the pick is cancelled. Read or decode failures show a toast and leave the page open for another
 * pick.
 */
package com.obvenia.im.ui.friends.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obvenia.im.R;
import com.obvenia.im.base.SimpleActivity;

import app.helper.AppUtils;
import app.misc.AppLauncher;
import app.misc.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;

/**
 * 扫一扫 (the launcher's "scan" action): there is no camera scanner, so a picture is chosen from
 * the gallery and its QR code decoded. QQ, WeChat and Alipay codes open those apps; any other text
 * is copied to the clipboard, as the chat rooms do with a recognised picture.
 */
public class QRScanActivity extends SimpleActivity {
    /**
     * Only results with this code are handled; others pass through untouched.
     */
    private static final int REQUEST_PICTURE = 1;
    /** Pictures are read at most this many pixels on their longer side. */
    private static final int MAX_SIDE = 2048;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_qr_scan;
    }

    @Override
    protected void initView() {
        statusBarHelper.setTranslucent(false);
        ((TextView) findViewById(R.id.tv_title)).setText("扫一扫");
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        TextView tvText = findViewById(R.id.tv_text);
        tvText.setText("相册");
        tvText.setVisibility(View.VISIBLE);
        tvText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePicture();
            }
        });
        // The picker opens at once, so the page itself is mostly seen after a failed read.
        choosePicture();
    }

    private void choosePicture() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_PICTURE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE) {
            return;
        }
        // Backing out of the picker, or a result with no URI, closes the page.
        if (resultCode != RESULT_OK || data == null || data.getData() == null) {
            finishActivity();
            return;
        }
        Bitmap bitmap = loadBitmap(data.getData());
        if (bitmap == null) {
            ToastUtil.show("图片读取失败");
            // The page stays open so that 相册 can pick another picture.
            return;
        }
        String text = decode(bitmap);
        if (text == null) {
            ToastUtil.show("未识别到二维码");
            return;
        }
        openQrCode(text);
        finishActivity();
    }

    /** Reads the picture, scaled down by a power of two until its longer side fits MAX_SIDE. */
    private Bitmap loadBitmap(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels.
            options.inJustDecodeBounds = true;
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            int sample = 1;
            // For example, with 5000×3000: 5000/1 = 5000, then /2 = 2500, then /4 = 1250 ≤ 2048,
            // so sample is 4 and the result is about 1250×750. If the bounds could not be read,
            // both sizes are -1 and sample stays 1.
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
                sample *= 2;
            }
            // New options turn inJustDecodeBounds off, so the second pass decodes pixels.
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            // The stream is opened again because the first pass consumed it.
            try (InputStream in = getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The text of the QR code in the picture, or null when none is found. A picture that is only
     * the code (a saved QR image, such as the app's own invite code) is read as such when the
     * finder search misses it, which it does for some codes.
     */
    static String decode(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // One ARGB int per pixel. A bitmap from loadBitmap is at most 2048 on its longer side.
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        BinaryBitmap picture = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels)));
        QRCodeReader reader = new QRCodeReader();
        try {
            // First try: the normal search for the finder patterns.
            return reader.decode(picture).getText();
        } catch (NotFoundException | ChecksumException | FormatException e) {
            try {
                // Second try: PURE_BARCODE treats the whole picture as the code and skips the
                // search.
                return reader.decode(picture, Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE)).getText();
            } catch (NotFoundException | ChecksumException | FormatException pure) {
                return null;
            }
        } finally {
            // reset runs on every return path, whether a result was found or not.
            reader.reset();
        }
    }

    private void openQrCode(String text) {
        // Each known type is handed to AppLauncher with the text, except WeChat, where only the
        // app is launched.
        switch (AppLauncher.detectQrType(text)) {
            case AppLauncher.QR_QQ:
                AppLauncher.openQqQr(text, this);
                break;
            case AppLauncher.QR_WECHAT:
                AppLauncher.launchWeChat(this);
                break;
            case AppLauncher.QR_ALIPAY:
                AppLauncher.openAlipayQr(text, this);
                break;
            default:
                // Any other type is copied, and the toast shows the copied text.
                AppUtils.copyToClipboard(this, text);
                ToastUtil.show("已复制：" + text);
        }
    }
}
