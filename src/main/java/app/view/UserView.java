/*
 * View callbacks for a user profile: showing the user or its info, an empty state, follow status,
 * messages, a dialog and load failure.
 */
package app.view;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.User;

public interface UserView extends BaseView {
    void setFollowed(boolean followed);
    void showHint(String message);
    void showToastWithFlag(String message, boolean isSuccess);
    void dismissDialog();
    void onLoadFailed();
    void showUser(User user);
    void showUserEmpty();
    void showWarning(String message);
    void showUserInfo(User userInfo);
}
