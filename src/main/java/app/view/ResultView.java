/*
 * View with one callback that shows a result message.
 */
package app.view;

import com.obvenia.im.base.BaseView;

public interface ResultView extends BaseView {
    void showResult(String message);
}
