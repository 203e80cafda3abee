/*
 * Each request's JSON reply is parsed with Gson as HttpResponse<JsonObject>, and LoadingDialog is
 * dismissed before the status is checked. On a 705 reply, sendVerifyCode can show an image-code
 * URL and, once per presenter, register a ValidationMessage listener guarded by pendingImageCode.
 * It broadcasts ValidationMessage status 2 on 706 and status 3 on success.
 */
package app.presenter2;

import com.obvenia.im.model.bean.ValidationMessage;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.model.MessageRepository;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import app.view.PasswordView;
import com.obvenia.im.base.BasePresenter2;
import io.reactivex.functions.Consumer;

/**
 * Sends verification codes and changes the fund password by phone.
 */
public class VerifyCodePresenter extends BasePresenter2<PasswordView> {
    private MessageRepository model;
    /**
     * Becomes true on the first 705 reply without an image code and is never cleared here, which
     * limits listener registration to one.
     */
    private boolean pendingImageCode = false;

    public VerifyCodePresenter(MessageRepository model) {
        this.model = model;
    }

    public void changeFundPasswordByPhone(String vcode, String newPassword) {
        addSubscription(model.changeFundPasswordByPhone(vcode, newPassword).compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {

                // Dismissing before the status check closes the dialog on both success and
                // failure.
                LoadingDialog.dismiss();
                Type type = new TypeToken<HttpResponse<JsonObject>>() {
                }.getType();
                HttpResponse<JsonObject> entity = JsonUtils.getGson().fromJson(json, type);

                if (entity.getStatus() != 200) {
                    view.showToast(entity.getMessage());
                } else {
                    // Success calls onPasswordReset; any other status only shows the server
                    // message.
                    view.onPasswordReset();
                }
            }
        }));
    }

    public void sendVerifyCode(String phoneNo, String countryCode, final String imageCode) {
        // countryCode is not passed on; only the phone number and image code are sent.
        addSubscription(model.sendCode(phoneNo, imageCode).compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {

                LoadingDialog.dismiss();
                Type type = new TypeToken<HttpResponse<JsonObject>>() {
                }.getType();
                HttpResponse<JsonObject> entity = JsonUtils.getGson().fromJson(json, type);

                if (entity.getStatus() != 200) {
                    view.showToast(entity.getMessage());
                    // 需要验证码
                    if (entity.getStatus() == 705) {
                        String imageCodeUrl = entity.getBody().get("imageCodeUrl").getAsString();
                        // The image prompt appears only on the first attempt, when no image code
                        // was supplied.
                        if (imageCodeUrl != null && imageCode == null) {
                            view.showPasswordHint(imageCodeUrl);
                            // The guard keeps a second 705 reply from adding another listener
                            // while still showing the new image URL.
                            if (!pendingImageCode) {
                                pendingImageCode = true;
                                registerEvent(ValidationMessage.class, new Consumer<ValidationMessage>() {
                                    @Override
                                    public void accept(ValidationMessage message) {
                                        // Only status 1 events, and only while the flag is set,
                                        // reach showPasswordError with the message's validation
                                        // code.
                                        if (message.getStatus() == 1) {
                                            if (pendingImageCode) {
                                                view.showPasswordError(message.getValidationCode());
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } else if (entity.getStatus() == 706) {
                        // 706 is forwarded to other subscribers as status 2 with an empty code.
                        EventBus.getDefault().post(new ValidationMessage(2, ""));
                    }
                } else {
                    // On success, status 3 is broadcast before onPasswordSet, and the toast falls
                    // back to 验证码发送成功 when the server message is null.
                    EventBus.getDefault().post(new ValidationMessage(3, ""));
                    view.onPasswordSet();
                    view.showToast(entity.getMessage() == null ? "验证码发送成功" : entity.getMessage());
                }
            }
        }));
    }
}
