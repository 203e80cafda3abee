/*
 * View callbacks for game history; most of them take the whole GameHistoryBean.
 */
package app.view;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.GameHistoryBean;
import com.obvenia.im.model.bean.HistoryItemBean;
import com.obvenia.im.model.bean.PayContinueData;

public interface GameHistoryView extends BaseView {
    /**
     * clearHistory and showLoading are the only callbacks here without arguments.
     */
    void clearHistory();
    void showLoading();
    void showHistoryCancel(GameHistoryBean history);
    void showHistoryBet(GameHistoryBean history);
    void showHistoryDetail(GameHistoryBean history);
    void showHistoryEmpty(GameHistoryBean history);
    void showHistoryFee(GameHistoryBean history);
    /**
     * Takes a single HistoryItemBean instead of the whole history bean.
     */
    void showHistoryItem(HistoryItemBean historyItem);
    void showHistoryNote(GameHistoryBean history);
    void showHistoryOdds(GameHistoryBean history);
    void showHistoryPage(GameHistoryBean history);
    void showHistoryPayout(GameHistoryBean history);
    void showHistoryRank(GameHistoryBean history);
    void showHistoryRecord(GameHistoryBean history);
    void showHistoryRefund(GameHistoryBean history);
    void showHistoryResult(GameHistoryBean history);
    void showHistoryScore(GameHistoryBean history);
    void showHistoryStake(GameHistoryBean history);
    void showHistoryStatus(GameHistoryBean history);
    void showHistoryTime(GameHistoryBean history);
    void showHistoryWin(GameHistoryBean history);
    /**
     * The only history callback that also takes a title string.
     */
    void showHistoryWithTitle(GameHistoryBean history, String title);
    /**
     * The one method that takes PayContinueData rather than history data.
     */
    void showPayContinue(PayContinueData payContinue);
}
