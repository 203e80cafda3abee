/*
 * View callbacks to show or hide settings, to refresh and reset, and to show messages, tips and
 * warnings.
 */
package app.view;

import com.obvenia.im.base.BaseView;

public interface SettingsView extends BaseView {
    void showSettings();
    void hideSettings();
    void onRefresh();
    void onReset();
    void showMessage(String message);
    void showTip(String message);
    void showWarning(String message);
}
