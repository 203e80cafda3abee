/*
 * Drives the connectivity receiver through Robolectric shadows and watches the app's EventBus for
 * what it announces. The first test opens the socket, cuts all networks with a broadcast, then
 * restores Wi-Fi. The second calls the receiver directly with Wi-Fi up and no mobile network info
 * at all.
 */
package com.obvenia.im.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.EventBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.helper.EventBus;
import app.socket.WebSocketManager;
import support.ServerRule;

/** The connectivity broadcast the App registers for tells the app when the network goes and comes. */
@RunWith(RobolectricTestRunner.class)
public class ConnectionChangeReceiverTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /**
     * Builds Wi-Fi and mobile NetworkInfo objects in the requested states. It makes Wi-Fi the
     * active network if connected, else mobile, else none, then sends the connectivity broadcast
     * through the App so its registered receiver reacts.
     */
    private static void network(boolean wifi, boolean mobile) {
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo w = ShadowNetworkInfo.newInstance(wifi ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, wifi, wifi ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        NetworkInfo m = ShadowNetworkInfo.newInstance(mobile ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, mobile, mobile ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        shadowOf(manager).setActiveNetworkInfo(wifi ? w : mobile ? m : null);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, m);
        App.getInstance().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Test
    public void aLostNetworkIsReportedAndARestoredOneAnnounced() throws Exception {
        WebSocketManager.getInstance();
        // Waits until the socket reports open, so the later drop has a live connection to lose.
        ServerRule.waitFor(() -> !WebSocketManager.wsClosed);
        List<String> signals = new ArrayList<>();
        List<String> texts = new ArrayList<>();
        // Records every event signal type and every string event posted after this point.
        EventBus.getInstance().subscribe(EventBean.class, e -> signals.add(e.getSignalType()));
        EventBus.getInstance().subscribe(String.class, texts::add);

        network(false, false);
        // With no active network, the expected reaction is a 999 signal.
        ServerRule.waitFor(() -> signals.contains("999"));
        // connectionState is private, so reflection reads it; the test expects 3 after the loss,
        // alongside the expected toast text.
        java.lang.reflect.Field state = App.class.getDeclaredField("connectionState");
        state.setAccessible(true);
        assertEquals(3, state.getInt(App.getInstance()));
        assertEquals("网络连接已断开", ShadowToast.getTextOfLatestToast());

        network(true, false);
        // Restoring Wi-Fi alone must post the networkConnected string.
        ServerRule.waitFor(() -> texts.contains("networkConnected"));
    }

    @Test
    public void aDeviceWithoutAMobileRadioIsToldItIsConnected() {
        List<String> texts = new ArrayList<>();
        EventBus.getInstance().subscribe(String.class, texts::add);
        ConnectivityManager manager = (ConnectivityManager) App.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A null mobile entry models a device with no mobile radio.
        shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // The receiver is called directly rather than through a broadcast, and no active network
        // is set, so the result rests on the per-type network info alone.
        new ConnectionChangeReceiver().onReceive(App.getInstance(), new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ServerRule.waitFor(() -> texts.contains("networkConnected"));
    }
}
