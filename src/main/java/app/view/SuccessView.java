package app.view;

import base.BaseView;

/**
 * A view that is told when an operation succeeded.
 */
public interface SuccessView extends BaseView {
    void showSuccess();
}
