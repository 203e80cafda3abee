/*
 * Gson type token for a raw HttpResponse, carrying a reference to the cancel-bet callback that
 * created it.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

class ResponseType extends TypeToken<HttpResponse>{
    final HundredNiuCancelBetCallback callback;
    ResponseType(HundredNiuCancelBetCallback callback){
        this.callback = callback;
    }
}
