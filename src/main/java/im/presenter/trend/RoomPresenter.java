package im.presenter.trend;

import com.obvenia.im.R;
import com.obvenia.im.app.App;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.GameMessageWrapper;
import com.obvenia.im.model.bean.RoomBean;
import com.obvenia.im.model.bean.SaoleicaiJoinInfoBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import com.obvenia.im.base.BasePresenter;
import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.misc.LoadingDialog;
import ui.RoomView;
import io.reactivex.functions.Consumer;

import java.lang.reflect.Type;

/**
 * Presenter for a game room: loads room data, places Saoleicai bets, loads join info, and forwards
 * pushed game messages to the attached RoomView.
 */
public class RoomPresenter extends BasePresenter<RoomView> {

    private MessageRepository model;

    private int roomId;

    public RoomPresenter(MessageRepository model) {
        this.model = model;
        // Pushed GameMessageWrapper objects go straight to the view; unlike the HTTP callbacks
        // below, there is no null check on view here.
        addHandler(GameMessageWrapper.class, new Consumer<GameMessageWrapper>() {
            @Override
            public void accept(GameMessageWrapper gameMessageWrapper) throws Exception {
                view.onGameMessage(gameMessageWrapper);
            }
        });
    }

    /**
     * Places a Saoleicai bet on the given term. On status 200 the balance is updated first, then
     * the view is refreshed and a toast is shown.
     */
    public void placeSaoleicaiBet(String termId, String betData, String betAmount) {
        addSubscription(model.placeSaoleicaiBet(termId, betData, betAmount).compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        // The response can arrive after the view has been detached; returning here
                        // avoids calling into a null view.
                        if (view == null) return;
                        Type type = new TypeToken<HttpResponse<JsonObject>>() {
                        }.getType();
                        HttpResponse<JsonObject> resp = JsonUtils.getGson().fromJson(s, type);
                        if (resp.getStatus() != 200) {
                            view.showMessage(resp.getMessage());
                        } else {
                            // A missing "balance" field or a body that is not an object must not
                            // block the bet-placed callbacks, so a failure is only printed.
                            try{
                                view.updateBalance(resp.getBody().get("balance").getAsDouble());
                            }catch(Exception e){
                                e.printStackTrace();
                            }
                            view.onRefresh();
                            view.showMessage(App.getInstance().getString(R.string.term_started) + "成功");
                        }
                    }
                }));
    }

    /**
     * Fetches join info. The loading dialog is dismissed before the view check, so it is closed
     * even if the view has gone.
     */
    public void loadJoinInfo() {
        addSubscription(model.getJoinInfo().compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        LoadingDialog.dismiss();
                        if (view == null) return;
                        Type type = new TypeToken<HttpResponse<SaoleicaiJoinInfoBean>>() {
                        }.getType();
                        HttpResponse<SaoleicaiJoinInfoBean> resp = JsonUtils.getGson().fromJson(s, type);
                        if (resp.getStatus() != 200) {
                            view.showMessage(resp.getMessage());
                        } else {
                            view.onJoinInfoLoaded(resp.getBody());
                        }
                    }
                }));
    }

    /**
     * Remembers roomId for this presenter, then requests the room. Status codes choose the
     * reaction: 404 means not found, 500 shows a fixed retry message, -1050 calls onRoomFull with
     * null, and any other non-200 status shows the server message.
     */
    public void enterRoom(int roomId) {
        this.roomId = roomId;
        addSubscription(model.getRoom(this.roomId).compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (view == null) {
                            return;
                        }

                        Type type = new TypeToken<HttpResponse<RoomBean>>() {
                        }.getType();
                        HttpResponse<RoomBean> resp = JsonUtils.getGson().fromJson(s, type);
                        if (resp.getStatus() != 200) {
                            if (resp.getStatus() == 404) {
                                view.onRoomNotExist();
                            }else if(resp.getStatus() == 500){
                                view.showError("加入房间失败，请稍后重试");
                            } else if (resp.getStatus() == -1050) {
                                view.onRoomFull(null);
                            } else {
                                view.showMessage(resp.getMessage());
                            }
                        } else {
                            view.onRoomLoaded(resp.getBody());
                        }
                    }
                }));
    }

    /**
     * Fire-and-forget: the response is ignored and the view is not touched.
     */
    public void applyRoom(int roomId) {
        addSubscription(model.applyRoom(roomId).compose(RxSchedulers.io())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                    }
                }));
    }
}
