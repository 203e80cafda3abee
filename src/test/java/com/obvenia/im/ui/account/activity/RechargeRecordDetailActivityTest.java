/*
 * Adds a USDT pay channel to the test server and signs a user in. It then submits a 700
 * application on the amount screen, opens the recharge records and follows the first row into its
 * detail screen. Finally it checks the amount and account shown there and decodes the QR bitmap
 * with ZXing to confirm it holds the address. Robolectric only records the intent each screen
 * starts, so every next screen is built by hand from that intent, which carries its extras along.
 */
package com.obvenia.im.ui.account.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.ui.main.activity.RechargeSelectActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import support.ServerRule;
import support.SignedIn;

/** Recharge record: a USDT application opened from the recharge records shows its address as a QR code. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRecordDetailActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    @Test
    public void aUsdtRecordShowsItsAddressAsQrCode() throws Exception {
        // Copying the first existing pay way keeps every field the app reads, and the putAll below
        // overrides only the ones this case needs. The LinkedHashMap copy is needed because
        // results of Map.of cannot be changed.
        Map<String, Object> way = new LinkedHashMap<>(((List<Map<String, Object>>) stand.server.state.agents.payChannels.get(0).get("payWays")).get(0));
        way.putAll(Map.of("payWayId", "3", "payWayName", "USDT-TRC20", "payCatalog", "04", "payType", "usdt", "payTypeText", "USDT",
                "account", "TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE", "name", "TRC20", "rate", "7"));
        Map<String, Object> channel = new LinkedHashMap<>(Map.of("payName", "USDT", "payCatalog", "04", "info", "", "payWays", new ArrayList<>(List.of(way))));
        // The new channel is appended, so channel 0, whose way was copied above, stays untouched.
        stand.server.state.agents.payChannels.add(channel);
        SignedIn.user(stand, "ivy", 0);
        // An application for 700, made on the amount screen as RechargePagerFragment opens it for catalog 04.
        Activity select = Robolectric.buildActivity(RechargeSelectActivity.class, new Intent(App.getInstance(), RechargeSelectActivity.class)
                .putExtra("payWaysBean", app.helper.JsonUtils.toJson(way)).putExtra("payCatalog", "04").putExtra("showRate", true)).setup().get();
        ((EditText) select.findViewById(R.id.et_amount)).setText("700");
        // Runs the main-thread work queued by setText before the button is clicked.
        ShadowLooper.idleMainLooper();
        select.findViewById(R.id.btn_get_qr).performClick();
        // The amount screen starting its next activity is the sign that the application went
        // through; waitFor polls until that intent is recorded.
        ServerRule.waitFor(() -> shadowOf(select).getNextStartedActivity() != null);

        // The recharge records (type 3) list it; a tap loads its detail.
        Activity records = Robolectric.buildActivity(HistoryActivity.class, new Intent(App.getInstance(), HistoryActivity.class).putExtra("type", 3)).setup().get();
        ListView list = records.findViewById(R.id.lv_history);
        // The wait is for more than one row, and row 0 is then tapped as the new application.
        ServerRule.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.ll_all).performClick();
        // A one-element array lets the lambda keep the intent it polls, since a lambda can only
        // capture effectively final locals.
        Intent[] next = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the intent is stored in the
        // same poll that tests it rather than fetched a second time.
        ServerRule.waitFor(() -> (next[0] = shadowOf(records).getNextStartedActivity()) != null);
        assertEquals(RechargeRecordDetailActivity.class.getName(), next[0].getComponent().getClassName());

        RechargeRecordDetailActivity detail = Robolectric.buildActivity(RechargeRecordDetailActivity.class, next[0]).setup().get();
        // Joining the two texts checks both in one assertion; the amount is shown with two
        // decimals, so 700 appears as "700.00".
        assertEquals("700.00 TRC20", detail.tvAmount.getText() + " " + detail.tvAccount.getText());
        detail.findViewById(R.id.ll_qr_code).performClick();
        Bitmap qr = ((BitmapDrawable) detail.ivQrCode.getDrawable()).getBitmap();
        // The pixels are read in row-major ARGB order, the layout RGBLuminanceSource takes.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the luminance into black and white for QRCodeReader; if no code is
        // found, decode throws and the test fails.
        String link = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The code holds the bare account string with nothing added around it.
        assertEquals("TQn9Y2khEsLJW1ChVWFMSMeRDow5KcbLSE", link);
    }
}
