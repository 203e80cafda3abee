/*
 * View callbacks that receive a list of income items and the detail of one income entry.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.IncomeDetailBean;
import com.obvenia.im.model.bean.IncomeListItemBean;

import java.util.List;

public interface IncomeDetailView extends BaseView {
    void showIncomeList(List<IncomeListItemBean> incomeList);

    void showIncomeDetail(IncomeDetailBean detailBean);
}
