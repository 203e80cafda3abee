package contract;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.BaobaocaiOpenNumBean;
import com.obvenia.im.model.bean.HongbaocaiHistoryBean;
import com.obvenia.im.model.bean.HongbaocaiResultsBean;

import java.util.List;

/**
 * The baobaocai (hongbaocai) trend screen as BaobaocaiPresenter sees it.
 */
public interface BaobaocaiTrendView extends BaseView {

    /** A page of past hongbaocai results. */
    void showHistory(List<HongbaocaiHistoryBean> histories);

    /** A pushed result, with the next term's end time. */
    void showResults(HongbaocaiResultsBean results);

    /** The room's drawn and not yet drawn numbers. */
    void showOpenNumbers(BaobaocaiOpenNumBean openNums);

    /** The user is no longer in the room. */
    void showReconnectDialog();
}
