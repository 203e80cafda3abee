/*
 * Checks that a credited recharge raises the VIP level shown on the Mine tab and on
 * VipLevelIntroActivity. vera starts with no balance, applies for a 1000 bank recharge through the
 * app's model, and the server confirms it by tradeNo. Only after that is MainActivity built, so
 * its load already sees the new level. The level row's click is followed into the intro screen,
 * which loads its own data before the checks.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.ui.main.fragment.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.Fragment;
import support.ServerRule;
import support.SignedIn;

/** After a recharge of 1000 the Mine tab shows LV2, and its level opens the privileges of LV2 and LV3. */
@RunWith(RobolectricTestRunner.class)
public class VipLevelIntroActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void theRechargedLevelAndItsPrivilegesAreShown() {
        SignedIn.user(stand, "vera", 0);
        String[] reply = new String[1];
        // This is the same application call the recharge screen makes; the raw reply is captured
        // through a one-slot array.
        App.getAppComponent().getModel().submitPayApply("bank", "1", "1000", "", null, 0).subscribe(r -> reply[0] = r);
        ServerRule.waitFor(() -> reply[0] != null);
        stand.server.state.agents.confirmRecharge(JsonParser.parseString(reply[0]).getAsJsonObject()
                .getAsJsonObject("body").get("tradeNo").getAsString());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        TextView level = mine.getView().findViewById(R.id.tv_level);
        // The level is filled in after an asynchronous load; LV2 is the level reached with 1000
        // recharged.
        ServerRule.waitFor(() -> "LV2".equals(level.getText().toString()));
        mine.getView().findViewById(R.id.ll_level).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(VipLevelIntroActivity.class.getName(), next.getComponent().getClassName());

        VipLevelIntroActivity vip = Robolectric.buildActivity(VipLevelIntroActivity.class, next).setup().get();
        ServerRule.waitFor(() -> vip.tvLevel.getText().length() > 0);
        assertEquals("LV2", vip.tvLevel.getText().toString());
        // The privileges heading counts two, matching LV2, and the next level shown is LV3.
        assertEquals("我的特权（2）", vip.tvMyRight.getText().toString());
        assertEquals("下一等级：LV3", vip.tvNext.getText().toString());
    }
}
