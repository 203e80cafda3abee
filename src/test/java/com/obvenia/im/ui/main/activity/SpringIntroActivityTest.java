/*
 * Checks that a web page switched into spring activity mode shows a rules button, and that the
 * button opens SpringIntroActivity with the home's rule image. The server's home data carries the
 * picture's URL, and MainActivity must have loaded it before the Find tab's link is tapped. The
 * page's JavaScript call is made directly on the bridge object the WebView holds.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.ui.main.fragment.FindFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import support.ServerRule;
import support.SignedIn;

/** A web page that turns into the spring activity gets a "规则" button showing the home's rule picture. */
@RunWith(RobolectricTestRunner.class)
public class SpringIntroActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void theSpringPagesRulesShowTheHomesRuleImage() throws Exception {
        // placeholder returns a URL on the server for the image; that URL is what the intro screen
        // must request.
        String ruleImage = stand.server.placeholder("spring-rules.png");
        stand.server.state.springActivity = Collections.singletonMap("ruleImage", ruleImage);
        SignedIn.user(stand, "wendy", 10);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for the home data so that the spring activity the click and the bridge
        // rely on is present.
        ServerRule.waitFor(() -> App.getHomeBean() != null && App.getHomeBean().getSpringActivity() != null);
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof FindFragment) f.getView().findViewById(R.id.cr_common_activity).performClick();
        }
        WebviewActivity web = Robolectric.buildActivity(WebviewActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // The WebView is the first child of mLinearLayout's first child.
        WebView view = (WebView) ((ViewGroup) web.mLinearLayout.getChildAt(0)).getChildAt(0);

        // The page calls android.changeToSpringActivity(): its "规则" button opens the rules.
        ((WebviewActivity.JsBridge) shadowOf(view).getJavascriptInterface("android")).changeToSpringActivity();
        View rules = web.findViewById(R.id.tv_text);
        assertEquals(View.VISIBLE, rules.getVisibility());
        rules.performClick();
        SpringIntroActivity intro = Robolectric.buildActivity(SpringIntroActivity.class, shadowOf(web).getNextStartedActivity()).setup().get();
        assertEquals("优惠活动", intro.tvTitle.getText().toString());
        Object request = intro.ivIntro.getTag(); // Glide's request for the picture
        // The request's private model field is read by reflection to compare the requested source
        // with ruleImage.
        java.lang.reflect.Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        assertEquals(ruleImage, model.get(request));
    }
}
