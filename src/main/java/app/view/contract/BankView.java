package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.CityInfoBean;
import com.obvenia.im.model.bean.GetBankListBean;

import java.util.List;

/**
 * Contract for the bank card screen: the city list, the picker, adding, removing, errors and
 * listing cards.
 */
public interface BankView extends BaseView {

    void showEmptyCityList();

    void showCityList(List<CityInfoBean> currentInfoList);

    void showBankPicker();

    void showAddBankSuccess();

    void showBankCardRemoved();

    void showBankCardError(String error);

    void showBankList(GetBankListBean getBankListBean);
}
