package app.view.contract;

import com.obvenia.im.base.BaseView;

/**
 * Member-list callbacks: a member was removed, or a member's mute state changed.
 */
public interface GroupMemberView extends BaseView {
    void onMemberRemoved(int userId);

    void onMuteChanged(int userId, boolean mute);
}
