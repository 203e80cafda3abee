/*
 * Two callbacks from the profile presenter: the loaded user and a finished friend request.
 */
package contract;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.User;

/**
 * A user's profile page: the fetched user info, and the end of a sent friend request.
 */
public interface UserDetailsView extends BaseView {

    void onFriendRequestSent();

    void showUserInfo(User user);
}
