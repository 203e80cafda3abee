/*
 * Static holders for the three server addresses. They start as "" and are filled by load, which is
 * package-private and called by App.onCreate.
 */
package com.obvenia.im.app;

import com.obvenia.im.R;

/**
 * Server addresses. They are read from the string resources ws_url, http_url and file_url when the
 * App starts; /home later replaces httpUrl and fileUrl with the server's own.
 */
public class AppConfig {

    public static String wsUrl = "";
    public static String httpUrl = "";
    public static String fileUrl = "";

    static void load(App app) {
        wsUrl = app.getString(R.string.ws_url);
        httpUrl = app.getString(R.string.http_url);
        fileUrl = app.getString(R.string.file_url);
    }
}
