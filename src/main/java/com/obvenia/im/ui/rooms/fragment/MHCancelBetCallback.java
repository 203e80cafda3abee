/*
 * Turns the JSON reply of a cancel-bet request into feedback on an MHFragment. accept parses the
 * reply with the shared Gson through an MHResponseTypeToken and then branches on the status code.
 * The fragment and message id are fixed at construction, so each instance serves exactly one
 * request.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;

import java.lang.reflect.Type;

import app.helper.JsonUtils;

import io.reactivex.functions.Consumer;

/**
 * Handles the cancel-bet reply for one message. On status 200, the message is deleted from the
 * adapter and also removed on the UI thread. Status -1010 is silent. Any other status shows the
 * server's message.
 */
class MHCancelBetCallback implements Consumer<String> {
    final MHFragment fragment;
    final String msgId;

    MHCancelBetCallback(MHFragment fragment, String msgId) {
        this.fragment = fragment;
        this.msgId = msgId;
    }

    @Override
    public void accept(String json) {
        // The reply is parsed as a raw HttpResponse. Only the status and message are read.
        Type type = new MHResponseTypeToken(this).getType();
        HttpResponse res = JsonUtils.getGson().fromJson(json, type);
        if (res.getStatus() == 200) {
            fragment.showToast("撤单成功");
            // A null msgId still gets the success toast, but nothing is deleted from the adapter
            // and no runnable is posted.
            if (msgId != null) {
                fragment.msgAdapter.deleteById(msgId);
                // deleteById runs on whatever thread delivers the reply; only the UiUpdateRunnable
                // is posted to the UI thread.
                fragment.getActivity().runOnUiThread(new UiUpdateRunnable(this));
            }
        } else if (res.getStatus() == -1010) {
        } else {
            fragment.showToast(res.getMessage());
        }
    }
}
