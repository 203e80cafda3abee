/*
 * Gson type token for a raw HttpResponse that also keeps the PcEggCancelBetCallback passed in at
 * construction.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

class HttpResponseTypeToken extends TypeToken<HttpResponse> {
    final PcEggCancelBetCallback callback;

    HttpResponseTypeToken(PcEggCancelBetCallback callback) {
        this.callback = callback;
    }
}
