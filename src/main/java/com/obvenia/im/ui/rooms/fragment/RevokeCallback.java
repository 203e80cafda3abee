/*
 * Handles the server's reply to a revoke request. On status 200 it shows a success toast and, when
 * an id was given, deletes that message from msgAdapter and posts onMessageDeleted to the UI
 * thread. Any other status shows the server's message.
 */
package com.obvenia.im.ui.rooms.fragment;

import app.helper.JsonUtils;

import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import io.reactivex.functions.Consumer;

class RevokeCallback implements Consumer<String> {
    final String revokedId;
    final BaobaoCaiGameFragment fragment;

    RevokeCallback(BaobaoCaiGameFragment baobaoCaiGameFragment, String str) {
        this.fragment = baobaoCaiGameFragment;
        this.revokedId = str;
    }

    @Override
    public void accept(String str) {
        TypeToken<HttpResponse> typeToken = new RevokeResponseType(this);
        HttpResponse httpResponse = (HttpResponse) JsonUtils.getGson().fromJson(str, typeToken.getType());
        if (httpResponse.getStatus() == 200) {
            this.fragment.showToast("撤单成功");
            // A null id still shows the success toast but removes nothing.
            if (this.revokedId != null) {
                this.fragment.msgAdapter.deleteById(this.revokedId);
                this.fragment.getActivity().runOnUiThread(new RemoveRevokedRunnable(this));
                return;
            }
            return;
        }
        this.fragment.showToast(httpResponse.getMessage());
    }
}
