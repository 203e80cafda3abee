/*
 * Consumes the reply to a cancel request that a HunderdNiuFragment sends for one message id. The
 * reply is read through ResponseType as a raw HttpResponse, so only status and message matter.
 * After the room list drops the message, a RemoveMessageTask built from this callback is posted to
 * the UI thread.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;

import java.lang.reflect.Type;

import app.callback.ResultCallback;

import app.helper.JsonUtils;

/**
 * Handles a cancel-order result for one message. On status 200, it deletes the message from the
 * adapter and, on the UI thread, from the fragment. Status -1010 fails silently, and any other
 * status shows the server message.
 */
class HundredNiuCancelBetCallback implements ResultCallback<String> {
    final HunderdNiuFragment owner;
    final String msgId;

    HundredNiuCancelBetCallback(HunderdNiuFragment owner, String msgId){
        this.owner = owner;
        this.msgId = msgId;
    }

    @Override
    public void accept(String result) {
        // The raw type gives no body to read, so status and message are all this callback uses.
        Type type = new ResponseType(this).getType();
        HttpResponse response = JsonUtils.getGson().fromJson(result, type);
        if (response.getStatus() != 200) {
            if (response.getStatus() != -1010) {
                owner.showToast(response.getMessage());
            }
            return;
        }
        owner.showToast("撤单成功");
        // A null message id still shows the success toast but removes nothing.
        if (msgId != null) {
            owner.msgAdapter.deleteById(msgId);
            // getActivity() must still return the host at this point, since the task is posted
            // through it.
            owner.getActivity().runOnUiThread(new RemoveMessageTask(this));
        }
    }
}
