package app.view.contract;

import base.BaseView;

import com.obvenia.im.model.bean.VipLevelInfoBean;

/**
 * Single callback that displays the VIP level information bean.
 */
public interface VipLevelView extends BaseView {
    void showVipLevelInfo(VipLevelInfoBean levelInfo);
}
