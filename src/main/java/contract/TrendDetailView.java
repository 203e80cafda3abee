/*
 * One callback with a page of draw-history rows; HistoryView extends it with the pushed terms.
 */
package contract;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.HistoryData;

import java.util.List;

/**
 * A screen that shows pages of one lottery's draw history (HistoryPresenter).
 */
public interface TrendDetailView extends BaseView {

    void onHistoryLoaded(List<HistoryData.HistoryBean> historyBeans);
}
