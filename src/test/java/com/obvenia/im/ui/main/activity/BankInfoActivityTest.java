/*
 * Checks that BankInfoActivity binds a bank card through its form and lists it under "my cards",
 * and that its list shows only the kind asked for in the bankNameFilter extra. Its static helpers
 * are shared with the other screen tests: reply blocks on one model call and parses the answer,
 * logIn registers an account and saves it as the current user, and pick, tap and typeKeys drive
 * the UI the way a user would. The first test goes through the whole form (number, bank lookup,
 * name, branch, province then city) in the order the screen requires. The second binds cards
 * straight through the model and opens the screen with and without a filter.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.BankBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import app.call.ApiCall;
import app.helper.JsonUtils;
import app.storage.UserManager;
import app.socket.WebSocketManager;
import support.ServerRule;

/** Bind a bank card on the bank-card screen and find it under "my cards"; the e-wallet list (USDT) holds only its own kind. */
@RunWith(RobolectricTestRunner.class)
public class BankInfoActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** The server's answer body to one of the app's own requests. */
    public static JsonObject reply(ApiCall<String> call) {
        // A one-slot array holds the answer, since the lambda can only capture an effectively
        // final local.
        String[] reply = new String[1];
        call.subscribe(r -> reply[0] = r);
        // The call answers asynchronously; nothing is parsed until a string has arrived.
        ServerRule.waitFor(() -> reply[0] != null);
        // Parses the whole answer, so callers read "status" or "body" from it themselves.
        return JsonParser.parseString(reply[0]).getAsJsonObject();
    }

    /** Registers an account on the stand-in and keeps its login, as the other job tests do. */
    public static void logIn(String name) {
        Map<String, Object> params = new HashMap<>();
        params.put("userName", name);
        params.put("password", "Secret12");
        // Getting the instance opens the socket; registering waits until wsClosed turns false so
        // the account has a live connection.
        WebSocketManager.getInstance();
        ServerRule.waitFor(() -> !WebSocketManager.wsClosed);
        JsonObject user = reply(App.getAppComponent().getModel().registerByAccount(params)).getAsJsonObject("body");
        // Saving the user makes the model's later calls act as this account.
        UserManager.getInstance().saveUser(JsonUtils.getGson().fromJson(user, com.obvenia.im.model.bean.User.class));
    }

    /** Opens the picker the screen asked for, taps its row and hands the choice back. */
    static void pick(Activity host, int row) throws Exception {
        // Takes the latest startActivityForResult the host made, which is the picker the preceding
        // tap asked for.
        ShadowActivity.IntentForResult asked = shadowOf(host).getNextStartedActivityForResult();
        // The picker class is loaded from the intent's component name, so one helper serves both
        // the province and the city picker.
        Activity picker = Robolectric.buildActivity(Class.forName(asked.intent.getComponent().getClassName()).asSubclass(Activity.class), asked.intent).setup().get();
        ListView list = picker.findViewById(R.id.lv_countrys);
        // The row index serves as both position and id of the click.
        list.performItemClick(null, row, row);
        // Hands the picker's result code and intent back to the host as its activity result, which
        // is how the host fills in the chosen value.
        shadowOf(host).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** A tap; ButterKnife takes the next click only after the main looper has run once more. */
    public static void tap(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    public static void typeKeys(EditText field, String text) {
        // Appends one character at a time so the field's text watchers fire once per keystroke, as
        // real typing would.
        for (char c : text.toCharArray()) field.append(String.valueOf(c));
    }

    @Test
    public void aBoundCardIsListedUnderMyCards() throws Exception {
        logIn("carol");
        BankInfoActivity screen = Robolectric.buildActivity(BankInfoActivity.class,
                new Intent(App.getInstance(), BankInfoActivity.class)).setup().get();
        // No card yet: "my cards" sends the user to the bind tab.
        ServerRule.waitFor(() -> "请先绑定银行卡".equals(ShadowToast.getTextOfLatestToast()));
        // Page 0 of the pager is the bind tab, where the screen stays while no card exists.
        assertEquals(0, screen.vp_bind_back_pager.getCurrentItem());

        View save = screen.findViewById(R.id.btn_to_save);
        TextView bank = screen.findViewById(R.id.bank_list);
        // A number the server knows no bank for leaves the bank to be chosen.
        typeKeys(screen.findViewById(R.id.card_id), "999999");
        // The bank lookup answers asynchronously; the label stays on 请选择银行 and becomes clickable
        // so the user can choose the bank.
        ServerRule.waitFor(() -> "请选择银行".equals(bank.getText().toString()) && bank.isClickable());
        ((EditText) screen.findViewById(R.id.card_id)).setText("");
        typeKeys(screen.findViewById(R.id.card_id), "6222021234567890");
        // The lookup for this number fills in 中国工商银行.
        ServerRule.waitFor(() -> "中国工商银行".equals(bank.getText().toString()));
        // The holder's name is still empty: the form cannot be saved.
        assertFalse(save.isEnabled());
        // The form is checked again as the branch is typed.
        ((EditText) screen.findViewById(R.id.card_username)).setText("李卡罗");
        typeKeys(screen.findViewById(R.id.et_branch), "南山支行");
        // The branch's last keystroke re-runs the form check, and with every field filled save
        // becomes enabled.
        assertTrue(save.isEnabled());

        // A city needs a province first.
        ServerRule.waitFor(() -> {
            tap(screen.findViewById(R.id.ll_city));
            return "请先选择省份".equals(ShadowToast.getTextOfLatestToast());
        });
        tap(screen.findViewById(R.id.ll_province));
        // Row 1 of the province picker is 广东.
        pick(screen, 1);
        assertEquals("广东", ((TextView) screen.findViewById(R.id.tv_province)).getText().toString());
        tap(screen.findViewById(R.id.ll_city));
        // Row 1 of the city picker is 深圳, sent to the server as 440300, as the card check below
        // shows.
        pick(screen, 1);
        assertEquals("深圳", ((TextView) screen.findViewById(R.id.tv_city)).getText().toString());

        tap(save);
        ServerRule.waitFor(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()));
        // Reads the first card the server now holds for this user.
        JsonObject card = reply(App.getAppComponent().getModel().getBankCards(null))
                .getAsJsonObject("body").getAsJsonArray("data").get(0).getAsJsonObject();
        // Name, bank, branch, number and city code are compared as one space-joined string.
        assertEquals("李卡罗 中国工商银行 南山支行 6222021234567890 440300", card.get("name").getAsString() + " " + card.get("bankName").getAsString()
                + " " + card.get("branch").getAsString() + " " + card.get("account").getAsString() + " " + card.get("city").getAsString());

        // Back on "my cards", the list shows it.
        ListView cards = screen.findViewById(R.id.lv_my_bank_card);
        // The list is filled asynchronously after binding; waiting for one item shows the new card
        // arrived.
        ServerRule.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() == 1);
        // After saving, the pager has moved to page 1, the "my cards" tab.
        assertEquals(1, screen.vp_bind_back_pager.getCurrentItem());
        BankBean shown = (BankBean) cards.getAdapter().getItem(0);
        assertEquals("中国工商银行 李卡罗", shown.getBankName() + " " + shown.getName());
        // The saved user is marked as having a bound card.
        assertEquals("1", UserManager.getInstance().getUser().getBindBank());
    }

    @Test
    public void eachListHoldsOnlyItsOwnKind() {
        logIn("dora");
        // Both cards are bound through the model, skipping the form, so only the list filtering is
        // under test.
        assertEquals(200, reply(App.getAppComponent().getModel().bindBankCard("李朵拉", "中国建设银行", "", "6217001234567890", "110000")).get("status").getAsInt());
        assertEquals(200, reply(App.getAppComponent().getModel().bindBankCard("李朵拉", "USDT", "", "TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE", "")).get("status").getAsInt());
        // Settings opens 我的USDT with the filter; without one the screen is the bank cards'.
        for (String filter : new String[]{"USDT", null}) {
            // With a null filter the extra is put as a null String, which the screen treats as
            // showing bank cards.
            BankInfoActivity screen = Robolectric.buildActivity(BankInfoActivity.class,
                    new Intent(App.getInstance(), BankInfoActivity.class).putExtra("bankNameFilter", filter)).setup().get();
            ListView cards = screen.findViewById(R.id.lv_my_bank_card);
            // Waits for the first item, then checks that exactly one came through the filter.
            ServerRule.waitFor(() -> cards.getAdapter() != null && cards.getAdapter().getCount() > 0);
            assertEquals(1, cards.getAdapter().getCount());
            // The USDT screen lists only the USDT entry; the unfiltered one lists only the bank
            // card.
            assertEquals(filter == null ? "中国建设银行" : filter, ((BankBean) cards.getAdapter().getItem(0)).getBankName());
        }
    }
}
