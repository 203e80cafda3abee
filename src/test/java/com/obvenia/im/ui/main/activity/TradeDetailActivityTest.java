/*
 * Checks the Mine tab's trade detail list and the search by type reached from the history screen.
 * Balance changes are written straight into the server's state with a type and a reference. The
 * screens are then opened by clicking rows and building each started intent. openTrades must run
 * before a search, because opening the trade screen loads the trade catalogs that the type list
 * shows.
 */
package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.HistoryItemBean;
import com.obvenia.im.ui.account.activity.HistoryActivity;
import com.obvenia.im.ui.account.activity.HistorySearchActivity;
import com.obvenia.im.ui.account.activity.HistorySearchTypeActivity;
import com.obvenia.im.ui.main.fragment.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import androidx.fragment.app.Fragment;

import support.ServerRule;
import support.SignedIn;

/** Mine's 交易明细 loads the trade catalogs and lists the money log the stand-in kept; a search by type lists that type. */
@RunWith(RobolectricTestRunner.class)
public class TradeDetailActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void theTradeDetailListsARechargeAndABetWithTheirSignedAmounts() {
        SignedIn.user(stand, "mona", 100);
        // Worked balances: SignedIn opens with 100, the +50 recharge gives 150, and the -10 bet
        // gives 140, the figures asserted below.
        stand.server.state.changeBalance(stand.server.state.account("mona"), 50, "recharge", "T1");
        stand.server.state.changeBalance(stand.server.state.account("mona"), -10, "bet", "20261214001");

        TradeDetailActivity trades = openTrades(Robolectric.buildActivity(MainActivity.class).setup().get());
        ListView list = trades.findViewById(R.id.lv_history);
        // getCount includes footer views, so they are subtracted to count only log rows.
        ServerRule.waitFor(() -> list.getCount() - list.getFooterViewsCount() == 3); // with SignedIn's opening recharge
        // Newest first: the bet is position 0, the recharge position 1 and the opening recharge
        // position 2.
        HistoryItemBean bet = (HistoryItemBean) list.getAdapter().getItem(0), recharge = (HistoryItemBean) list.getAdapter().getItem(1);
        assertEquals("投注 -10.0 余额：140.0", bet.getTitle() + " " + bet.getStatusText() + " " + bet.getSubTitle());
        assertEquals("充值 +50.0 余额：150.0", recharge.getTitle() + " " + recharge.getStatusText() + " " + recharge.getSubTitle());
    }

    @Test
    public void aSearchByTypeListsOnlyThatType() {
        SignedIn.user(stand, "nina", 100);
        stand.server.state.changeBalance(stand.server.state.account("nina"), -30, "withdraw", "W1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openTrades(main); // loads the trade catalogs the search lists
        mine(main).getView().findViewById(R.id.tv_daili).performClick();
        HistoryActivity history = Robolectric.buildActivity(HistoryActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        history.findViewById(R.id.iv_detail).performClick();
        // History starts the search screen for a result, so its intent is taken from the pending
        // for-result entry.
        HistorySearchActivity search = Robolectric.buildActivity(HistorySearchActivity.class, shadowOf(history).getNextStartedActivityForResult().intent).setup().get();
        search.findViewById(R.id.tv_type).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(search).getNextStartedActivityForResult();
        HistorySearchTypeActivity types = Robolectric.buildActivity(HistorySearchTypeActivity.class, asked.intent).setup().get();
        ListView options = types.findViewById(R.id.lv_type);
        // Each row is inflated through the adapter, and the one titled 提现 is clicked; that click
        // sets the activity result read back below.
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            View row = options.getAdapter().getView(i, null, options);
            if ("提现".equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())) row.findViewById(R.id.ll_type).performClick();
        }
        // Hands the type screen's result to the search screen, as the framework would when that
        // screen finishes.
        shadowOf(search).receiveResult(asked.intent, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
        // the end as the date picker sets it: the default end, this minute's :00, is before the withdrawal
        ((TextView) search.findViewById(R.id.tv_end_time)).setText(app.helper.DateUtils.getToday() + " 23:59:59");
        search.findViewById(R.id.rl_search).performClick();

        HistoryActivity found = Robolectric.buildActivity(HistoryActivity.class, shadowOf(search).getNextStartedActivity()).setup().get();
        ListView list = found.findViewById(R.id.lv_history);
        // The adapter is set only after the search loads, so it is checked for null before rows
        // are counted.
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 1);
        HistoryItemBean withdraw = (HistoryItemBean) list.getAdapter().getItem(0);
        assertEquals("提现 -30.0", withdraw.getTitle() + " " + withdraw.getStatusText());
    }

    /**
     * Returns the last MineFragment among MainActivity's fragments, or null if there is none.
     */
    private static MineFragment mine(MainActivity main) {
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        return mine;
    }

    private TradeDetailActivity openTrades(MainActivity main) {
        mine(main).getView().findViewById(R.id.ll_trade_detail).performClick();
        // The click may start other activities first, so waitFor keeps taking started intents
        // until one names TradeDetailActivity.
        Intent[] next = new Intent[1];
        ServerRule.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && TradeDetailActivity.class.getName().equals(next[0].getComponent().getClassName()));

        return Robolectric.buildActivity(TradeDetailActivity.class, next[0]).setup().get();
    }
}
