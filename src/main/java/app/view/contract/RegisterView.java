package app.view.contract;

import base.BaseView;

/**
 * Its single callback receives a transfer result string and a message.
 */
public interface RegisterView extends BaseView {
    void showTransferResult(String result, String msg);
}
