package app.view;

import base.BaseView;

/**
 * A view that a presenter can ask to refresh its content.
 */
public interface RefreshableView extends BaseView {
    void refresh();
}
