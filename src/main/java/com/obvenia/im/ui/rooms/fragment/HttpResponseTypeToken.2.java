package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Type token for a raw HttpResponse. The callback is kept but not used.
 */
class HttpResponseTypeToken extends TypeToken<HttpResponse> {
    final CancelBetCallback callback;

    HttpResponseTypeToken(CancelBetCallback callback) {
        this.callback = callback;
    }
}
