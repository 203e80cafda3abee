/*
 * View contract for the invite picker: candidates arrive as ContactBean items, and a completed
 * invitation is reported through onInviteSuccess.
 */
package app.view;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.ContactBean;

import java.util.List;

/**
 * Picking members to invite into a group: the people that may be invited, and the invitation's
 * success.
 */
public interface GroupInviteView extends BaseView {

    void showInviteMembers(List<ContactBean> members);

    void onInviteSuccess();
}
