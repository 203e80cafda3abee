/*
 * View callbacks that show a notification list, an empty-notifications state or a list of groups.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.GroupBean;
import com.obvenia.im.model.bean.NotificationBean;

import java.util.List;

public interface NotificationView extends BaseView {

    void showNotifications(List<NotificationBean> notifications);

    void showNotificationEmpty();

    void showGroupList(List<GroupBean> groupBeans);
}
