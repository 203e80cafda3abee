package app.view.contract;

import base.BaseView;

/**
 * Contract for the maintenance screen. Its only callback, onRetry, takes no arguments.
 */
public interface MaintenanceView extends BaseView {

    void onRetry();
}
