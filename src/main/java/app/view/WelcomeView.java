/*
 * Callbacks for the start screen's token check: navigateToMain is the success path and
 * onTokenChecked the failure path.
 */
package app.view;

import com.obvenia.im.base.BaseView;

/**
 * The start screen: after the token check it goes on to the main screen, or to login.
 */
public interface WelcomeView extends BaseView {

    void navigateToMain();

    /** The saved token could not be used; needRelogin is set when the server refused it. */
    void onTokenChecked(boolean needRelogin);
}
