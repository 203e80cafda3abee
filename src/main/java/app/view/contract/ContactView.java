/*
 * View callbacks to show either a list of contacts or an empty-contacts state.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.ContactBean;

import java.util.List;

public interface ContactView extends BaseView {
    void showContactEmpty();

    void showContactList(List<ContactBean> contactBeanList);
}
