/*
 * Downloads an image through the image loader on a background thread and copies the cached file
 * into a new .jpg from ImageSaver, then asks the media scanner to index that copy. Both the
 * failure path and the copy end by dismissing LoadingDialog, and the toast flag decides whether
 * the outcome is announced. The context and the toast flag are static, so every task and copyFile
 * use the values from the most recently constructed task.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import app.helper.ImageLoader2;
import app.misc.ImageSaver;
import app.misc.LoadingDialog;
import app.misc.ToastUtil;

public class ImageSaveTask extends AsyncTask<String, Void, File> {

    private String url;
    private static boolean showToast = true;
    private static Context appContext;

    public ImageSaveTask(Context context) {
        appContext = context;
    }

    public ImageSaveTask(Context context, boolean showToast) {
        appContext = context;
        ImageSaveTask.showToast = showToast;
    }

    public static void copyFile(File src, File dist) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            inputStream = new FileInputStream(src);
            outputStream = new FileOutputStream(dist);
            byte[] buffer = new byte[1024];
            int length;

            while ((length = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, length);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This runs in finally, so the scan request, the dismissal and the toast happen
            // whether or not the copy finished; the streams are closed last.
            appContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + dist.getAbsolutePath())));
            LoadingDialog.dismiss();
            if (showToast)
                ToastUtil.show("图片已保存到" + dist.getAbsolutePath() + "下");
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected File doInBackground(String... params) {
        url = params[0];
        try {
            // get() blocks until the file is ready, which is allowed because doInBackground runs
            // off the main thread. Any failure becomes null.
            return ImageLoader2.with(appContext).load(url).downloadOnly(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(File s) {
        // null means the download failed, so no destination file is created.
        if (s == null) {
            LoadingDialog.dismiss();
            if (showToast)
                ToastUtil.show("图片保存失败");
            return;
        }

        File dist = ImageSaver.createFile(".jpg");
        copyFile(s, dist);
    }
}
