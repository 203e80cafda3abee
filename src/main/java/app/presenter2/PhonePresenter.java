/*
 * Handles phone binding, SMS code sending and checking, and phone changes for a SettingsView.
 * checkPhoneBinding asks the server whether the number exists, then either requests an SMS code or
 * binds directly, depending on the home configuration. On status 705, sendPhoneCode shows an
 * image-code URL and registers a single ValidationMessage listener, tracked by pendingImageCode.
 * bindPhone and changePhone store the new number in the cached User on success.
 */
package app.presenter2;

import com.obvenia.im.app.App;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.ValidationMessage;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.model.MessageRepository;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.view.SettingsView;
import com.obvenia.im.base.BasePresenter2;
import app.storage.UserManager;
import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class PhonePresenter extends BasePresenter2<SettingsView> {
    private MessageRepository model;
    /**
     * Set on the first 705 reply and never cleared in this class, so the ValidationMessage
     * listener is registered at most once per presenter.
     */
    private boolean pendingImageCode = false;

    public PhonePresenter(MessageRepository model) {
        this.model = model;
    }

    public void checkPhoneBinding(final String phone, final boolean register) {
        // showSettings before the request is paired with onReset as the first step of the response
        // handler.
        view.showSettings();
        addSubscription(model.checkPhone(phone).compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                view.onReset();
                // This parse supplies only the status and message; the existence flag is read
                // separately from the raw text below.
                Type type = new TypeToken<HttpResponse<JSONObject>>() {
                }.getType();
                HttpResponse<JSONObject> entity = JsonUtils.getGson().fromJson(json, type);
                if (entity.getStatus() != 200) {
                    view.showToast(entity.getMessage());
                } else {

                    String existence = "";
                    try {
                        // Reads body.existence as a string; a missing key or non-object body
                        // throws JSONException and leaves existence as the empty string.
                        existence = new JSONObject(json).getJSONObject("body").getString("existence");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // With register true, both "1" and an empty value block binding, while for
                    // example "0" proceeds; with register false the check is skipped and the flow
                    // always continues.
                    if ((existence.equals("1") || existence.isEmpty()) && register) {
                        view.showToast("此手机号已经被绑定");
                    } else {
                        // validation_close equal to "n" requires an SMS code first, sent with +86
                        // and no image code; any other value binds at once with a null verify
                        // code.
                        if (App.getHomeBean().getValidation_close().equals("n")) {
                            sendPhoneCode(phone, "+86", null);
                        } else {
                            bindPhone(null, "+86", phone);
                        }
                    }

                }
            }
        }));
    }

    public void sendPhoneCode(final String phone, String countryCode, final String validationCode) {
        new StringBuilder().append("getPhoneCode: ").append(validationCode);
        view.showSettings();
        // The countryCode parameter is not forwarded; sendCode receives only the phone and the
        // optional image code.
        addSubscription(model.sendCode(phone, validationCode).compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                view.onReset();
                Type type = new TypeToken<HttpResponse<JsonObject>>() {
                }.getType();
                HttpResponse<JsonObject> entity = JsonUtils.getGson().fromJson(json, type);
                if (entity.getStatus() != 200) {
                    view.showToast(entity.getMessage());
                    // 需要验证码
                    if (entity.getStatus() == 705) {
                        String imageCodeUrl = entity.getBody().get("imageCodeUrl").getAsString();
                        if (imageCodeUrl != null) {
                            view.showWarning(imageCodeUrl);
                            if (!pendingImageCode) {
                                pendingImageCode = true;
                                // Registering inside the guard means a repeated 705 reply still
                                // shows the new image URL but adds no second listener.
                                registerEvent(ValidationMessage.class, new Consumer<ValidationMessage>() {
                                    @Override
                                    public void accept(ValidationMessage message) {
                                        // Only status 1 events are acted on, and only while the
                                        // flag is set; their validation code goes to showMessage.
                                        if (message.getStatus() == 1) {
                                            if (pendingImageCode) {
                                                view.showMessage(message.getValidationCode());
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    } else if (entity.getStatus() == 706) {
                        // 706 is relayed to other subscribers as ValidationMessage status 2 with
                        // an empty code.
                        EventBus.getDefault().post(new ValidationMessage(2, ""));
                    }
                } else {
                    // Success broadcasts status 3, clears the tip text and shows 验证码发送成功 when the
                    // server message is null.
                    EventBus.getDefault().post(new ValidationMessage(3, ""));
                    view.showTip("");
                    view.showToast(entity.getMessage() == null ? "验证码发送成功" : entity.getMessage());
                }
            }
        }));
    }

    public void verifyPhoneCode(String code) {
        addSubscription(model.verifyPhoneCode(code).compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                HttpResponse entity = JsonUtils.getGson().fromJson(json, HttpResponse.class);
                // Only 200, 702 and 703 produce a response in the view; any other status leaves it
                // unchanged.
                if (entity.getStatus() == 200) {
                    view.onRefresh();
                } else if (entity.getStatus() == 702) {
                    view.showToast(entity.getMessage());
                } else if (entity.getStatus() == 703) {
                    view.showToast(entity.getMessage());
                }
            }
        }));
    }

    public void bindPhone(String verifyCode, String countryCode, final String phone) {
        // onReset runs both before the request and again when the reply arrives.
        view.onReset();
        addSubscription(model.bindPhone(verifyCode, countryCode, phone).compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                view.onReset();
                HttpResponse entity = JsonUtils.getGson().fromJson(json, HttpResponse.class);
                if (entity.getStatus() == 200) {
                    // The plain string event "refreshInviteUrl" is posted before the local user is
                    // updated.
                    EventBus.getDefault().post("refreshInviteUrl");

                    view.showToast("绑定成功\n" + "恭喜您可以用【手机号】登录平台了！");

                    // The stored user takes the phone argument rather than a value from the
                    // response, and hideSettings follows the save.
                    User user = UserManager.getInstance().getCurrentUser();
                    user.setPhoneNo(phone);
                    UserManager.getInstance().saveUser(user);
                    view.hideSettings();
                } else if (entity.getStatus() == 301) {
                    view.showToast(entity.getMessage());
                } else if (entity.getStatus() == 407) {
                    view.showToast(entity.getMessage());
                } else if (entity.getStatus() == 702) {
                    view.showToast(entity.getMessage());
                } else if (entity.getStatus() == 703) {
                    view.showToast(entity.getMessage());
                }
            }
        }));
    }

    public void changePhone(String country, String phone, final String newPhone, String code) {
        view.showSettings();
        addSubscription(model.changePhone(country, phone, newPhone, code).compose(RxSchedulers.getScheduler()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String json) {
                view.onReset();
                HttpResponse entity = JsonUtils.getGson().fromJson(json, HttpResponse.class);
                if (entity.getStatus() == 200) {
                    view.showToast("更改成功");
                    User user = UserManager.getInstance().getCurrentUser();
                    // newPhone, not phone, becomes the stored number after a 200 reply.
                    user.setPhoneNo(newPhone);
                    UserManager.getInstance().saveUser(user);
                    view.hideSettings();
                } else if (entity.getStatus() == 301) {
                    view.showToast(entity.getMessage());
                } else if (entity.getStatus() == 407) {
                    view.showToast(entity.getMessage());
                } else if (entity.getStatus() == 702) {
                    view.showToast(entity.getMessage());
                } else if (entity.getStatus() == 703) {
                    view.showToast(entity.getMessage());
                }
            }
        }));
    }

}
