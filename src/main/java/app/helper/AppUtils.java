/*
 * Static helpers built on Android system services: two put plain text on the clipboard and show a
 * toast, one hides the soft keyboard for an activity's window, and one checks whether this app
 * owns the top running task. None keeps state, and each call fetches its service from the context
 * it is given.
 */
package app.helper;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import app.misc.ToastUtil;

import java.util.List;

public class AppUtils {
    /**
     * Puts content on the primary clip under the label "text" and always shows the same fixed
     * toast; copyTextWithMessage does the same but shows the caller's text.
     */
    public static void copyToClipboard(Context message, String content) {
        ClipData clipData = ClipData.newPlainText("text", content);
        ClipboardManager clipboardManager = (ClipboardManager) message.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.show("已复制到剪贴板");
    }

    public static void copyTextWithMessage(Context message, String content, String s) {
        ClipData clipData = ClipData.newPlainText("text", content);
        ClipboardManager clipboardManager = (ClipboardManager) message.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.show(s);
    }

    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (mInputMethodManager != null) {
            try {
                // The decor view's token names the whole window, so the keyboard hides whichever
                // field had focus; any failure is only printed.
                mInputMethodManager.hideSoftInputFromWindow(
                        activity.getWindow().getDecorView().getWindowToken(), 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static boolean isAppInForeground(Context context) {
        List<ActivityManager.RunningTaskInfo> taskList;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        try {
            // Only the most recent task is requested, and its base activity's package is compared
            // with this app's, ignoring case. An empty list or a SecurityException gives false.
            taskList = am.getRunningTasks(1);
            return taskList != null && taskList.size() >= 1
                    && context.getPackageName().equalsIgnoreCase(
                    taskList.get(0).baseActivity.getPackageName());
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return false;
    }
}
