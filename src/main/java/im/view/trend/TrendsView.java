/*
 * One callback: the list of recent terms, which may be null when a 200 reply had no body.
 */
package im.view.trend;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.TrendsBean;

import java.util.List;

/**
 * The all-trends screen as TrendsPresenter sees it: the recent terms of every game.
 */
public interface TrendsView extends BaseView {

    void onTrendsLoaded(List<TrendsBean> bean);
}
