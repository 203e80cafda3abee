/*
 * Drives phone binding end to end through the real UI. openFromSettings walks from MainActivity's
 * Mine tab through Settings to BindPhoneActivity. bindNew types a number, requests its code, reads
 * back the code the ServerRule's server recorded for that number and submits it. The first test
 * binds a phone to an account that has none. The second first proves ownership of the already
 * bound phone, refusing a wrong code before accepting the right one. Both set validationClose to
 * "n" before opening the screen, because openFromSettings waits for the home bean to report that
 * value.
 */
package com.obvenia.im.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.main.activity.MainActivity;
import com.obvenia.im.ui.main.fragment.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import androidx.fragment.app.Fragment;
import app.storage.UserManager;
import support.ServerRule;
import support.SignedIn;

/** Bind a first phone from Settings with the SMS code the stand-in sent to it. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** The phone row of Settings, opened from the Mine tab with SMS validation on. */
    private BindPhoneActivity openFromSettings() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits until the home bean has loaded and carries the "n" each test set. Without this
        // wait, the Mine fragment and the Settings row could be used before the app has the
        // server's setting.
        ServerRule.waitFor(() -> App.getHomeBean() != null && "n".equals(App.getHomeBean().getValidation_close()));
        MineFragment mine = null;
        // Keeps the last MineFragment found. If none is attached, mine stays null and the next
        // line throws.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MineFragment) mine = (MineFragment) f;
        mine.getView().findViewById(R.id.ll_settings).performClick();
        // Each hop only records the next activity's intent on the shadow, so the test builds that
        // activity itself from the captured intent.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.rl_phone).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        return Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get();
    }

    /** Types a new number, asks for its code and submits the code the stand-in sent to it. */
    private void bindNew(BindPhoneActivity screen, String phone) {
        ((EditText) screen.findViewById(R.id.et_phone)).setText(phone);
        screen.findViewById(R.id.tv_submit).performClick();
        // The new-phone code field appears only after the number was accepted, so the code is
        // typed only once this wait ends.
        ServerRule.waitFor(() -> screen.findViewById(R.id.ll_new_phone_code).getVisibility() == View.VISIBLE);
        ((EditText) screen.findViewById(R.id.et_new_phone_code)).setText(stand.server.state.smsCode(phone));
        screen.findViewById(R.id.tv_submit_1).performClick();
        // The screen finishes itself on success. A refused code would leave this wait unmet.
        ServerRule.waitFor(screen::isFinishing);
    }

    @Test
    public void aPhoneIsBoundWithTheCodeSentToIt() {
        stand.server.state.validationClose = "n";
        SignedIn.user(stand, "paul", 0);
        BindPhoneActivity screen = openFromSettings();

        // Submitting with no number is refused on the screen without a server round trip, so
        // idling the main looper is enough for the toast to show.
        screen.findViewById(R.id.tv_submit).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());

        bindNew(screen, "13800138000");
        // Both the server account and the locally stored user must carry the new number.
        assertEquals("13800138000", stand.server.state.account("paul").phoneNo);
        assertEquals("13800138000", UserManager.getInstance().getUser().getPhoneNo());
    }

    @Test
    public void aBoundPhoneIsChangedAfterItsOwnCodeIsChecked() {
        stand.server.state.validationClose = "n";
        User user = SignedIn.user(stand, "vera", 0);
        stand.server.state.account("vera").phoneNo = "13700137000";
        user.setPhoneNo("13700137000");
        UserManager.getInstance().saveUser(user);
        BindPhoneActivity screen = openFromSettings();

        // With a phone already bound, the screen first asks for a code sent to the old number.
        screen.findViewById(R.id.tv_get_code).performClick();
        ServerRule.waitFor(() -> stand.server.state.smsCode("13700137000") != null);
        String sent = stand.server.state.smsCode("13700137000");
        EditText code = screen.findViewById(R.id.et_code);
        // Picks a code that surely differs from the one sent: if the sent code is 000000 it types
        // 000001, otherwise it types 000000.
        code.setText(sent.equals("000000") ? "000001" : "000000");
        screen.findViewById(R.id.tv_next).performClick();
        ServerRule.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        code.setText(sent);
        screen.findViewById(R.id.tv_next).performClick();
        // Only a correct old-phone code reveals the new-phone section, which bindNew then fills
        // in.
        ServerRule.waitFor(() -> screen.findViewById(R.id.ll_bind_new_phone).getVisibility() == View.VISIBLE);

        bindNew(screen, "13600136000");
        assertEquals("更改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13600136000", stand.server.state.account("vera").phoneNo);
    }
}
