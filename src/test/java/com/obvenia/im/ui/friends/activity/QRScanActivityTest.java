/*
 * Each test writes a PNG of a QR code into the app's cache and starts the scanner screen. The
 * scanner asks the gallery for a picture during setup, and the test answers that request with the
 * file. It then checks what the screen did with the decoded text: either copied it to the
 * clipboard with a toast, or started another app's scanner with the text. The screen finishes in
 * both cases.
 */
package com.obvenia.im.ui.friends.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.obvenia.im.app.App;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import app.helper.QrCodeUtils;
import support.ServerRule;

/** A picture picked from the gallery is decoded and the screen acts on the QR code's text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QRScanActivityTest {
    @Rule
    public final ServerRule stand = new ServerRule();

    /** Opens the scanner and answers its gallery request with a PNG of the QR code of text. */
    private static QRScanActivity scan(String text) throws Exception {
        // The file name is fixed, so each call overwrites the last picture and only one code sits
        // in the cache at a time.
        File picture = new File(App.getInstance().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // PNG is lossless and ignores the quality argument, so the decoder reads the modules
            // exactly as they were drawn.
            QrCodeUtils.createQrCode(text, 400).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // setup() runs the screen through create, start and resume, which is where it asks the
        // gallery. The next line relies on that request already being queued.
        QRScanActivity scanner = Robolectric.buildActivity(QRScanActivity.class).setup().get();
        Intent pick = shadowOf(scanner).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // The shadow hands over the result as if the user had picked the file. Idling the main
        // looper then runs whatever the result posts, before the caller inspects the screen.
        shadowOf(scanner).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        ShadowLooper.idleMainLooper();
        return scanner;
    }

    @Test
    public void anOrdinaryCodeIsCopied() throws Exception {
        String text = "http://localhost/register?inviteCode=100"; // a code that zxing's finder search misses in a bare QR picture
        QRScanActivity scanner = scan(text);
        ClipboardManager clipboard = (ClipboardManager) App.getInstance().getSystemService(Context.CLIPBOARD_SERVICE);
        // The first clip item must hold the exact decoded text, so any trimming or rewriting of it
        // fails here.
        assertEquals(text, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制：" + text, ShadowToast.getTextOfLatestToast());
        assertTrue(scanner.isFinishing());
    }

    @Test
    public void anAlipayCodeGoesToAlipaysScanner() throws Exception {
        String text = "https://qr.alipay.com/fkx12345";
        QRScanActivity scanner = scan(text);
        Intent open = shadowOf(scanner).getNextStartedActivity();
        assertEquals("com.eg.android.AlipayGphone", open.getPackage());
        assertEquals("alipays://platformapi/startapp?saId=10000007&qrcode=" + Uri.encode(text), open.getDataString());
        assertTrue(scanner.isFinishing());
    }
}
