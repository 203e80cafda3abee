package app.view;

import base.BaseView;

/**
 * A view that is told to show its empty state.
 */
public interface EmptyStateView extends BaseView {
    void onEmptyState();
}
