/*
 * Callbacks for the waiter chat screen. The default methods map the presenter's call names onto
 * the on... callbacks, so a screen implements the on... set. A screen may still override an
 * adapter where it needs different handling.
 */
package contract;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.MessageTypingChange;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.WaiterMessage;

/**
 * What WaiterChatPresenter tells its screen. The presenter's calls (addMessage, showTypingChange,
 * dismissLoading, updateUserRelation) reach the on... callbacks unless a screen handles them itself.
 */
public interface WaiterChatView extends BaseView {

    void onLoadingChanged(boolean loading);

    void onDataCleared();

    void onUserLoaded(User user);

    /** position is the user id the relation request was made for. */
    void onUserStatusChanged(User user, int position, boolean remove);

    void onMessageReceived(WaiterMessage message);

    void onConnected();

    void onTypingChanged(MessageTypingChange change);

    default void addMessage(WaiterMessage message) {
        onMessageReceived(message);
    }

    default void showTypingChange(MessageTypingChange change) {
        onTypingChanged(change);
    }

    default void dismissLoading() {
        // This always passes false, so it can only end a loading state.
        onLoadingChanged(false);
    }

    default void updateUserRelation(User user, int userId, boolean follow) {
        // The flag is inverted: follow true becomes remove false, and follow false becomes remove
        // true. userId travels in the position argument.
        onUserStatusChanged(user, userId, !follow);
    }

    /** The other side cannot be reached: its data goes away. */
    default void onUserBlocked() {
        onDataCleared();
    }

    /** A screen with an input bar disables it; one without has nothing to change. */
    default void setReadOnly(boolean readOnly) {
    }
}
