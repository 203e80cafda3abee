/*
 * Gives Gson the raw HttpResponse type, and keeps a reference to the callback that created it.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

class CancelResponseType extends TypeToken<HttpResponse> {
    final CancelBetCallback callback;

    CancelResponseType(CancelBetCallback callback) {
        this.callback = callback;
    }
}
