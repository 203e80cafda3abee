/*
 * View callbacks to show authorization and to enable or disable a button.
 */
package app.view;

import com.obvenia.im.base.BaseView;

public interface AuthorizationView extends BaseView {
    void showAuthorization();
    void setButtonEnabled(boolean enabled);
}
