// Replacement for zzhoujay RichText's com.zzhoujay.richtext.RichText (RichText is not served): shows
// HTML in a TextView over Html.fromHtml, with clickable links, and loads its <img> pictures over
// OkHttp in the background, scaled to the TextView's width. clear() stops pictures still loading from
// being put into the TextView.
package com.zzhoujay.richtext;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class RichText {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final String source;
    private volatile TextView textView;

    RichText(String source, TextView textView) {
        this.source = source;
        this.textView = textView;
    }

    public static RichTextConfig.RichTextConfigBuild from(String source) {
        return fromHtml(source);
    }

    public static RichTextConfig.RichTextConfigBuild fromHtml(String source) {
        return new RichTextConfig.RichTextConfigBuild(source);
    }

    public void clear() {
        textView = null;
    }

    void show() {
        TextView view = textView;
        view.setMovementMethod(LinkMovementMethod.getInstance());
        view.setText(Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY, new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                return loadImage(src);
            }
        }, null));
    }

    /** An empty drawable at once; the picture is put into it, and the text laid out again, once loaded. */
    private Drawable loadImage(String src) {
        final LevelListDrawable holder = new LevelListDrawable();
        holder.setBounds(0, 0, 0, 0);
        Request request;
        try {
            request = new Request.Builder().url(src).build();
        } catch (IllegalArgumentException e) {
            return holder;
        }
        // Each picture is fetched afresh on every call in this stub, with no memory or disk cache,
        // unlike RichText, which can cache loaded pictures; a failed load just leaves the empty
        // drawable in place.
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                response.close();
                final TextView view = textView;
                if (bitmap == null || view == null) {
                    return;
                }
                view.post(new Runnable() {
                    @Override
                    public void run() {
                        if (textView != view) {
                            return;
                        }
                        int room = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
                        int width = room > 0 ? Math.min(room, bitmap.getWidth()) : bitmap.getWidth();
                        int height = bitmap.getHeight() * width / Math.max(1, bitmap.getWidth());
                        holder.addLevel(1, 1, new BitmapDrawable(view.getResources(), bitmap));
                        holder.setLevel(1);
                        holder.setBounds(0, 0, width, height);
                        view.setText(view.getText());
                    }
                });
            }
        });
        return holder;
    }
}
