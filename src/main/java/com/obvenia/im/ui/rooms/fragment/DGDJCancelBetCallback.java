/*
 * Consumes the reply to a DGDJFragment cancel-order request. The reply is read through
 * DGDJResponseTypeToken, so only its status and message are used. On success the order's message
 * leaves the room list here, and DGDJReloadRunnable then calls onMessageDeleted on the UI thread
 * to remove it from both lists.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;

import java.lang.reflect.Type;

import app.helper.JsonUtils;

import io.reactivex.functions.Consumer;

/**
 * Handles the cancel-order reply. On success it removes the bet message whose id equals the order
 * id.
 */
class DGDJCancelBetCallback implements Consumer<String> {
    final DGDJFragment fragment;
    /**
     * The id of the cancelled order, which is also the id of the bet message shown for it.
     */
    final String orderId;

    DGDJCancelBetCallback(DGDJFragment fragment, String orderId) {
        this.fragment = fragment;
        this.orderId = orderId;
    }

    @Override
    public void accept(String msg) {
        Type httpResponseType = new DGDJResponseTypeToken(this).getType();
        HttpResponse response = JsonUtils.getGson().fromJson(msg, httpResponseType);

        // 200 removes the message and notifies the fragment on the UI thread. -1010 is ignored.
        // Any other status shows the server message.
        if (response.getStatus() == 200) {
            fragment.showToast("撤单成功");
            // Without an order id there is nothing to remove, so only the success message is
            // shown.
            if (orderId != null) {
                // The room list is updated at once; the posted runnable repeats the removal and
                // also covers the "mine" list.
                fragment.msgAdapter.deleteById(orderId);
                fragment.getActivity().runOnUiThread(new DGDJReloadRunnable(this));
            }
        } else if(response.getStatus()!=-1010) {
            fragment.showToast(response.getMessage());
        }
    }
}
