/*
 * One view callback that receives VIP level info to display.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.VipLevelInfoBean;

public interface VipLevelView extends BaseView {
    void showVipLevel(VipLevelInfoBean levelInfo);
}
