/*
 * Handles the server reply to a bet cancel request. On status 200 it shows a toast and removes the
 * message with the cancelled id from the adapter, then posts ReloadRunnable to the UI thread so
 * the fragment's onMessageDeleted runs. Status -1010 is handled silently; any other status shows
 * the server's message.
 */
package com.obvenia.im.ui.rooms.fragment;

import com.obvenia.im.model.web.support.HttpResponse;

import android.app.Activity;

import java.lang.reflect.Type;

import app.helper.JsonUtils;

import app.callback.ResultCallback;

class CancelOrderCallback implements ResultCallback<String> {
    final CQSSCFragment fragment;
    final String msgId;

    CancelOrderCallback(CQSSCFragment cqsscFragment, String str) 
    {
        fragment = cqsscFragment;
        msgId = str;
    }

    @Override
    public void accept(String s) 
    {
        // The generic HttpResponse type comes from the ResponseTypeToken subclass, so only status
        // and message are read.
        Type type = (new ResponseTypeToken(this)).getType();
        HttpResponse response = (HttpResponse)JsonUtils.getGson().fromJson(s, type);
        if(response.getStatus() == 200)
        {
            fragment.showToast("撤单成功");
            if(msgId != null)
            {
                fragment.msgAdapter.deleteById(msgId);
                Activity activity = fragment.getActivity();
                if(activity != null)
                {
                    activity.runOnUiThread(new ReloadRunnable(this));
                }
            }
        } else
        if(response.getStatus() != -1010)
        {
            fragment.showToast(response.getMessage());
        }
    }
}
