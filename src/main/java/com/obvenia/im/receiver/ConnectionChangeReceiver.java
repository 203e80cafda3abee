/*
 * Handles a connectivity broadcast by checking whether Wi-Fi or mobile data is connected. When
 * neither is, it sets the app's connection state, reports the error to WebSocketManager, cancels
 * its pending requests, posts an EventBean on the EventBus and shows a toast. Otherwise it posts
 * the plain string networkConnected on the same bus.
 */
package com.obvenia.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.EventBean;
import com.obvenia.im.model.bean.SignalData;

import app.helper.EventBus;

import app.misc.ToastUtil;

import app.socket.WebSocketManager;

public class ConnectionChangeReceiver extends BroadcastReceiver {

    private static final String TAG = ConnectionChangeReceiver.class.getSimpleName();

    @Override
    public void onReceive(Context context, Intent intent) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_WIFI);
        // getNetworkInfo can return null when the device has no network of this type. That leaves
        // the state null, which counts as not connected.
        NetworkInfo.State wifiConn = wifiInfo != null ? wifiInfo.getState() : null;
        boolean isWifiConn = (NetworkInfo.State.CONNECTED == wifiConn);
        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(
                ConnectivityManager.TYPE_MOBILE);
        NetworkInfo.State mobileConn = mobileInfo != null ? mobileInfo.getState() : null;
        boolean isMobileConn = (NetworkInfo.State.CONNECTED == mobileConn);

        if (isWifiConn == false && isMobileConn == false) {
            App.getInstance().setConnectionState(3);
            String s = getClass().getName();
            s+=("onReceive: 检测到网络连接已断开");
            WebSocketManager.reportNetworkError();
            // Pending socket requests are dropped at once instead of being left waiting while no
            // network is connected.
            WebSocketManager.getInstance().cancelPendingRequests();
            EventBean signal = new EventBean("999", new SignalData("", 0, "", "", 0));
            EventBus.getInstance().post(signal);
            ToastUtil.show("网络连接已断开");
        } else {

            EventBus.getInstance().post("networkConnected");
        }
    }

}
