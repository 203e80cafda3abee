/*
 * Shows messages as toasts through ToastUtil. showMessage goes through showToast, so overriding
 * showToast changes it too. showError always calls ToastUtil directly and does not follow such an
 * override.
 */
package com.obvenia.im.base;

import app.misc.ToastUtil;

/**
 * What every screen offers its presenter: short messages to the user. BaseActivity and
 * BaseFragment show them as toasts; a screen may show them its own way.
 */
public interface BaseView {

    default void showToast(String message) {
        ToastUtil.show(message);
    }

    default void showMessage(String message) {
        showToast(message);
    }

    /** A toast even where showToast means a loading dialog (the hall), so the error goes away. */
    default void showError(String message) {
        ToastUtil.show(message);
    }
}
