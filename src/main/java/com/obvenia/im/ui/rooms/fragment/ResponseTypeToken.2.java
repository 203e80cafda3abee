package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a raw HttpResponse, used by CancelBetCallback. The callback field is held
 * but not read.
 */
class ResponseTypeToken extends TypeToken<HttpResponse> {
    final CancelBetCallback callback;

    ResponseTypeToken(CancelBetCallback callback) {
        this.callback = callback;
    }
}
