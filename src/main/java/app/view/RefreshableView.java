/*
 * View exposing one argument-free callback, refresh.
 */
package app.view;

import com.obvenia.im.base.BaseView;

public interface RefreshableView extends BaseView {
    void refresh();
}
