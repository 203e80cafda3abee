/*
 * One callback reporting a successful registration with a user id and password.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

public interface RegisterView extends BaseView {
    void showRegisterSuccess(String userId, String password);
}
