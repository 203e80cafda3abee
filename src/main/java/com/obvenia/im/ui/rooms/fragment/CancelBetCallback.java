/*
 * Handles the reply to a bet cancellation. Status 200 shows a success toast, removes the message
 * by id from the fragment's adapter and, if the fragment still has an activity, runs
 * CancelRefreshTask on the UI thread. Status -1010 shows nothing, and any other status shows the
 * server message.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;

import android.app.Activity;

import java.lang.reflect.Type;

import app.helper.JsonUtils;

import app.callback.ResultCallback;

class CancelBetCallback implements ResultCallback<String> {
    final BaseGameFragment fragment;
    final String msgId;

    CancelBetCallback(BaseGameFragment fragment, String msgId) {
        this.fragment = fragment;
        this.msgId = msgId;
    }

    @Override
    public void accept(String response) {

        Type type = new CancelResponseType(this).getType();
        // The reply is parsed as a raw HttpResponse through CancelResponseType; only its status
        // and message are read.
        HttpResponse httpResponse = JsonUtils.getGson().fromJson(response, type);
        if (httpResponse.getStatus() == 200) {

            fragment.showToast("撤单成功");
            if (msgId != null) {
                fragment.msgAdapter.deleteById(msgId);
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new CancelRefreshTask(this));
                }

            }

        } else if (httpResponse.getStatus() != -1010) {
            fragment.showToast(httpResponse.getMessage());
        }
    }
}
