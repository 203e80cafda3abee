/*
 * Presenter that sends one of two kinds of red packet through MessageRepository and reports the
 * result to RedPacketView. Both public methods hand their call to send. send shows the loading
 * state and subscribes; on a 200 status it takes the optional packet id and balance out of the
 * reply body and calls onSendSuccess.
 */
package app.presenter3;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.web.support.HttpResponse;

import java.lang.reflect.Type;

import app.call.ApiCall;
import app.callback.ResultCallback;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import contract.RedPacketView;

/**
 * Sends a mine red packet (/saolei/hongbao/send) or a boon red packet (/fuli/hongbao/send). While
 * it is sent the view shows its loading state; a failure shows the server message and enables
 * the send button again.
 */
public class RedPacketPresenter extends BasePresenter2<RedPacketView> {

    private MessageRepository model;

    public RedPacketPresenter(MessageRepository model) {
        this.model = model;
    }

    public void sendRedPacket(String amount, int count, int point, String message) {
        send(model.sendSaoleiRedPacket(amount, count, point, message), amount, count, point);
    }

    public void sendBoonRedPacket(String amount, int count, String message) {
        // The boon call takes no point, so -1 fills that slot and reaches onSendSuccess unchanged.
        send(model.sendRedPacket(amount, count, message), amount, count, -1);
    }

    private void send(ApiCall<String> call, final String amount, final int count, final int point) {
        // Loading is shown before the call is subscribed. Only the failure path below calls
        // dismissLoading; on success this class leaves the loading state to the view.
        view.showLoading();
        addSubscription(call
                .compose(RxSchedulers.ioToMain())
                .subscribe(new ResultCallback<String>() {
                    @Override
                    public void accept(String s) {
                        // Parsing the body as a JsonElement lets it be missing, lack keys or be a
                        // non-object without the parse failing.
                        Type type = new TypeToken<HttpResponse<JsonElement>>() {
                        }.getType();
                        HttpResponse<JsonElement> response = JsonUtils.getGson().fromJson(s, type);
                        if (response.getStatus() != 200) {
                            view.dismissLoading();
                            view.enableSendButton();
                            view.showToast(response.getMessage());
                            return;
                        }
                        // Both stay null when the body is absent, is not an object, or lacks the
                        // key; for example, a body of {"balance":12.5} gives a null redPacketId
                        // and a balance of 12.5.
                        String redPacketId = null;
                        Double balance = null;
                        if (response.getBody() != null && response.getBody().isJsonObject()) {
                            JsonObject body = response.getBody().getAsJsonObject();
                            if (body.has("hongbaoId")) {
                                redPacketId = body.get("hongbaoId").getAsString();
                            }
                            if (body.has("balance")) {
                                balance = body.get("balance").getAsDouble();
                            }
                        }
                        view.onSendSuccess(redPacketId, count, point, amount, balance);
                    }
                }));
    }
}
