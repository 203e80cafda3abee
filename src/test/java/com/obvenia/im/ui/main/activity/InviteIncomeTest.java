/*
 * Checks that recharges by invited accounts pay their inviters, and that the invite screen, the
 * revenue ranking and the record list show those earnings. inviteScreenAfterRecharges builds the
 * shared chain. lena is signed in, mia and noah are registered under lena and mia, each of them
 * recharges through the app's model and the server confirms it, and lena is saved back as the
 * current user before InviteActivity opens. Both tests start from that screen and follow its links
 * by building each captured started intent.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import app.helper.JsonUtils;
import app.storage.UserManager;
import support.ServerRule;
import support.SignedIn;

/**
 * Lena invited mia, mia invited noah; both recharge, and the stand-in pays each inviter its
 * level's share. The invite screen leads to the revenue ranking and to lena's revenue records.
 */
@RunWith(RobolectricTestRunner.class)
public class InviteIncomeTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /**
     * The registration path is the same as in the invite screen's tests: the raw reply is awaited
     * and its body is parsed as a User.
     */
    private static User registerInvited(String name, int inviteCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", name);
        params.put("password", "Secret12");
        params.put("inviteCode", inviteCode);
        String[] reply = new String[1];
        App.getAppComponent().getModel().registerByAccount(params).subscribe(r -> reply[0] = r);
        ServerRule.waitFor(() -> reply[0] != null);
        return JsonUtils.getGson().<HttpResponse<User>>fromJson(reply[0], new TypeToken<HttpResponse<User>>() {}.getType()).getBody();
    }

    /** who applies for a bank-transfer recharge, as the recharge screen does, and the stand-in credits it. */
    private void recharges(User who, String amount) {
        // who is saved as the current user before the call, so the application goes out as that
        // account; recharges therefore depends on this order.
        UserManager.getInstance().saveUser(who);
        String[] reply = new String[1];
        App.getAppComponent().getModel().submitPayApply("bank", "1", amount, "", null, 0).subscribe(r -> reply[0] = r);
        ServerRule.waitFor(() -> reply[0] != null);
        // The reply's body.tradeNo names the application, and confirmRecharge on the server's
        // agent state credits it; the inviter shares come from this credit.
        stand.server.state.agents.confirmRecharge(JsonParser.parseString(reply[0]).getAsJsonObject()
                .getAsJsonObject("body").get("tradeNo").getAsString());
    }

    /** lena (signed in again at the end) earns 10 from mia's 1000 and 15 from noah's 3000; mia earns 30. */
    private InviteActivity inviteScreenAfterRecharges() {
        User lena = SignedIn.user(stand, "lena", 0);
        User mia = registerInvited("mia", lena.getUserId());
        User noah = registerInvited("noah", mia.getUserId());
        // Worked shares: mia's 1000 gives lena 1% = 10. noah's 3000 gives mia 1% = 30 and gives
        // lena, as second level, 0.5% = 15.
        recharges(mia, "1000");
        recharges(noah, "3000");
        // After recharges(noah) UserManager holds noah, so lena is restored before her invite
        // screen opens.
        UserManager.getInstance().saveUser(lena);
        return Robolectric.buildActivity(InviteActivity.class).setup().get();
    }

    /**
     * The row is inflated through the adapter the way the list would do it, so its text can be
     * read even if the list never laid out its rows.
     */
    private static String text(ListView list, int position, int id) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theRankingOrdersEarnersByTheirInviteRevenue() {
        InviteActivity invite = inviteScreenAfterRecharges();
        invite.findViewById(R.id.tv_income_rank).performClick();
        Intent next = shadowOf(invite).getNextStartedActivity();
        assertEquals(IncomeRankActivity.class.getName(), next.getComponent().getClassName());

        IncomeRankActivity rank = Robolectric.buildActivity(IncomeRankActivity.class, next).setup().get();
        ListView list = rank.findViewById(R.id.lv_rank);
        // The ranking loads asynchronously. Two earners are expected, mia and lena, because noah
        // invited nobody.
        ServerRule.waitFor(() -> list.getAdapter().getCount() == 2);
        // The highest earner comes first: mia's 30.00 ahead of lena's 10 + 15 = 25.00.
        assertEquals("mia 30.00", text(list, 0, R.id.tv_nick) + " " + text(list, 0, R.id.tv_money));
        assertEquals("lena 25.00", text(list, 1, R.id.tv_nick) + " " + text(list, 1, R.id.tv_money));
    }

    @Test
    public void theDetailListsTheUsersRevenueRecordsNewestFirst() {
        InviteActivity invite = inviteScreenAfterRecharges();
        // lena's income: recharge shares only.
        ServerRule.waitFor(() -> invite.tvIntro.getText().length() > 0);
        // Bet income stays 0.00 because nobody bet, and recharge income is 10 + 15 = 25.00.
        assertEquals("0.00 25.00 0", invite.tvBetIncome.getText() + " " + invite.tvRechargeIncome.getText() + " " + invite.tvRedNum.getText());
        invite.findViewById(R.id.tv_text).performClick();
        Intent next = shadowOf(invite).getNextStartedActivity();
        assertEquals(IncomeDetailActivity.class.getName(), next.getComponent().getClassName());

        IncomeDetailActivity detail = Robolectric.buildActivity(IncomeDetailActivity.class, next).setup().get();
        ListView list = detail.findViewById(R.id.lv_main);
        ServerRule.waitFor(() -> list.getAdapter().getCount() == 2);
        // Newest first: noah's later recharge produced the 15.00 record and mia's earlier one the
        // 10.00 record.
        assertEquals("充值收益 +15.00", text(list, 0, R.id.tv_type) + " " + text(list, 0, R.id.tv_money));
        assertEquals("充值收益 +10.00", text(list, 1, R.id.tv_type) + " " + text(list, 1, R.id.tv_money));
    }
}
