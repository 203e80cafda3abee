package app.view.contract;

import base.BaseView;

import com.obvenia.im.model.bean.PayListBean;

import java.util.List;

/**
 * Payment list contract with loading and empty states alongside the list itself.
 */
public interface PayListView extends BaseView {
    void showPayListEmpty();

    void showPayLoading();

    void showPayList(List<PayListBean> payListBeen);
}
