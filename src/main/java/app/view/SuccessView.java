/*
 * View with one argument-free callback that shows success.
 */
package app.view;

import com.obvenia.im.base.BaseView;

public interface SuccessView extends BaseView {
    void showSuccess();
}
