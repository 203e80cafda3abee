package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.CityInfoBean;
import com.obvenia.im.model.bean.GetBankListBean;

import java.util.List;

/**
 * Contract for the bind-card form: the city list, the bank name, the bank list, loading, resetting
 * the form after binding and going back to the card list.
 */
public interface BankView extends BaseView {

    void goBack();

    void showCityList(List<CityInfoBean> currentInfoList);

    void resetForm();

    void showLoading();

    void hideLoading();

    void setBankName(String bankName);

    void showBankList(GetBankListBean getBankListBean);
}
