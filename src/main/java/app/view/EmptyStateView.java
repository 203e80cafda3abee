/*
 * View with a single callback for the empty state.
 */
package app.view;

import com.obvenia.im.base.BaseView;

public interface EmptyStateView extends BaseView {
    void onEmptyState();
}
