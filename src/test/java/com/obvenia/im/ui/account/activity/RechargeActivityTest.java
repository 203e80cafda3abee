/*
 * Drives the recharge flow against the ServerRule server. The recharge screen turns the server's
 * pay channels into tabs and pay-way lists, and a tapped way opens RechargeSelectActivity for the
 * amount. Submitting opens RechargeDetailActivity with the payee account, or WebviewActivity on a
 * server page for an online way. Setup adds a second channel and a promotion to the server state
 * and signs in with balance 0, leaving amountScreen open on the bank transfer way. Results are
 * read back through the app's own model calls, polled with ServerRule.waitFor.
 */
package com.obvenia.im.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.ui.main.activity.RechargeSelectActivity;
import com.obvenia.im.ui.main.activity.WebviewActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import support.ServerRule;
import support.SignedIn;


/** Recharge: the stand-in's pay channels as tabs, a pay way, an amount, the promotions, and the payee or pay page of the application. */
@RunWith(RobolectricTestRunner.class)
public class RechargeActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();
    /**
     * The amount screen opened from the first pay way during setup; most tests start from it.
     */
    private Activity amountScreen;
    /**
     * Kept so tests can pause, resume or recreate the recharge screen itself.
     */
    private org.robolectric.android.controller.ActivityController<RechargeActivity> screen;

    @Before
    public void userOnTheRechargeScreen() {
        // Besides the bank transfer the stand-in starts with, an Alipay channel.
        Map<String, Object> way = new LinkedHashMap<>(payWays(0).get(0));
        // The copied way keeps the first way's other fields; only its id, name and type change.
        way.put("payWayId", "2");
        way.put("payWayName", "支付宝转账");
        way.put("payType", "alipay");
        // Copying the existing channel keeps every field it has, apart from those overridden
        // below.
        Map<String, Object> channel = new LinkedHashMap<>(stand.server.state.agents.payChannels.get(0));
        channel.put("payName", "支付宝");
        channel.put("payCatalog", "02");
        channel.put("payWays", new ArrayList<>(List.of(way)));
        stand.server.state.agents.payChannels.add(channel);
        // This is the promotion the picker test expects at position 1.
        stand.server.state.agents.promos.add(Map.of("recordId", 7, "promoId", 7, "name", "首充送彩金", "effectValue", 100.0, "effectMaxValue", 1000.0));
        // Signs in after the state is changed, so the screen loads both channels. The last
        // argument is the starting balance, so a later confirmed 100 becomes the whole balance.
        SignedIn.user(stand, "gina", 0);

        // Mine starts the screen with no extras.
        screen = Robolectric.buildActivity(RechargeActivity.class, new Intent(App.getInstance(), RechargeActivity.class)).setup();
        Activity recharge = screen.get();
        TabLayout tabs = recharge.findViewById(R.id.tb_recharge);
        // The tabs fill in only when the channel reply arrives, so their count is polled rather
        // than read at once.
        ServerRule.waitFor(() -> tabs.getTabCount() == 2);
        assertEquals("银行转账 支付宝", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText());

        // The first page lists the bank transfer's pay way; a tap opens the amount screen.
        ListView ways = recharge.findViewById(R.id.lv_pay_list);
        // The row is built straight from the adapter, which needs no layout pass; performClick
        // then runs that row's own listener.
        android.view.View row = ways.getAdapter().getView(0, null, ways);
        assertEquals("银行转账（线下）", ((TextView) row.findViewById(R.id.tv_pay_name)).getText().toString());
        row.performClick();
        // Robolectric records the started intent instead of launching it, so the next screen is
        // built from that intent here.
        Intent next = shadowOf(recharge).getNextStartedActivity();
        assertEquals(RechargeSelectActivity.class.getName(), next.getComponent().getClassName());
        amountScreen = Robolectric.buildActivity(RechargeSelectActivity.class, next).setup().get();
    }

    /** A tap; ButterKnife takes the next click only after the main looper has run once more. */
    private static void tap(android.view.View view) {
        view.performClick();
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
    }

    /**
     * Subscribes to the model's balance call, polls until the reply string arrives, then reads
     * body.balance from its JSON.
     */
    private static double balance() {
        String[] reply = new String[1];
        App.getAppComponent().getModel().getBalance().subscribe(r -> reply[0] = r);
        ServerRule.waitFor(() -> reply[0] != null);
        return com.google.gson.JsonParser.parseString(reply[0]).getAsJsonObject().getAsJsonObject("body").get("balance").getAsDouble();
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> payWays(int channel) {
        return (List<Map<String, Object>>) stand.server.state.agents.payChannels.get(channel).get("payWays");
    }

    @Test
    public void anApplicationShowsThePayeeAndIsCreditedOnConfirmation() {
        ((EditText) amountScreen.findViewById(R.id.et_amount)).setText("100");
        tap(amountScreen.findViewById(R.id.btn_get_qr));
        Intent[] next = new Intent[1];
        // The assignment inside the lambda keeps the first non-null intent for the checks below,
        // because the reply that starts the next screen arrives asynchronously.
        ServerRule.waitFor(() -> (next[0] = shadowOf(amountScreen).getNextStartedActivity()) != null);
        assertEquals(RechargeDetailActivity.class.getName(), next[0].getComponent().getClassName());

        RechargeDetailActivity detail = Robolectric.buildActivity(RechargeDetailActivity.class, next[0]).setup().get();
        // The entered 100 is shown with two decimals.
        assertEquals("100.00", detail.tvAmount.getText().toString());
        // Account number, account name and bank name are joined with spaces so one check covers
        // all three.
        assertEquals("6222000000000000 Obvenia 银行转账", detail.tvGetAccHintAcc.getText() + " " + detail.tvAccNameHintName.getText()
                + " " + detail.tvBankName.getText());

        // 提交 marks the application as paid by the user.
        String tradeNo = detail.tvTradeNo.getText().toString();
        // The trade number is read before the commit because the record is looked up by it
        // afterwards.
        tap(detail.findViewById(R.id.btn_commit));
        ServerRule.waitFor(() -> "订单已提交".equals(ShadowToast.getTextOfLatestToast()));
        String[] record = new String[1];
        // Reads the application back by trade number through the model to see its status on the
        // server.
        App.getAppComponent().getModel().getPayContinue(tradeNo).subscribe(r -> record[0] = r);
        ServerRule.waitFor(() -> record[0] != null);
        assertEquals("已提交", com.google.gson.JsonParser.parseString(record[0]).getAsJsonObject().getAsJsonObject("body").get("statusText").getAsString());

        // The trade number shown is the stand-in's application: confirming it credits the amount.
        stand.server.state.agents.confirmRecharge(tradeNo);
        // The balance started at 0 and 100 was confirmed, so it must read 100.
        assertEquals(100.0, balance(), 0.001);
    }

    @Test
    public void thePromoPickerListsTheServersPromotions() {
        ListView[] promos = new ListView[1];
        // The tap is repeated inside the poll because one click may not yet open the picker. Each
        // pass builds a fresh picker and succeeds only once its list holds two items.
        ServerRule.waitFor(() -> {
            tap(amountScreen.findViewById(R.id.ll_pay_activities));
            Intent picker = shadowOf(amountScreen).getNextStartedActivity();
            if (picker == null) return false;
            promos[0] = Robolectric.buildActivity(SelectRechargeActivityActivity.class, picker).setup().get().findViewById(R.id.lv_countrys);
            return promos[0].getCount() == 2;
        });
        // Position 1 holds the promotion added in setup, read back as a PayActivityBean.
        assertEquals("首充送彩金", ((com.obvenia.im.model.bean.PayActivityBean) promos[0].getItemAtPosition(1)).getName());
    }

    @Test
    public void anOnlineWayOpensItsPayPageOnTheStandIn() throws Exception {
        // A copy with online set to 1 replaces the bank transfer way in the server's list.
        Map<String, Object> way = new LinkedHashMap<>(payWays(0).get(0));
        way.put("online", "1");
        payWays(0).set(0, way);
        // Started directly with the extras the recharge screen passes: the way as JSON, and
        // catalog 01.
        Activity online = Robolectric.buildActivity(RechargeSelectActivity.class, new Intent(App.getInstance(), RechargeSelectActivity.class)
                .putExtra("payWaysBean", app.helper.JsonUtils.toJson(way)).putExtra("payCatalog", "01")).setup().get();
        ((EditText) online.findViewById(R.id.et_amount)).setText("100");
        tap(online.findViewById(R.id.btn_get_qr));
        Intent[] next = new Intent[1];
        ServerRule.waitFor(() -> (next[0] = shadowOf(online).getNextStartedActivity()) != null);
        assertEquals(WebviewActivity.class.getName(), next[0].getComponent().getClassName());

        // The page opens (an empty address would close it) and is the stand-in's, for this application's amount.
        String url = next[0].getStringExtra("url");
        assertFalse(Robolectric.buildActivity(WebviewActivity.class, next[0]).setup().get().isFinishing());
        // Fetches the page URL with a separate OkHttp client; try-with-resources closes the
        // response.
        try (okhttp3.Response page = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(url).build()).execute()) {
            assertEquals(200, page.code());
            // The page must carry the application's amount formatted as 100.00.
            assertTrue(page.body().string().contains("<p>100.00</p>"));
        }
    }

    @Test
    public void aChannelAddedMeanwhileShowsOnReturn() {
        // A renamed copy of the first channel is appended to the server's list as a third channel.
        Map<String, Object> channel = new LinkedHashMap<>(stand.server.state.agents.payChannels.get(0));
        channel.put("payName", "微信");
        stand.server.state.agents.payChannels.add(channel);
        // Coming back to the screen reloads the channels into the pager's list.
        screen.pause().resume();
        TabLayout tabs = screen.get().findViewById(R.id.tb_recharge);
        // The new channel must appear as the third tab with its new name.
        ServerRule.waitFor(() -> tabs.getTabCount() == 3 && "微信".equals(String.valueOf(tabs.getTabAt(2).getText())));
    }

    @Test
    public void aRecreatedScreenStillListsItsPayWays() {
        screen.recreate(); // a rotation: the system rebuilds the pay page itself
        ListView[] ways = new ListView[1];
        // The activity is read from the controller on every poll, since recreate replaces the
        // instance. The assignment keeps the found list for the check below.
        ServerRule.waitFor(() -> (ways[0] = screen.get().findViewById(R.id.lv_pay_list)) != null && ways[0].getAdapter() != null && ways[0].getAdapter().getCount() > 0);
        assertEquals("银行转账（线下）", ((TextView) ways[0].getAdapter().getView(0, null, ways[0]).findViewById(R.id.tv_pay_name)).getText().toString());
    }

    @Test
    public void anEmptyOrTooSmallAmountIsRefused() {
        // With no amount the button stays off.
        assertFalse(amountScreen.findViewById(R.id.btn_get_qr).isEnabled());
        ((EditText) amountScreen.findViewById(R.id.et_amount)).setText("5");
        // 5 is below the minimum named in the toast, so the tap shows only the toast.
        tap(amountScreen.findViewById(R.id.btn_get_qr));
        assertEquals("最小充值金额10元", ShadowToast.getTextOfLatestToast());
        // No started activity means the refused amount went nowhere.
        assertNull(shadowOf(amountScreen).getNextStartedActivity());
    }
}
