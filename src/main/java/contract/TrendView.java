package contract;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.BaobaoNiuTrendBean;
import com.obvenia.im.model.bean.HistoryData;
import com.obvenia.im.model.bean.NoWaterNiuTrendBean;

import java.util.Date;
import java.util.List;

/**
 * The trend screen as TrendPresenter sees it: pages of past results per game, pushed draws and
 * terms, and the prompt to reconnect when the user is no longer in the room.
 */
public interface TrendView extends BaseView {

    /** A page of lottery history (shared history endpoint). */
    void onHistoryLoaded(List<HistoryData.HistoryBean> historyBeans);

    /** A page of baobaoniu results. */
    void onBaobaoLoaded(List<BaobaoNiuTrendBean> bbnList);

    /** A page of no-water niuniu results. */
    void onPeriodNoWaterLoaded(List<NoWaterNiuTrendBean> noWaterNiuTrendBeans);

    /** Signals 50/51 (and a hongbaocai result): history with its current term. */
    void onHistoryUpdated(HistoryData historyData);

    /** Signal 52: the current term only. */
    void onCurrentChanged(HistoryData.CurrentBean currentBean);

    /** Signal 22: one pushed no-water niuniu result. */
    void onNoWaterNiuAdded(NoWaterNiuTrendBean niuBean);

    /** A join message: the open term and its close time. */
    void onPeriodClosed(String issue, Date closeTime);

    /** Signal 31: a draw came out; the next term and its close time. */
    void onNewPeriod(String issue, Date closeTime);

    /** The user is no longer in the room. */
    void onReconnectRequired();
}
