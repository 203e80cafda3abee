/*
 * View callbacks for the waiter group screen: empty, loading and error states, an online count,
 * the group data, a tip string and a single chat message.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

import cn.jiguang.imui.commons.models.IMessage;

import com.obvenia.im.model.bean.WaiterGroupsBean;

public interface WaiterGroupView extends BaseView {
    void showWaiterGroupEmpty();

    void showWaiterLoading();

    void showWaiterError();

    void showWaiterOnlineCount(int count);

    void showWaiterGroups(WaiterGroupsBean waiterGroupsBean);

    void showWaiterTip(String s);

    void showWaiterMessage(IMessage message);
}
