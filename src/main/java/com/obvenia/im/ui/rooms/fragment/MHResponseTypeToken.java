/*
 * Supplies MHCancelBetCallback with the reflected HttpResponse type for Gson: subclassing
 * TypeToken captures the type argument, which getType() returns.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

/**
 * Gson type token for a raw HttpResponse, used by MHCancelBetCallback. The callback field is held
 * but not read.
 */
class MHResponseTypeToken extends TypeToken<HttpResponse> {
    final MHCancelBetCallback callback;

    MHResponseTypeToken(MHCancelBetCallback callback) {
        this.callback = callback;
    }
}
