package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.GroupBean;

/**
 * Group info screen callbacks: a setting changed, the group was closed, a member was removed or
 * (un)muted, or the group info loaded.
 */
public interface GroupInfoView extends BaseView {
    void onGroupSettingUpdated(int type, String value);

    void onGroupClosed();

    void onMemberRemoved(int memberId);

    void onMuteChanged(int memberId, boolean muted);


    void showGroupInfo(GroupBean groupBean);
}
