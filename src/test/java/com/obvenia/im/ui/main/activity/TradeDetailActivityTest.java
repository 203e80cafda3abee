package com.obvenia.im.ui.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.HistoryItemBean;
import com.obvenia.im.ui.main.fragment.MineFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.fragment.app.Fragment;

import support.ServerRule;
import support.SignedIn;

/** J35: Mine's 交易明细 loads the trade catalogs and lists the money log the stand-in kept. */
@RunWith(RobolectricTestRunner.class)
public class TradeDetailActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void theTradeDetailListsARechargeAndABetWithTheirSignedAmounts() {
        SignedIn.user(stand, "mona", 100);
        stand.server.state.changeBalance(stand.server.state.account("mona"), 50, "recharge", "T1");
        stand.server.state.changeBalance(stand.server.state.account("mona"), -10, "bet", "20261214001");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MineFragment mine = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) mine = (MineFragment) f;
        }
        mine.getView().findViewById(R.id.ll_trade_detail).performClick();
        Intent[] next = new Intent[1];
        ServerRule.waitFor(() -> (next[0] = shadowOf(main).getNextStartedActivity()) != null
                && TradeDetailActivity.class.getName().equals(next[0].getComponent().getClassName()));

        TradeDetailActivity trades = Robolectric.buildActivity(TradeDetailActivity.class, next[0]).setup().get();
        ListView list = trades.findViewById(R.id.lv_history);
        ServerRule.waitFor(() -> list.getCount() - list.getFooterViewsCount() == 3); // with SignedIn's opening recharge
        HistoryItemBean bet = (HistoryItemBean) list.getAdapter().getItem(0), recharge = (HistoryItemBean) list.getAdapter().getItem(1);
        assertEquals("投注 -10.0 余额：140.0", bet.getTitle() + " " + bet.getStatusText() + " " + bet.getSubTitle());
        assertEquals("充值 +50.0 余额：150.0", recharge.getTitle() + " " + recharge.getStatusText() + " " + recharge.getSubTitle());
    }
}
