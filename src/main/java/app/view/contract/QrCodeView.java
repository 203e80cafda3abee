/*
 * A single view callback that receives a QrBean to display.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

import com.obvenia.im.model.bean.QrBean;

public interface QrCodeView extends BaseView {
    void showQrCode(QrBean qrBean);
}
