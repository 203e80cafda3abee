/*
 * Declares no methods of its own beyond those inherited from BaseView.
 */
package app.view.contract;

import com.obvenia.im.base.BaseView;

public interface TransferView extends BaseView {

}
