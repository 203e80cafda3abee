package ui;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.HistoryData;

import java.util.List;

/**
 * A room's trend history as TrendHistoryPresenter sees it.
 */
public interface TrendHistoryView extends BaseView {

    /** Signals 50/51: history with its current term. */
    void showCurrent(HistoryData data);

    /** A page of past results. */
    void showHistory(List<HistoryData.HistoryBean> history);

    /** The user is no longer in the room. */
    void showDisconnectDialog();
}
