/*
 * Loads the user's VIP level and shows it, or shows the server message on failure.
 */
package app.presenter;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.VipLevelInfoBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.contract.VipLevelView;

public class VipPresenter extends BasePresenter2<VipLevelView> {

    MessageRepository model;

    public VipPresenter(MessageRepository messageRepository) {
        this.model = messageRepository;
    }

    public void loadVipLevel() {
        addSubscription(model.getVipLevel()
                .compose(RxSchedulers.ioToMain())
        .subscribe(new ResultCallback<String>() {
            @Override
            public void accept(String s) {
                // Dismissed before parsing, so the dialog closes for every status. On 200 the body
                // goes to showVipLevel as it is. Any status other than 200 or 999 shows the
                // message as a toast.
                LoadingDialog.dismiss();
                Type type = new TypeToken<HttpResponse<VipLevelInfoBean>>(){}.getType();
                HttpResponse<VipLevelInfoBean> rootData = JsonUtils.getGson().fromJson(s, type);
                if(rootData.getStatus() == 200){
                    view.showVipLevel(rootData.getBody());
                } else if (rootData.getStatus() == 999){
                    // status 999 shows no message
                }else {
                    view.showToast(rootData.getMessage());
                }
            }
        }));
    }
}
