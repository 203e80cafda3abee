package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.HomeBean;
import com.obvenia.im.model.bean.RoomInfo;

/**
 * Hall screen contract: home data, the load-failure dialog, notices, balance text, room entry and
 * the pages the hall opens.
 */
public interface HallView extends BaseView {
    void refreshMainTab();

    void openGameUrl(String url, boolean isTcg);

    void showLoadFailDialog();

    void dismissLoadFailDialog();

    void enterRoom(RoomInfo room);

    void showSpringDialog();

    void updateMarqueeNotices();

    void setMoneyText(String money);

    void showToast(String toast);

    void showHomeData(HomeBean homeBean, boolean red);

    void openVipPromo();

    void hideLoading();
}
