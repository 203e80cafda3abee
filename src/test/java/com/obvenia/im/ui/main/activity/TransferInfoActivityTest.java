/*
 * Follows an offline bank-transfer recharge from the amount screen through the confirm step to the
 * transfer details. RechargeSelectActivity is built with the extras it expects, and its submit
 * sends the application to the server. The started intent's info and payWayName extras feed
 * TransferConfirmActivity, whose button opens TransferInfoActivity. The details must show the pay
 * way, the payee, the amount and the order number taken from that same info.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.app.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

import support.ServerRule;
import support.SignedIn;

/** Offline transfer: an application's payee is shown on the confirm step's transfer details. */
@RunWith(RobolectricTestRunner.class)
public class TransferInfoActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void theTransferDetailsShowThePayeeOfTheApplication() {
        SignedIn.user(stand, "hank", 0);
        // The bank transfer pay way as RechargePagerFragment passes it on.
        Object way = ((List<?>) stand.server.state.agents.payChannels.get(0).get("payWays")).get(0);
        Activity select = Robolectric.buildActivity(RechargeSelectActivity.class, new Intent(App.getInstance(), RechargeSelectActivity.class)
                .putExtra("payWaysBean", app.helper.JsonUtils.toJson(way)).putExtra("payCatalog", "01").putExtra("showRate", false)).setup().get();
        ((EditText) select.findViewById(R.id.et_amount)).setText("200");
        // Runs posted work so the typed amount is taken up before the button is clicked.
        ShadowLooper.idleMainLooper();
        select.findViewById(R.id.btn_get_qr).performClick();
        Intent[] applied = new Intent[1];
        // The application is answered asynchronously, and the next started intent appears only
        // after the reply.
        ServerRule.waitFor(() -> (applied[0] = shadowOf(select).getNextStartedActivity()) != null);

        // The confirm step gets the application as "info" and forwards it to the details.
        Activity confirm = Robolectric.buildActivity(TransferConfirmActivity.class, new Intent(App.getInstance(), TransferConfirmActivity.class)
                .putExtra("info", applied[0].getStringExtra("info")).putExtra("payWayName", applied[0].getStringExtra("payWayName"))).setup().get();
        confirm.findViewById(R.id.btn_get_qr).performClick();
        Intent next = shadowOf(confirm).getNextStartedActivity();
        assertEquals(TransferInfoActivity.class.getName(), next.getComponent().getClassName());

        TransferInfoActivity info = Robolectric.buildActivity(TransferInfoActivity.class, next).setup().get();
        // The amount 200 is shown as 200.0; the payee name and number come from the server's bank
        // channel.
        assertEquals("银行转账 Obvenia 6222000000000000 200.0", info.tvPayWay.getText() + " " + info.tvCollectionName.getText() + " "
                + info.tvCollectionId.getText() + " " + info.tvAmountHintAmount.getText());
        // The order number is read from the info JSON so the hint can be compared exactly.
        String tradeNo = com.google.gson.JsonParser.parseString(applied[0].getStringExtra("info")).getAsJsonObject().get("tradeNo").getAsString();
        assertEquals("订单号" + tradeNo + "\n\n充值金额：200.0元", info.tvIdHint.getText().toString());
    }
}
