/*
 * These are the callbacks the main screen's presenter makes; refreshBadges and
 * refreshConversations pass no data, unlike the other calls.
 */
package contract;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.WaiterGroupsBean;

import cn.jiguang.imui.commons.models.IMessage;

/**
 * The main screen as MainPresenter sees it: new messages, badges, the conversation list, the
 * waiter groups, server alerts and logout.
 */
public interface MainView extends BaseView {

    /**
     * A single incoming chat message, in the IMessage form of the chat UI library.
     */
    void onNewMessage(IMessage message);

    void refreshBadges();

    void refreshConversations();

    /** Signal 80: a notice from the server. */
    void showAlert(String message);

    /** The number of unread friend requests. */
    void showUnreadCount(int count);

    void showWaiterGroups(WaiterGroupsBean waiterGroupsBean);

    /** The session has ended (status 401/402): back to login. */
    void logout();
}
