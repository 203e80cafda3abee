/*
 * Gives Gson the raw HttpResponse type for reading a cancel reply, so only the status and message
 * fields are read.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Type token for a raw HttpResponse. The callback is kept but not used.
 */
class DGDJResponseTypeToken extends TypeToken<HttpResponse> {
    final DGDJCancelBetCallback callback;

    DGDJResponseTypeToken(DGDJCancelBetCallback callback) {
        this.callback = callback;
    }
}
