/*
 * Tests withdrawals against an account prepared through the app's model. The @Before sets a
 * starting balance of 500, logs in, sets the fund password and binds a card, then opens
 * DrawMoneyActivity and waits until it shows the card and the balance. withdraw types an amount,
 * taps confirm and keys the fund password into the dialog; balance asks the server for the current
 * balance. One test follows a withdrawal from the request to the history list and back to the
 * balance on refusal. The other covers three refusals, which must leave the screen open and the
 * balance untouched.
 */
package com.obvenia.im.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.HistoryItemBean;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.helper.HashUtil;
import support.ServerRule;

import static com.obvenia.im.ui.main.activity.BankInfoActivityTest.logIn;
import static com.obvenia.im.ui.main.activity.BankInfoActivityTest.reply;
import static com.obvenia.im.ui.main.activity.BankInfoActivityTest.tap;
import static com.obvenia.im.ui.main.activity.BankInfoActivityTest.typeKeys;

/** Withdraw, its record and its refusal: a bound card, a balance of 500 and fund password 123456 on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class DrawMoneyActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();
    private DrawMoneyActivity screen;

    @Before
    public void userWithCardAndFundPassword() {
        // Set before logIn so the account starts with 500, which the wait below expects to see as
        // 500.00.
        stand.server.state.openingBalance = 500;
        logIn("frank");
        MessageRepository model = App.getAppComponent().getModel();
        // Setting the fund password and binding the card go straight through the model, and each
        // reply's status must be 200 before the screen is opened.
        assertEquals(200, reply(model.setFundPassword("", "123456")).get("status").getAsInt());
        assertEquals(200, reply(model.bindBankCard("王富兰", "中国建设银行", "", "6217001234567890", "110000")).get("status").getAsInt());
        // Mine starts the screen with no extras.
        screen = Robolectric.buildActivity(DrawMoneyActivity.class, new Intent(App.getInstance(), DrawMoneyActivity.class)).setup().get();
        // The card and the balance load asynchronously. Waiting for the last digits 7890 and for
        // 500.00 ensures the screen has its data before any tap.
        ServerRule.waitFor(() -> screen.tv_card.getText().toString().endsWith("7890") && "500.00".equals(screen.tv_balance.getText().toString()));
    }

    /** Types the amount, confirms and enters the fund password in the six-digit dialog. */
    private void withdraw(String amount, String fundPassword) {
        screen.et_amount.setText(amount);
        tap(screen.confirm);
        // No tap follows the typing, so the request goes out once the digits are in the dialog.
        typeKeys((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et1), fundPassword);
    }

    private double balance() {
        return reply(App.getAppComponent().getModel().getBalance()).getAsJsonObject("body").get("balance").getAsDouble();
    }

    @Test
    public void aWithdrawalTakesTheAmountFromTheBalanceAndIsListed() {
        withdraw("120", "123456");
        ServerRule.waitFor(() -> "申请成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());
        // 500 less the 120 withdrawn leaves 380.
        assertEquals(380.0, balance(), 0.001);
        // The fund password travels and is kept only as its hash.
        assertEquals(HashUtil.hash("123456"), stand.server.state.account("frank").fundPassword);

        // The withdrawal records (Mine starts them with type 4).
        HistoryActivity records = Robolectric.buildActivity(HistoryActivity.class,
                new Intent(App.getInstance(), HistoryActivity.class).putExtra("type", 4)).setup().get();
        assertEquals("提现记录", ((TextView) records.findViewById(R.id.tv_title)).getText().toString());
        ListView list = records.findViewById(R.id.lv_history);
        // Counts only data rows, so the list's footer view cannot make an empty list look filled.
        ServerRule.waitFor(() -> list.getCount() - list.getFooterViewsCount() > 0);
        HistoryItemBean row = (HistoryItemBean) list.getAdapter().getItem(0);
        // The title joins the bank name and the card number, and the status text follows with the
        // amount 120.0.
        assertEquals("中国建设银行 6217001234567890 申请中120.0", row.getTitle() + " " + row.getStatusText());

        // Refused, the amount comes back to the balance.
        stand.server.state.settleWithdrawal(row.getBind().getRecordId(), "银行卡信息有误");
        // Settling the record with a reason gives back the 120, so the balance returns from 380 to
        // 500.
        assertEquals(500.0, balance(), 0.001);
    }

    @Test
    public void anEmptyAmountMoreThanTheBalanceOrAWrongFundPasswordIsRefused() {
        screen.et_amount.setText("");
        // An empty amount is refused on the screen itself, so the toast is there right after the
        // tap.
        tap(screen.confirm);
        assertEquals("请输入提现金额", ShadowToast.getTextOfLatestToast());

        withdraw("600", "123456");
        // 600 is more than the 500 balance.
        ServerRule.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        withdraw("120", "654321");
        // The right amount with a wrong fund password is refused by the server.
        ServerRule.waitFor(() -> "资金密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        // None of the three attempts changed the balance.
        assertEquals(500.0, balance(), 0.001);
    }
}
