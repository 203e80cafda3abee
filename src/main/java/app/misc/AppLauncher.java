/*
 * Classifies decoded QR text by scheme prefix or host fragment and opens the matching app. The
 * open methods first try to view the content inside the target package. When no activity there
 * handles it, they fall back to the package's launch intent, or to a toast naming the app when it
 * cannot be launched.
 */
package app.misc;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Recognises payment and contact QR codes of WeChat, QQ and Alipay, and opens those apps.
 */
public class AppLauncher {
    public static final int QR_OTHER = 0;
    public static final int QR_QQ = 1;
    public static final int QR_WECHAT = 2;
    public static final int QR_ALIPAY = 3;

    /**
     * @param text decoded QR content
     * @return QR_QQ (1), QR_WECHAT (2), QR_ALIPAY (3) or QR_OTHER (0)
     */
    public static int detectQrType(String text) {
        if (text == null) {
            return QR_OTHER;
        }
        String t = text.trim().toLowerCase();
        if (t.startsWith("wxp://") || t.startsWith("weixin://") || t.contains("u.wechat.com")
                || t.contains("weixin.qq.com")) {
            return QR_WECHAT;
        }
        if (t.contains("qr.alipay.com") || t.startsWith("alipays://") || t.startsWith("alipay://")) {
            return QR_ALIPAY;
        }
        if (t.contains("qm.qq.com") || t.contains("qianbao.qq.com") || t.startsWith("mqqapi://")
                || t.startsWith("mqqwpa://") || t.startsWith("mqq://")) {
            return QR_QQ;
        }
        return QR_OTHER;
    }

    public static void launchWeChat(Context context) {
        launchPackage(context, "com.tencent.mm", "未安装微信");
    }

    /**
     * Opens QQ; a non-empty QR text that is a link is opened in QQ.
     */
    public static void openQqQr(String qrText, Context context) {
        // openInApp returns false for null or empty text and when no QQ activity handles the link,
        // so both cases end at the plain launch.
        if (!openInApp(context, qrText, "com.tencent.mobileqq")) {
            launchPackage(context, "com.tencent.mobileqq", "未安装QQ");
        }
    }

    /**
     * Opens Alipay; a non-empty QR text (an Alipay payment code link) is handed to its scanner.
     */
    public static void openAlipayQr(String qrText, Context context) {
        if (qrText != null && !qrText.isEmpty()) {
            // Encoding keeps the QR text's own "?" and "&" inside the qrcode parameter.
            String uri = "alipays://platformapi/startapp?saId=10000007&qrcode=" + Uri.encode(qrText);
            if (openInApp(context, uri, "com.eg.android.AlipayGphone")) {
                return;
            }
        }
        launchPackage(context, "com.eg.android.AlipayGphone", "未安装支付宝");
    }

    private static boolean openInApp(Context context, String uri, String packageName) {
        if (uri == null || uri.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(packageName);
        // NEW_TASK lets this start from a non-activity context such as the application.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static void launchPackage(Context context, String packageName, String notInstalled) {
        // Null when the package is not installed or has no launcher activity.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            ToastUtil.show(notInstalled);
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
