/*
 * Callbacks for the red packet form: showLoading and dismissLoading bracket a send, and
 * onSendSuccess reports the sent packet.
 */
package contract;

import com.obvenia.im.base.BaseView;

/**
 * Red packet form: the sending state, and the sent packet with the balance left after it.
 */
public interface RedPacketView extends BaseView {

    void showLoading();

    void dismissLoading();

    void enableSendButton();

    void onSendSuccess(String redPacketId, int count, int selectedPoint, String moneyInput, Double balance);
}
