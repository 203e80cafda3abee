/*
 * Callbacks FriendPresenter makes into the screen. Groups and notifications arrive as whole lists,
 * and refreshList asks for a redraw without passing any data.
 */
package app.view;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.GroupBean;
import com.obvenia.im.model.bean.NotificationBean;

import java.util.List;

/**
 * The conversation list as FriendPresenter sees it: the loaded groups, the new-contact
 * notifications, and a refresh after the contacts changed.
 */
public interface FriendView extends BaseView {

    void onGroupsLoaded(List<GroupBean> groups);

    void onNotificationsLoaded(List<NotificationBean> notifications);

    void refreshList();
}
