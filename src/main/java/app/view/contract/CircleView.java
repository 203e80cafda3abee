/*
 * View callbacks to clear the circle list, show circles and stop refreshing.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.CirclesBean;

import java.util.List;

public interface CircleView extends BaseView {
    void clearCircles();

    void showCircles(List<CirclesBean.CircleBean> circles);

    void stopRefresh();
}
