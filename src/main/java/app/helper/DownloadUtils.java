/*
 * Downloads files with xUtils to a given save path. downloadFile sends the user's token as a
 * header and passes only success and error on to the caller. downloadFileWithProgress sends no
 * token, drives a progress dialog through the request's lifecycle callbacks and finally hands the
 * file to installApk. installApk can also be called on its own with a file already on disk.
 */
package app.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

import app.dialog.DownloadDialog;
import app.misc.ToastUtil;
import app.storage.UserManager;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DownloadUtils {
    public static void downloadFile(String url, String path, final Callback.CommonCallback<File> callback) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(path);
        // The token is read once, when the request is built, not when the download starts.
        params.addHeader("x-access-token", UserManager.getInstance().getToken());
        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {


            }

            // Waiting, start, progress, cancel and finish events are dropped. callback may be
            // null, in which case the file is still saved but nobody is told.
            @Override
            public void onSuccess(File result) {
                if (callback != null)
                    callback.onSuccess(result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                if (callback != null)
                    callback.onError(ex, isOnCallback);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void downloadFileWithProgress(String url, String path, final Context context, final DownloadDialog.DownloadBuilder builder) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(path);

        x.http().get(params, new Callback.ProgressCallback<File>() {

            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {
                // The dialog appears when the transfer starts, not while the request is still
                // queued.
                builder.show();
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                // Both byte counts are cast to int for the bar, so values above Integer.MAX_VALUE
                // wrap on the cast.
                builder.getProgressBar().setMax((int) total);
                builder.getProgressBar().setProgress((int) current);
            }

            @Override
            public void onSuccess(File result) {
                // The dialog is also dismissed in onFinished, which xUtils calls after success,
                // error or cancel. Failures of the install attempt are only printed.
                builder.dismiss();
                ToastUtil.show("下载完毕，请立即安装");
                // 启动安装应用
                try {
                    installApk(context, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                ToastUtil.show("下载失败，请检查网络和SD卡");
                builder.dismiss();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                builder.dismiss();
            }

            @Override
            public void onFinished() {
                builder.dismiss();
            }
        });
    }

    public static void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);

        // The new-task flag lets the intent start from a context that is not an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }

        context.startActivity(intent);
    }
}
