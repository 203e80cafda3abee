/*
 * View callbacks for setting and resetting a password, with error and hint messages.
 */
package app.view;

import com.obvenia.im.base.BaseView;

public interface PasswordView extends BaseView {
    void onPasswordReset();
    void onPasswordSet();
    void showPasswordError(String error);
    void showPasswordHint(String hint);
}
