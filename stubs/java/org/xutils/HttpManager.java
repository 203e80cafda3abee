// Replacement for xUtils3's org.xutils.HttpManager (xUtils3 is not served), over OkHttp: GET and POST
// (a multipart form when RequestParams.setMultipart(true)). With a save path set, the reply body is
// downloaded to that file, with progress, and the callback gets the File; otherwise it gets the body
// as a String. Callbacks run on the main thread: onWaiting, onStarted, onLoading..., then onSuccess
// or onError (isOnCallback true when onSuccess itself threw), then onFinished.
package org.xutils;

import android.os.Handler;
import android.os.Looper;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLConnection;
import java.util.Map;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * In xUtils3, HttpManager is an interface whose get and post return a Callback.Cancelable; here it
 * is a class and they return nothing, so a request can't be cancelled and onCancelled is never
 * called.
 */
public class HttpManager {
    private final OkHttpClient client = new OkHttpClient();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void get(RequestParams params, Callback.CommonCallback<T> callback) {
        request(params, null, callback);
    }

    public <T> void post(RequestParams params, Callback.CommonCallback<T> callback) {
        RequestBody body;
        if (params.isMultipart()) {
            MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
            for (Map.Entry<String, Object> param : params.getBodyParams().entrySet()) {
                if (param.getValue() instanceof File) {
                    File file = (File) param.getValue();
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    multipart.addFormDataPart(param.getKey(), file.getName(),
                            RequestBody.create(MediaType.parse(type != null ? type : "application/octet-stream"), file));
                } else {
                    multipart.addFormDataPart(param.getKey(), String.valueOf(param.getValue()));
                }
            }
            body = multipart.build();
        } else {
            okhttp3.FormBody.Builder form = new okhttp3.FormBody.Builder();
            for (Map.Entry<String, Object> param : params.getBodyParams().entrySet()) {
                form.add(param.getKey(), String.valueOf(param.getValue()));
            }
            body = form.build();
        }
        request(params, body, callback);
    }

    private <T> void request(final RequestParams params, RequestBody body, final Callback.CommonCallback<T> callback) {
        Request.Builder request = new Request.Builder().url(params.getUri());
        for (String[] header : params.getHeaders()) {
            request.addHeader(header[0], header[1]);
        }
        if (body != null) {
            request.post(body);
        }
        if (callback instanceof Callback.ProgressCallback) {
            final Callback.ProgressCallback<T> progress = (Callback.ProgressCallback<T>) callback;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    progress.onWaiting();
                    progress.onStarted();
                }
            });
        }
        client.newCall(request.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                finish(callback, null, e);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Call call, Response response) {
                try (ResponseBody responseBody = response.body()) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message() + ": " + params.getUri());
                    }
                    // xUtils3 converts the reply to the callback's ResultType (String, File,
                    // JSONObject and more); here it is only a String or a File, cast unchecked, so
                    // a callback typed otherwise throws ClassCastException inside onSuccess, which
                    // finish turns into onError with isOnCallback true.
                    Object result = params.getSaveFilePath() != null
                            ? download(responseBody, new File(params.getSaveFilePath()), callback)
                            : responseBody.string();
                    finish(callback, (T) result, null);
                } catch (IOException e) {
                    finish(callback, null, e);
                }
            }
        });
    }

    private File download(ResponseBody body, File target, final Callback.CommonCallback<?> callback) throws IOException {
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        final long total = body.contentLength();
        long current = 0;
        byte[] buffer = new byte[8192];
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(target)) {
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
                current += read;
                if (callback instanceof Callback.ProgressCallback) {
                    final long loaded = current;
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((Callback.ProgressCallback<?>) callback).onLoading(total, loaded, true);
                        }
                    });
                }
            }
        }
        return target;
    }

    private <T> void finish(final Callback.CommonCallback<T> callback, final T result, final Throwable error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(error, false);
                } else {
                    try {
                        callback.onSuccess(result);
                    } catch (Throwable ex) {
                        callback.onError(ex, true);
                    }
                }
                callback.onFinished();
            }
        });
    }
}
