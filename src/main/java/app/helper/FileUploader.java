/*
 * Uploads a file in two requests. First a GET to the file server's token endpoint carries the
 * user's access token. If that reply has status 200, a multipart POST sends the file under the
 * given name along with the upload token from the reply. The caller's callback sees the POST's
 * success, error and progress, or the token reply itself when its status is not 200. PathCallback
 * is a ready-made callback that turns the upload's answer into either a URL or a failure message.
 */
package app.helper;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import com.obvenia.im.app.AppConfig;

import app.storage.UserManager;

public class FileUploader {
    public static void uploadFile(final File file, final String filename, final Callback.ProgressCallback<String> callback) {
        // The same params object is reused for the upload, so this access-token header also goes
        // with the POST.
        RequestParams params = new RequestParams(AppConfig.fileUrl + "/token");
        params.addHeader("x-access-token", UserManager.getInstance().getToken());
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    int status = jsonObject.getInt("status");

                    if (status == 200) {
                        // The reused params switch to the upload URI and become multipart. They
                        // gain the upload-token header next to the access token, and the file goes
                        // in as the body part "file".
                        params.setUri(AppConfig.fileUrl + "/upload/" + filename);
                        params.setMultipart(true);
                        params.addHeader("x-upload-token", jsonObject.getString("uploadToken"));
                        params.addBodyParameter("file", file);
                        x.http().post(params, new Callback.ProgressCallback<String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (callback != null) {
                                    callback.onSuccess(result);
                                }
                            }

                            @Override
                            public void onError(Throwable ex, boolean isOnCallback) {
                                if (callback != null) {
                                    callback.onError(ex, isOnCallback);
                                }
                            }

                            @Override
                            public void onCancelled(Callback.CancelledException cex) {

                            }

                            @Override
                            public void onFinished() {

                            }

                            @Override
                            public void onWaiting() {

                            }

                            @Override
                            public void onStarted() {

                            }

                            @Override
                            public void onLoading(long total, long current, boolean isDownloading) {
                                if (callback != null) {
                                    callback.onLoading(total, current, isDownloading);
                                }
                            }
                        });
                    } else if (callback != null) {
                        callback.onSuccess(result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed token request reaches the caller's onError just as a failed upload
                // does, so the caller cannot tell the two apart.
                if (callback != null) {
                    callback.onError(ex, isOnCallback);
                }
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /** An upload's answer read as the chat screens read it: the first of its paths, or the server's message. */
    public abstract static class PathCallback implements Callback.ProgressCallback<String> {
        /** The uploaded file's address. */
        protected abstract void onUploaded(String url);

        /** The server's refusal, or 上传失败 when the upload failed. */
        protected abstract void onFailed(String message);

        /**
         * A malformed reply, a missing field or an empty paths array throws JSONException and ends
         * in the generic failure text. For example, {"status":200,"paths":["a","b"]} gives
         * onUploaded("a"), while {"status":403,"message":"m"} gives onFailed("m").
         */
        @Override
        public void onSuccess(String result) {
            try {
                JSONObject json = new JSONObject(result);
                if (json.getInt("status") == 200) {
                    onUploaded(json.getJSONArray("paths").getString(0));
                } else {
                    onFailed(json.getString("message"));
                }
            } catch (JSONException e) {
                onFailed("上传失败");
            }
        }

        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Every transport error collapses into the same generic text, and the exception itself
            // is not passed on.
            onFailed("上传失败");
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        /**
         * Progress is ignored unless a subclass overrides onLoading.
         */
        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {
        }

        @Override
        public void onFinished() {
        }
    }
}
