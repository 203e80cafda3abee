package app.view.contract;

import base.BaseView;

import com.obvenia.im.model.bean.GroupBean;

/**
 * Group info contract. Join results arrive as an int code plus a message string.
 */
public interface GroupInfoView extends BaseView {
    void showGroupJoinResult(int code, String msg);

    void showGroupEmpty();

    void updateUnreadCount(int num);

    void updateMuteState(int gid, boolean m);


    void showGroupInfo(GroupBean groupBean);
}
