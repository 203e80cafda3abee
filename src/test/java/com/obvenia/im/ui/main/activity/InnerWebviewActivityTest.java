/*
 * Checks that MaintenanceActivity's refresh button opens InnerWebviewActivity at the kfUrl it was
 * given. The maintenance screen is built from the extras a maintenance push supplies, the started
 * intent is used to build the web screen, and the WebView's last loaded URL must equal kfUrl.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.obvenia.im.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.ServerRule;

/** The maintenance screen's button opens the customer-service page the maintenance push named. */
@RunWith(RobolectricTestRunner.class)
public class InnerWebviewActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void theMaintenanceScreenOpensTheServicePage() {
        // Any address on the test server works, since only the URL that gets loaded is compared.
        String kfUrl = stand.server.httpUrl() + "/kf";
        // The extras of BaseActivity.showMaintenance (a 440 push with the home's url_kf).
        Intent pushed = new Intent().putExtra("message", "系统维护中").putExtra("kfUrl", kfUrl);
        MaintenanceActivity maintenance = Robolectric.buildActivity(MaintenanceActivity.class, pushed).setup().get();
        // The button with id refresh is the one that starts the web screen.
        maintenance.findViewById(R.id.refresh).performClick();

        InnerWebviewActivity page = Robolectric.buildActivity(InnerWebviewActivity.class, shadowOf(maintenance).getNextStartedActivity()).setup().get();
        // The WebView sits two containers deep inside mLinearLayout.
        WebView view = (WebView) ((ViewGroup) page.mLinearLayout.getChildAt(0)).getChildAt(0);
        assertEquals(kfUrl, shadowOf(view).getLastLoadedUrl());
    }
}
