/*
 * Drives the account screens of a UserView. Each public method calls one MessageRepository
 * endpoint and parses the JSON string reply with Gson into an HttpResponse of the expected body
 * type. It then branches on the status: 200 is success, and most other values send the server
 * message to the view. Users returned by sign-in and registration are stored through UserManager,
 * and home data also goes to App. checkPhoneRegistered chains into sendVerificationCode when the
 * number is free, and the validationListening flag keeps the ValidationMessage consumer from being
 * added more than once.
 */
package app.presenter2;

import com.obvenia.im.app.App;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.EventBean;
import com.obvenia.im.model.bean.HomeBean;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.bean.ValidationMessage;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import com.obvenia.im.base.BasePresenter2;
import app.helper.JsonUtils;
import app.helper.EventBus;
import app.helper.RxSchedulers;
import app.storage.UserManager;
import app.misc.LoadingDialog;
import app.socket.WebSocketManager;
import app.view.UserView;
import io.reactivex.functions.Consumer;

public class AccountPresenter extends BasePresenter2<UserView> {
    /**
     * Repository behind every network call in this presenter; it is set once by the constructor.
     */
    private MessageRepository api;
    /**
     * Set to true the first time a status-705 reply is handled in sendVerificationCode and never
     * reset here, so the ValidationMessage consumer is registered at most once; that consumer also
     * reads the flag before forwarding a code.
     */
    private boolean validationListening = false;

    public AccountPresenter(MessageRepository api) {
        this.api = api;

        // Registers a consumer for String events through the base class; only the exact value
        // "networkConnected" makes the socket reconnect, and every other string is ignored.
        subscribe(String.class, new Consumer<String>() {
            @Override
            public void accept(String s) {
                if ("networkConnected".equals(s)) {
                    WebSocketManager.getInstance().reconnect();
                }
            }
        });
    }


    /**
     * The EventBean handling below is active only after a caller invokes this method, because the
     * constructor registers only the String consumer.
     */
    public void listenNetworkError() {
        subscribe(EventBean.class, new Consumer<EventBean>() {
            @Override
            public void accept(EventBean bean) {
                // getSignalType() must be non-null, since equals is called on it; only the signal
                // "999" closes the loading dialog and shows the fixed network notice.
                if (bean.getSignalType().equals("999")) {
                    LoadingDialog.dismiss();
                    view.showMessage("网络异常，请重试");
                }
            }
        });
    }

    //判断手机号是否己注册
    public void checkPhoneRegistered(final String phone) {
        addSubscription(api.checkPhone(phone)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        // The anonymous TypeToken subclass keeps the generic argument, so Gson
                        // builds an HttpResponse whose body is a JsonObject rather than a raw
                        // type.
                        Type type = new TypeToken<HttpResponse<JsonObject>>() {
                        }.getType();
                        HttpResponse<JsonObject> response = JsonUtils.getGson().fromJson(json, type);
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                        } else {
                            JsonObject body = response.getBody();
                            // The body must contain the integer field "existence". A value of 1
                            // shows the fixed already-registered notice, and any other value, for
                            // example 0, calls sendVerificationCode with no image code and
                            // fromRegister true.
                            int existence = body.get("existence").getAsInt();
                            if (existence == 1) {
                                view.showMessage("手机号码已注册！");
                            } else {
                                sendVerificationCode(phone, null, true);
                            }
                        }
                    }
                }));
    }

    //刷新首頁數據
    public void loadHomeData() {
        // Always requests home data with the fixed argument "1".
        addSubscription(api.getHomeData("1")
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        Type type = new TypeToken<HttpResponse<HomeBean>>() {
                        }.getType();
                        HttpResponse<HomeBean> response = JsonUtils.getGson().fromJson(json, type);
                        if (response.getStatus() != 200) {
                            // A failed reply with status 999 shows nothing from this callback,
                            // while any other non-200 status shows the server message.
                            if (response.getStatus() != 999) {
                                view.showMessage(response.getMessage());
                            }
                        } else {
                            // On success the same HomeBean is saved in UserManager, its balance is
                            // copied into UserManager on its own, and the bean is also set on App;
                            // only then is showUserEmpty called.
                            UserManager.getInstance().saveHomeBean(response.getBody());
                            UserManager.getInstance().setBalance(response.getBody().getBalance());
                            App.setHomeBean(response.getBody());
                            view.showUserEmpty();

                        }
                    }
                }));
    }

    /**
     * 登录
     *
     * @param account       帐号
     * @param password      密码
     * @param clientId      客户端 id
     * @param clientType    客户端类型
     * @param clientVersion 客户端版本
     */
    public void login(String account, String password, String clientId, String clientType, String clientVersion) {
        addSubscription(api.login(account, password, clientId, clientType, clientVersion)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        Type type = new TypeToken<HttpResponse<User>>() {
                        }.getType();
                        HttpResponse<User> response = JsonUtils.getGson().fromJson(json, type);
                        // setFollowed(true) runs before the status check, so the view gets it on
                        // success and failure alike.
                        view.setFollowed(true);
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                            // For status 999 the view gets two messages in a row: first the server
                            // message, then the fixed network notice.
                            if (response.getStatus() == 999) {
                                view.showMessage("网络连接异常");
                            }
                            // A failed login closes the loading dialog here, while the success
                            // branch calls view.dismissDialog() after the user is saved.
                            LoadingDialog.dismiss();
                        } else {
                            // Turns off App's update flag before the returned User is stored.
                            App.getInstance().setUpdateEnabled(false);
                            UserManager.getInstance().saveUser(response.getBody());
                            view.dismissDialog();
                        }

                    }
                })
        );
    }

    /**
     * 快速注册
     *
     * @param deviceId      设备 id
     * @param clientId      客户端 id
     * @param clientType    客户端类型
     * @param clientVersion 客户端版本
     */
    public void registerQuick(String deviceId, String clientId, String clientType, String clientVersion) {
        addSubscription(api.registerQuick(deviceId, clientId, clientType, clientVersion)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        Type type = new TypeToken<HttpResponse<User>>() {
                        }.getType();
                        HttpResponse<User> response = JsonUtils.getGson().fromJson(json, type);
                        // The loading dialog is closed before the status check, so it closes
                        // whatever the outcome.
                        LoadingDialog.dismiss();
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                        } else {
                            User user = response.getBody();
                            UserManager.getInstance().saveUser(user);
                            // Quick registration reports the new user through showUserInfo, while
                            // the account and phone registrations below use showUser.
                            view.showUserInfo(user);
                        }
                    }
                })
        );
    }

    /**
     * 账号注册
     */
    public void registerByAccount(Map<String, Object> params) {
        // The params map goes unchanged to the repository; on 200 the returned User is saved and
        // shown, otherwise the server message is shown.
        addSubscription(api.registerByAccount(params)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        Type type = new TypeToken<HttpResponse<User>>() {
                        }.getType();
                        HttpResponse<User> response = JsonUtils.getGson().fromJson(json, type);
                        LoadingDialog.dismiss();
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                        } else {
                            User user = response.getBody();
                            UserManager.getInstance().saveUser(user);
                            view.showUser(user);
                        }
                    }
                })
        );
    }

    /**
     * 手机号注册
     */
    public void registerByPhoneNo(Map<String, Object> params) {
        // Same flow as registerByAccount, with only the repository call differing.
        addSubscription(api.registerByPhoneNo(params)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        Type type = new TypeToken<HttpResponse<User>>() {
                        }.getType();
                        HttpResponse<User> response = JsonUtils.getGson().fromJson(json, type);
                        LoadingDialog.dismiss();
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                        } else {
                            User user = response.getBody();
                            UserManager.getInstance().saveUser(user);
                            view.showUser(user);
                        }
                    }
                })
        );
    }

    /**
     * 重置密码
     *
     * @param phoneNo        电话号码
     * @param validationCode 验证码
     * @param password       新密码
     */
    public void resetPassword(String phoneNo, String validationCode, String password) {
        addSubscription(api.resetPassword(phoneNo, validationCode, password)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        Type type = new TypeToken<HttpResponse<JsonObject>>() {
                        }.getType();
                        HttpResponse<JsonObject> response = JsonUtils.getGson().fromJson(json, type);
                        // The dialog is closed on both outcomes. On 200 the view's onLoadFailed()
                        // is called, and on any other status the server message is shown.
                        LoadingDialog.dismiss();
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                        } else {
                            view.onLoadFailed();
                        }
                    }
                })
        );
    }

    /**
     * 获取验证码
     *
     * @param phone     电话号码
     * @param imageCode 图片验证码
     */
    public void sendVerificationCode(String phone, String imageCode, boolean fromRegister) {
        // imageCode may be null, as checkPhoneRegistered passes it. fromRegister is used only on
        // success, where it goes to showToastWithFlag.
        addSubscription(api.sendCode(phone, imageCode)
                .compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String json) {
                        Type type = new TypeToken<HttpResponse<JsonObject>>() {
                        }.getType();
                        HttpResponse<JsonObject> response = JsonUtils.getGson().fromJson(json, type);
                        if (response.getStatus() != 200) {
                            view.showMessage(response.getMessage());
                            // Status 705 still shows the server message above, then reads the
                            // "imageCodeUrl" string from the body and passes it to showWarning.
                            if (response.getStatus() == 705) {
                                JsonObject body = response.getBody();
                                String imgBase64Code = body.get("imageCodeUrl").getAsString();
                                if (imgBase64Code != null) {
                                    view.showWarning(imgBase64Code);
                                    if (!validationListening) {
                                        validationListening = true;
                                        // The consumer calls showHint only for messages with
                                        // status 1, so the status 2 and 3 messages posted below
                                        // never reach showHint.
                                        subscribe(ValidationMessage.class, new Consumer<ValidationMessage>() {
                                            @Override
                                            public void accept(ValidationMessage message) {
                                                if (message.getStatus() == 1 && validationListening) {
                                                    view.showHint(message.getValidationCode());
                                                }
                                            }
                                        });
                                    }
                                }
                            } else if (response.getStatus() == 706) {
                                // Besides the server message, status 706 posts a ValidationMessage
                                // with status 2 and an empty code.
                                EventBus.getInstance().post(new ValidationMessage(2, ""));
                            }
                        } else {
                            // On success a status-3 ValidationMessage is posted, then
                            // showToastWithFlag gets an empty string and fromRegister, which is
                            // true when the call came from checkPhoneRegistered.
                            EventBus.getInstance().post(new ValidationMessage(3, ""));
                            view.showToastWithFlag("", fromRegister);
                        }
                    }
                })
        );
    }


}
