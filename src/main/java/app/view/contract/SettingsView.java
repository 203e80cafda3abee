/*
 * Callbacks to toggle a switch, show a message and signal save completion.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

public interface SettingsView extends BaseView {
    void setSwitchEnabled(boolean b);

    void showToastMessage(String msg);

    void onSaveComplete();
}
