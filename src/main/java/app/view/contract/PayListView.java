/*
 * View callbacks to show or hide loading and display a list of PayListBean entries.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.PayListBean;

import java.util.List;

public interface PayListView extends BaseView {
    void hideLoading();

    void showLoading();

    void showPayList(List<PayListBean> payListBeen);
}
