/*
 * Turns the JSON reply of a cancel-bet request into feedback on a PcEggFragment, parsing it with
 * the shared Gson through an HttpResponseTypeToken built around this callback. Any status other
 * than 200 or -1010 is shown to the user as the server's message in a toast.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;

import java.lang.reflect.Type;

import app.helper.JsonUtils;

import io.reactivex.functions.Consumer;

/**
 * Handles the cancel response. On 200 it removes the cancelled message and refreshes the list on
 * the UI thread. -1010 is ignored without a message.
 */
class PcEggCancelBetCallback implements Consumer<String> {
    final PcEggFragment fragment;
    final String msgId;

    PcEggCancelBetCallback(PcEggFragment fragment, String msgId) {
        this.fragment = fragment;
        this.msgId = msgId;
    }

    @Override
    public void accept(String json) {
        // The raw HttpResponse type is enough here, since only the status and message are read.
        Type type = new HttpResponseTypeToken(this).getType();
        HttpResponse response = JsonUtils.getGson().fromJson(json, type);
        if (response.getStatus() == 200) {
            fragment.showToast("撤单成功");
            // Without a msgId the success toast still shows, but nothing is deleted and no
            // RefreshRunnable is posted.
            if (msgId != null) {
                fragment.msgAdapter.deleteById(msgId);
                fragment.getActivity().runOnUiThread(new RefreshRunnable(this));
            }
        } else if (response.getStatus() != -1010) {
            fragment.showToast(response.getMessage());
        }
    }
}
