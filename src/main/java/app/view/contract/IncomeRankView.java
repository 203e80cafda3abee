/*
 * View contract that receives the whole ranking in one call as InvitationInfoBean.RevenueListBean
 * items.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.InvitationInfoBean;

import java.util.List;

/**
 * The invite income ranking: the users with the highest invite revenue, best first.
 */
public interface IncomeRankView extends BaseView {
    void showIncomeRank(List<InvitationInfoBean.RevenueListBean> rankList);
}
