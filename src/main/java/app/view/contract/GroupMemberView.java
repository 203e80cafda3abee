package app.view.contract;

import base.BaseView;

/**
 * Declares the same updateUnreadCount and updateMuteState signatures as GroupInfoView.
 */
public interface GroupMemberView extends BaseView {
    void updateUnreadCount(int num);

    void updateMuteState(int gid, boolean m);
}
