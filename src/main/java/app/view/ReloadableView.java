/*
 * View exposing one argument-free callback, reload.
 */
package app.view;

import com.obvenia.im.base.BaseView;

public interface ReloadableView extends BaseView {
    void reload();
}
