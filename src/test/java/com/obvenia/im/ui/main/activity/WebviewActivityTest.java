/*
 * Checks the Find tab's promotions link. WebviewActivity loads the page with the signed-in user's
 * access token and sets its title. The page's JavaScript bridge, called here directly, reveals a
 * menu button that opens the rule text in H5ActivityIntroActivity. The WebView is reached through
 * the activity's layout, and the bridge is the object registered under the name android.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.main.fragment.FindFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.ServerRule;
import support.SignedIn;

/** The Find tab's promotions link opens the web page with the login token; the page's bridge shows its rules. */
@RunWith(RobolectricTestRunner.class)
public class WebviewActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void thePromotionsPageGetsTheTokenAndItsBridgeOpensTheRules() {
        // wendy's access token is taken from the returned User to rebuild the expected URL.
        User user = SignedIn.user(stand, "wendy", 10);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FindFragment find = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) find = (FindFragment) f;
        }
        find.getView().findViewById(R.id.cr_common_activity).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), page.getComponent().getClassName());

        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, page).setup().get();
        WebView view = (WebView) ((ViewGroup) web.mLinearLayout.getChildAt(0)).getChildAt(0);
        String token = user.getAccessToken();
        // The token appears twice, as accessToken and in the trailing token parameter, with
        // source=android between them; the string must match exactly.
        assertEquals(stand.server.httpUrl() + "/#/dailyActivity?accessToken=" + token + "&source=android&?token=" + token,
                shadowOf(view).getLastLoadedUrl());
        assertEquals("优惠活动", ((TextView) web.findViewById(R.id.tv_title)).getText().toString());

        // The page calls android.showRule(type 1 = text, rule): the menu button opens the rules.
        WebviewActivity.JsBridge bridge = (WebviewActivity.JsBridge) shadowOf(view).getJavascriptInterface("android");
        bridge.showRule("1", "每日首存送彩金");
        View menu = web.findViewById(R.id.iv_detail);
        // The menu button is visible once showRule has been called.
        assertEquals(View.VISIBLE, menu.getVisibility());
        menu.performClick();
        Intent rules = shadowOf(web).getNextStartedActivity();
        H5ActivityIntroActivity intro = Robolectric.buildActivity(H5ActivityIntroActivity.class, rules).setup().get();
        assertEquals("优惠活动", intro.tvTitle.getText().toString());
        assertEquals("每日首存送彩金", intro.content.getText().toString());
    }
}
