/*
 * View callbacks for PIN entry: clearing input, receiving untyped data, and errors.
 */
package app.view;

import com.obvenia.im.base.BaseView;

public interface PinView extends BaseView {
    void clearInput();
    void onDataReceived(Object data);
    void showPinError(String error);
}
