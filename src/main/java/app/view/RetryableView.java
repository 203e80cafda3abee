/*
 * View exposing one argument-free callback, retry.
 */
package app.view;

import com.obvenia.im.base.BaseView;

public interface RetryableView extends BaseView {
    void retry();
}
