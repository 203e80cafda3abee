/*
 * View callbacks to toggle a loading indicator and show an empty page.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

public interface LoadingView extends BaseView {

    void setLoadingVisible(boolean visible);

    void showEmptyPage();
}
