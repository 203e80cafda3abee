/*
 * View callbacks for showing a single balance helper entry or a list of them.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.BalanceHelperBean;

import java.util.List;

public interface BalanceView extends BaseView {
    void showBalanceHelper(BalanceHelperBean helperBean);

    void showBalanceList(List<BalanceHelperBean> helperBeans);
}
