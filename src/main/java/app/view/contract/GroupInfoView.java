package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.GroupBean;

/**
 * Group info contract. Join results arrive as an int code plus a message string.
 */
public interface GroupInfoView extends BaseView {
    void onGroupSettingUpdated(int type, String value);

    void onGroupClosed();

    void onMemberMuted(int muteDate);

    void onTopChanged(int position, boolean top);


    void showGroupInfo(GroupBean groupBean);
}
