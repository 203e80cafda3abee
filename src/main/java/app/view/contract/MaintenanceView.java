package app.view.contract;

import com.obvenia.im.base.BaseView;

/**
 * Contract for the maintenance screen. Its only callback, goToWelcome, takes no arguments.
 */
public interface MaintenanceView extends BaseView {

    void goToWelcome();
}
