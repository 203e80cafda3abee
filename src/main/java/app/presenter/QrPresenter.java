/*
 * Fetches the registration QR data and shows it on the view.
 */
package app.presenter;

import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.QrBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import com.obvenia.im.base.BasePresenter2;
import app.callback.ResultCallback;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.contract.QrCodeView;

public class QrPresenter extends BasePresenter2<QrCodeView> {

    MessageRepository model;

    public QrPresenter(MessageRepository model) {
        this.model = model;
    }

    public void loadQrCode() {
        addSubscription(model.getRegisterUrl()
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String result) {
                        // The loading dialog is dismissed before parsing. Malformed JSON raises
                        // JsonSyntaxException, which is printed and leaves the view untouched. A
                        // non-200 status shows the message as a toast and leaves the labelled
                        // block before showQrCode.
                        Type type = new TypeToken<HttpResponse<QrBean>>() {
                        }.getType();
                        LoadingDialog.dismiss();
                        try {
                            response:
                            {
                                HttpResponse<QrBean> userResponse = JsonUtils.getGson().fromJson(result, type);
                                if (userResponse.getStatus() != 200) {

                                    view.showToast(userResponse.getMessage());
                                    break response;
                                }
                                // On 200 the body is passed as it is, so it may be null.
                                view.showQrCode(userResponse.getBody());
                            }
                        } catch (JsonSyntaxException ex) {
                            ex.printStackTrace();
                        }
                    }
                }));
    }

}
