/*
 * Checks opening subordinate accounts by hand and upgrading them, acting as a super agent. The
 * @Before step signs in boss and sets type 04 both on the server's account and on the locally
 * saved user, so the app and the server both see boss as a super agent. The tests drive
 * SubordinateActivity, UserTypeActivity, StatementActivity and UpgradeActivity through clicks and
 * captured intents. They then read the server's state to confirm the type the new or upgraded
 * account received.
 */
package com.obvenia.im.ui.main.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.ui.account.activity.StatementActivity;
import com.obvenia.im.ui.account.activity.UpgradeActivity;
import com.obvenia.im.ui.account.activity.UserTypeActivity;
import com.obvenia.im.ui.main.activity.SubordinateActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import app.storage.UserManager;
import server.State;
import support.ServerRule;
import support.SignedIn;

/** Subordinates: a super agent (04) opens a player's account by hand; it joins the team and can be upgraded. */
@RunWith(RobolectricTestRunner.class)
public class HandmakeSubFragmentTest {
    @Rule
    public final ServerRule stand = new ServerRule();
    /**
     * This test's server state, kept for setting account types and reading accounts back.
     */
    private State state;
    private User me;

    @Before
    public void superAgent() {
        me = SignedIn.user(stand, "boss", 0);
        state = stand.server.state;
        state.account("boss").userType = "04";
        me.setUserType("04");
        UserManager.getInstance().saveUser(me);
    }

    /**
     * Clicks and then runs posted work, so the toasts and dialogs the click triggers exist before
     * the checks.
     */
    private static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anEmptyFieldIsRefusedAndAPlayerOpenedByHandJoinsTheTeam() {
        // Mine's 下级开户 row starts the screen with no extras; the first tab shows the agent link.
        SubordinateActivity screen = Robolectric.buildActivity(SubordinateActivity.class, new Intent(App.getInstance(), SubordinateActivity.class)).setup().get();
        TextView link = screen.findViewById(R.id.tv_link);
        // The agent link is the register URL with boss's user id as inviteCode; waiting for it
        // also means the screen has loaded.
        ServerRule.waitFor(() -> link.getText().toString().equals(stand.server.httpUrl() + "/register?inviteCode=" + me.getUserId()));

        EditText name = screen.findViewById(R.id.et_userId), password = screen.findViewById(R.id.et_pwd);
        // Validation order: with both fields empty the account prompt comes first, and with a name
        // but no password the password prompt follows.
        tap(screen.findViewById(R.id.btn_to_save));
        assertEquals("请输入要注册的账号", ShadowToast.getTextOfLatestToast());
        name.setText("kid");
        tap(screen.findViewById(R.id.btn_to_save));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A super agent opens agents unless it picks 玩家 in the type list.
        tap(screen.findViewById(R.id.ll_type));
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        Activity types = Robolectric.buildActivity(UserTypeActivity.class, pick).setup().get();
        ListView list = types.findViewById(R.id.lv_countrys);
        // Row 1 of the type list is 玩家, as the label check below confirms.
        list.getAdapter().getView(1, null, list).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        assertEquals("玩家", ((TextView) screen.findViewById(R.id.tv_type)).getText().toString());

        password.setText("Kid12345");
        tap(screen.findViewById(R.id.btn_to_save));
        // The answer's dialog follows the loading dialog.
        TextView[] message = new TextView[1];
        // A dialog without a tv_message view does not end the wait, so the loop passes over any
        // dialog shown before the answer.
        ServerRule.waitFor(() -> ShadowDialog.getLatestDialog() != null && (message[0] = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message)) != null);
        assertEquals("注册成功\n账号：kid\n密码：Kid12345", message[0].getText().toString());
        // The server created kid as type 01.
        assertEquals("01", state.account("kid").userType);

        // The team statement (Mine's 团队管理) lists the new player.
        View row = member(members());
        assertEquals("kid 玩家", ((TextView) row.findViewById(R.id.tv_title)).getText() + " " + ((TextView) row.findViewById(R.id.tv_status_text)).getText());
    }

    @Test
    public void aDirectPlayerIsUpgradedToAgentFromTheMemberList() {
        // kid is created directly under boss as type 01, without going through the screen.
        state.agents.subordinate(state.account("boss"), "kid", "Kid12345", "01");
        FragmentActivity statement = members();
        // ll_all on the member's row starts UpgradeActivity for that member.
        member(statement).findViewById(R.id.ll_all).performClick();
        Intent next = shadowOf(statement).getNextStartedActivity();
        UpgradeActivity upgrade = Robolectric.buildActivity(UpgradeActivity.class, next).setup().get();
        assertEquals("kid", ((TextView) upgrade.findViewById(R.id.tv_id_id)).getText().toString());
        tap(upgrade.findViewById(R.id.tv_text));
        // The upgrade screen finishes once the server answers; only then are the toast and the new
        // type checked.
        ServerRule.waitFor(upgrade::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals("02", state.account("kid").userType);
    }

    /** The team statement as Mine's 团队管理 opens it, once its 会员 page counts one player. */
    private FragmentActivity members() {
        FragmentActivity statement = Robolectric.buildActivity(StatementActivity.class, new Intent(App.getInstance(), StatementActivity.class)).setup().get();
        // The 会员 page counting one player and no agents shows that the member list has loaded.
        ServerRule.waitFor(() -> page(statement) != null && "会员:1/代理:0/玩家:1".equals(((TextView) page(statement).findViewById(R.id.tv_title_1)).getText().toString()));
        return statement;
    }

    private static View page(FragmentActivity statement) {
        for (Fragment f : statement.getSupportFragmentManager().getFragments()) {
            // The page is the fragment whose type argument is 0; fragments without a created view
            // are skipped, so callers can poll until the page exists.
            if (f.getArguments() != null && "0".equals(f.getArguments().getString("type")) && f.getView() != null) return f.getView();
        }
        return null;
    }

    private static View member(FragmentActivity statement) {
        ListView rows = page(statement).findViewById(R.id.lv_history);
        // Inflates the first member row through the adapter, the way the list would.
        return rows.getAdapter().getView(0, null, rows);
    }
}
