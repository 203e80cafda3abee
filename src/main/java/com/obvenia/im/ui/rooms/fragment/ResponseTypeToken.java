/*
 * Gson type token for a raw HttpResponse, used by CancelOrderCallback to parse cancel replies; the
 * callback field is only stored.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

class ResponseTypeToken extends TypeToken<HttpResponse>
{
    final CancelOrderCallback callback;

    ResponseTypeToken(CancelOrderCallback cancelordercallback)
    {
        super();
        callback = cancelordercallback;
    }
}
