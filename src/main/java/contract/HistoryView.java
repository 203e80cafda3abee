package contract;

import com.obvenia.im.model.bean.HistoryData;

import java.util.Date;

/**
 * The BTC28 draw-check screen as Btc28Presenter sees it: the history page, plus the pushed
 * history, current term and next term.
 */
public interface HistoryView extends TrendDetailView {

    /** Signals 50/51: history with its current term. */
    void onDataLoaded(HistoryData result);

    /** Signal 52: the current term only. */
    void onCurrentChanged(HistoryData.CurrentBean currentTerm);

    /** A join message: the open term and its close time. */
    void onTermChanged(String nextTerm, Date nextCloseTime);
}
