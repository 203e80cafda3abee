/*
 * A TypeToken subclass that gives Gson the raw HttpResponse type for parsing revoke replies.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

class RevokeResponseType extends TypeToken<HttpResponse> {
    final RevokeCallback callback;

    RevokeResponseType(RevokeCallback revokeCallback) {
        this.callback = revokeCallback;
    }
}
