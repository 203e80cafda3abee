/*
 * Signs in a user with a main balance of 300 and opens WalletTransferActivity with no extras
 * before each test, waiting until its hint shows the 300 limit. The transfer helper types an
 * amount, clicks the button and idles the main looper, and all tests share the screen field. One
 * test moves 120 into the game wallet, checks the screen and the server's wallet 1, then switches
 * direction and moves the whole game balance back. The other checks that the button starts
 * disabled and that 500 is refused with no money moved.
 */
package com.obvenia.im.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.obvenia.im.app.App;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import support.ServerRule;
import support.SignedIn;

/** Moving money from the main balance (300 on the stand-in) into a game wallet and back. */
@RunWith(RobolectricTestRunner.class)
public class WalletTransferActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();
    private WalletTransferActivity screen;

    @Before
    public void userWithABalance() {
        SignedIn.user(stand, "ivan", 300);
        // Mine starts the screen with no extras: the first game wallet is chosen.
        screen = Robolectric.buildActivity(WalletTransferActivity.class, new Intent(App.getInstance(), WalletTransferActivity.class)).setup().get();
        ServerRule.waitFor(() -> "本次最多可转入300.00元".equals(screen.tvBalanceMaxHint.getText().toString()));
        assertEquals("TCG彩票 (0.00)", screen.tvWalletName.getText() + " " + screen.tvBalanceIn.getText());
    }

    private void transfer(String amount) {
        screen.etAmount.setText(amount);
        screen.btnGetQr.performClick();
        // Runs main-thread work posted by the click, such as the refusal toast.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anAmountMovesIntoTheGameWalletAndAllOfItBack() {
        transfer("120");
        // 300 minus the 120 moved in leaves 180 as the new limit.
        ServerRule.waitFor(() -> "本次最多可转入180.00元".equals(screen.tvBalanceMaxHint.getText().toString()));
        assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
        assertEquals("TCG彩票 (120.00)", screen.tvWalletName.getText() + " " + screen.tvBalanceIn.getText());
        // Wallet index 1 on the server is the game wallet the screen picked.
        assertEquals(120.0, stand.server.state.wallets.balance("ivan", 1), 0.001);

        // "转出" switches to the way back: the whole game balance, to the main wallet.
        screen.tvText.performClick();
        assertEquals("转出到主钱包 120.00", screen.tvTitle.getText() + " " + screen.etAmount.getText());
        // Clearing toasts keeps the assertion below from passing on the first transfer's toast.
        ShadowToast.reset();
        screen.btnGetQr.performClick();
        // The reload after the transfer sets the hint last: wait for it, not for the passing empty amount.
        ServerRule.waitFor(() -> "本次最多可转出0.00元".equals(screen.tvBalanceMaxHint.getText().toString()));
        assertEquals("转账成功", ShadowToast.getTextOfLatestToast());
        // After the move back, the 120 plus the remaining 180 shows as 300 in the main wallet.
        assertEquals("(300.00)", screen.tvBalanceIn.getText().toString());
        assertEquals(0.0, stand.server.state.wallets.balance("ivan", 1), 0.001);
    }

    @Test
    public void anEmptyAmountOrMoreThanTheBalanceIsRefused() {
        // The button is disabled while the amount is empty.
        assertFalse(screen.btnGetQr.isEnabled());
        transfer("500");
        ServerRule.waitFor(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refused amount leaves the game wallet at zero on the server.
        assertEquals(0.0, stand.server.state.wallets.balance("ivan", 1), 0.001);
    }
}
