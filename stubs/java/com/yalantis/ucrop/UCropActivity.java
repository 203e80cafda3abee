// Replacement for uCrop's crop screen (uCrop is not served): a plain activity, with no interactive
// frame, that reads the source picture (down-sampled so neither side exceeds the max bitmap size,
// turned upright by its EXIF orientation), cuts the largest centred piece of the requested aspect
// ratio, writes it to the destination in the requested format and quality, and returns RESULT_OK with
// the destination, or UCrop.RESULT_ERROR with the error. Needs a manifest entry
// <activity android:name="com.yalantis.ucrop.UCropActivity"/>.
package com.yalantis.ucrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class UCropActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri output = intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        try {
            crop(intent, intent.getParcelableExtra(UCrop.EXTRA_INPUT_URI), output);
            // The result carries only the destination. uCrop's own screen also returns the crop's
            // aspect ratio, the output width and height, and the offsets.
            setResult(RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, output));
        } catch (Exception e) {
            setResult(UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, e));
        }
        finish();
    }

    private void crop(Intent options, Uri input, Uri output) throws IOException {
        if (input == null || output == null) {
            throw new IllegalArgumentException("Both input and output Uri must be specified");
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        // A missing or 0 size means no limit here. uCrop instead works out a default limit from
        // the screen and the largest texture the device can draw.
        int maxSize = options.getIntExtra(UCrop.EXTRA_MAX_BITMAP_SIZE, 0);
        BitmapFactory.Options decode = new BitmapFactory.Options();
        decode.inSampleSize = 1;
        while (maxSize > 0 && Math.max(bounds.outWidth, bounds.outHeight) / (decode.inSampleSize * 2) >= maxSize) {
            decode.inSampleSize *= 2;
        }
        Bitmap bitmap;
        try (InputStream in = getContentResolver().openInputStream(input)) {
            bitmap = BitmapFactory.decodeStream(in, null, decode);
        }
        if (bitmap == null) {
            throw new IOException("Cannot decode the picture " + input);
        }
        Matrix matrix = new Matrix();
        try (InputStream in = getContentResolver().openInputStream(input)) {
            int orientation = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            matrix.postRotate(orientation == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                    : orientation == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                    : orientation == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0);
        }
        int longest = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (maxSize > 0 && longest > maxSize) {
            matrix.postScale((float) maxSize / longest, (float) maxSize / longest);
        }
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);

        float ratioX = options.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_X, 0);
        float ratioY = options.getFloatExtra(UCrop.EXTRA_ASPECT_RATIO_Y, 0);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        if (ratioX > 0 && ratioY > 0) {
            if (width * ratioY > height * ratioX) {
                width = Math.round(height * ratioX / ratioY);
            } else {
                height = Math.round(width * ratioY / ratioX);
            }
        }
        Bitmap cropped = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - width) / 2, (bitmap.getHeight() - height) / 2, width, height);

        String format = options.getStringExtra(UCrop.EXTRA_COMPRESSION_FORMAT_NAME);
        // a file:// destination is written as a plain file (the resolver's stream for one fails under Java 17)
        try (OutputStream out = "file".equals(output.getScheme()) ? new FileOutputStream(output.getPath())
                : getContentResolver().openOutputStream(output)) {
            cropped.compress(format != null ? Bitmap.CompressFormat.valueOf(format) : Bitmap.CompressFormat.JPEG,
                    options.getIntExtra(UCrop.EXTRA_COMPRESSION_QUALITY, 90), out);
        }
    }
}
