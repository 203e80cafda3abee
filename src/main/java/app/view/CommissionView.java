/*
 * View callback that receives commission data to display.
 */
package app.view;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.CommissionDataBean;

public interface CommissionView extends BaseView {
    void showCommission(CommissionDataBean data);
}
