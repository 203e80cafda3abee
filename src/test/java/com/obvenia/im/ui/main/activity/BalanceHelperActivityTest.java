package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.obvenia.im.R;
import com.obvenia.im.app.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import support.ServerRule;
import support.SignedIn;

/** J16: the stand-in's notice of a credited recharge (push 1002, chat type 07) is kept and listed by the balance helper. */
@RunWith(RobolectricTestRunner.class)
public class BalanceHelperActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** Applies for a recharge of amount by bank transfer, as the recharge screen does, and has the stand-in credit it. */
    private void recharged(String amount) {
        String[] reply = new String[1];
        App.getAppComponent().getModel().submitPayApply("bank", "1", amount, "", null, 0).subscribe(r -> reply[0] = r);
        ServerRule.waitFor(() -> reply[0] != null);
        stand.server.state.agents.confirmRecharge(JsonParser.parseString(reply[0]).getAsJsonObject()
                .getAsJsonObject("body").get("tradeNo").getAsString());
    }

    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        StringBuilder text = new StringBuilder();
        for (int id : new int[]{R.id.tv_title, R.id.tv_amount, R.id.tv_bank, R.id.tv_status}) {
            text.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.tv_status ? "" : " ");
        }
        return text.toString();
    }

    @Test
    public void aCreditedRechargeIsKeptAndListed() {
        String userId = SignedIn.user(stand, "hank", 0).getUserId() + "";
        // Main takes the pushes while the app runs.
        Robolectric.buildActivity(MainActivity.class).setup();
        recharged("88");
        ServerRule.waitFor(() -> App.getAppComponent().getModel().getBalanceHelpers(userId).size() == 1);

        BalanceHelperActivity helper = Robolectric.buildActivity(BalanceHelperActivity.class,
                new Intent(App.getInstance(), BalanceHelperActivity.class)).setup().get();
        ListView list = helper.findViewById(R.id.lv_balance);
        assertEquals(1, list.getCount());
        assertEquals("充值到账提醒 88.00 银行转账 充值成功", row(list, 0));

        // A notice that comes while the helper is open is added below.
        recharged("20");
        ServerRule.waitFor(() -> list.getCount() == 2);
        assertEquals("充值到账提醒 20.00 银行转账 充值成功", row(list, 1));
    }
}
