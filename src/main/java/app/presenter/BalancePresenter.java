/*
 * Feeds a BalanceView with balance-helper records for the logged-in user. A callback registered in
 * the constructor pushes each incoming BalanceHelperBean to the view. loadBalance reads the stored
 * list, and refreshBalance marks that list as read.
 */
package app.presenter;

import app.view.contract.BalanceView;
import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.storage.UserManager;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.BalanceHelperBean;

public class BalancePresenter extends BasePresenter2<BalanceView> {

    MessageRepository model;

    public BalancePresenter(MessageRepository model) {
        this.model = model;
        register(BalanceHelperBean.class, new ResultCallback<BalanceHelperBean>() {
            @Override
            public void accept(BalanceHelperBean user) throws Exception {
                view.showBalanceHelper(user);
            }
        });
    }

    public void loadBalance() {
        // The user id is turned into a String by concatenating it with an empty string, which is
        // the key form the repository takes.
        view.showBalanceList(model.getBalanceHelpers(UserManager.getInstance().getUser().getUserId() + ""));
    }

    public void  refreshBalance(){
        model.markBalanceHelpersRead(UserManager.getInstance().getUser().getUserId() + "");
    }
}
