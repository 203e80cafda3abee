/*
 * View callbacks that take an invitation code string and an invitation info bean.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.InvitationInfoBean;

public interface InvitationView extends BaseView {
    void showInvitationUrl(String code);

    void showInvitationInfo(InvitationInfoBean infoBean);
}
