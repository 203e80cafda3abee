/*
 * Checks that recharge and withdrawal notices delivered by the ServerRule's server are stored by
 * the app's model and shown as rows by BalanceHelperActivity. recharged and withdrawn make the
 * model calls the recharge and withdraw screens make, and the server state then settles each
 * request. MainActivity is set up before any settlement so the resulting notices are received and
 * kept. Delivery is asynchronous, so every read waits first on the model's kept list or on the
 * ListView's count. row flattens one adapter row into a single string so a whole row is compared
 * at once.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.BalanceHelperBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import support.ServerRule;
import support.SignedIn;

import static com.obvenia.im.ui.main.activity.BankInfoActivityTest.reply;

/** The stand-in's notices of a credited recharge and a paid or refused withdrawal (push 1002, chat type 07) are kept and listed by the balance helper. */
@RunWith(RobolectricTestRunner.class)
public class BalanceHelperActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** Applies for a recharge of amount by bank transfer, as the recharge screen does, and has the stand-in credit it. */
    private void recharged(String amount) {
        // A one-slot array lets the lambda store the answer, because a local captured by a lambda
        // must be effectively final.
        String[] reply = new String[1];
        App.getAppComponent().getModel().submitPayApply("bank", "1", amount, "", null, 0).subscribe(r -> reply[0] = r);
        // Blocks until the subscription has delivered, because the tradeNo to confirm is read out
        // of that answer's body.
        ServerRule.waitFor(() -> reply[0] != null);
        stand.server.state.agents.confirmRecharge(JsonParser.parseString(reply[0]).getAsJsonObject()
                .getAsJsonObject("body").get("tradeNo").getAsString());
    }

    private static String row(ListView list, int position) {
        // Asks the adapter for a new row view with no recycled view, so the text comes from the
        // item's current data and not from anything on screen.
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        // Joins title, amount, bank and status with single spaces and none after the status, e.g.
        // "充值到账提醒 88.00 银行转账 充值成功".
        for (int id : new int[]{R.id.tv_title, R.id.tv_amount, R.id.tv_bank, R.id.tv_status}) {
            text.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.tv_status ? "" : " ");
        }
        return text.toString();
    }

    @Test
    public void aCreditedRechargeIsKeptAndListed() {
        // The numeric user id becomes a String, the form getBalanceHelpers takes.
        String userId = SignedIn.user(stand, "hank", 0).getUserId() + "";
        // Main takes the pushes while the app runs.
        Robolectric.buildActivity(MainActivity.class).setup();
        recharged("88");
        // Waits on the stored notices rather than on any screen, so the helper opens with the
        // notice already in the store.
        ServerRule.waitFor(() -> App.getAppComponent().getModel().getBalanceHelpers(userId).size() == 1);

        BalanceHelperActivity helper = Robolectric.buildActivity(BalanceHelperActivity.class,
                new Intent(App.getInstance(), BalanceHelperActivity.class)).setup().get();
        ListView list = helper.findViewById(R.id.lv_balance);
        // Exactly one row shows that the first recharge's notice was listed once.
        assertEquals(1, list.getCount());
        assertEquals("充值到账提醒 88.00 银行转账 充值成功", row(list, 0));

        // A notice that comes while the helper is open is added below.
        recharged("20");
        // The same ListView instance reaching two rows shows the open screen added the later
        // notice without being rebuilt.
        ServerRule.waitFor(() -> list.getCount() == 2);
        assertEquals("充值到账提醒 20.00 银行转账 充值成功", row(list, 1));
    }

    /** Applies to withdraw amount to the card, as the withdraw screen does; the stand-in's record of it. */
    private static int withdrawn(int card, double amount) {
        MessageRepository model = App.getAppComponent().getModel();
        // Status 200 is required; the PIN matches the fund password set in the test.
        assertEquals(200, reply(model.applyWithdraw(card, amount, "123456")).get("status").getAsInt());
        // Returns the recordId of the first entry on page 1 (size 20) of the history, which
        // settleWithdrawal needs to find this withdrawal.
        return reply(model.getHistoryDetails("", "", "", 1, 20)).getAsJsonObject("body").getAsJsonArray("data")
                .get(0).getAsJsonObject().get("recordId").getAsInt();
    }

    @Test
    public void aPaidAndARefusedWithdrawalAreListed() {
        String userId = SignedIn.user(stand, "ivan", 300).getUserId() + "";
        MessageRepository model = App.getAppComponent().getModel();
        // A fund password has to exist before applyWithdraw can be called with "123456".
        reply(model.setFundPassword("", "123456"));
        // The bankInfoId from the bind answer is the card both withdrawals are paid to.
        int card = reply(model.bindBankCard("王伊万", "中国建设银行", "", "6217001234567890", "110000")).getAsJsonObject("body").get("bankInfoId").getAsInt();
        Robolectric.buildActivity(MainActivity.class).setup();
        // A null reason settles the withdrawal as paid; the refusal below passes its reason, which
        // the last assertion reads back.
        stand.server.state.settleWithdrawal(withdrawn(card, 100), null);
        stand.server.state.settleWithdrawal(withdrawn(card, 50), "银行卡信息有误");
        // The store keeps the notices of earlier runs: these are the last two.
        List<BalanceHelperBean> kept = model.getBalanceHelpers(userId);
        // Waits on the type of the newest kept entry instead of the list's size, which can include
        // older notices.
        ServerRule.waitFor(() -> !kept.isEmpty() && "04".equals(kept.get(kept.size() - 1).getType()));

        BalanceHelperActivity helper = Robolectric.buildActivity(BalanceHelperActivity.class,
                new Intent(App.getInstance(), BalanceHelperActivity.class)).setup().get();
        ListView list = helper.findViewById(R.id.lv_balance);
        // Rows are read by offset from the end, so the 100 paid shows second to last and the 50
        // refused shows last.
        int last = list.getCount() - 1;
        assertEquals("提现成功提醒 100.00 中国建设银行 已到账", row(list, last - 1));
        assertEquals("提现失败提醒 50.00 中国建设银行 已拒绝", row(list, last));
        // The refusal reason is shown in its own view of the row, outside the string that row
        // builds.
        assertEquals("银行卡信息有误", ((TextView) list.getAdapter().getView(last, null, list).findViewById(R.id.tv_refuse_reason)).getText().toString());
    }
}
