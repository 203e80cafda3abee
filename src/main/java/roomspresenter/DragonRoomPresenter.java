/*
 * Drives the game-room screen through a DragonRoomView. Each action method sends one repository
 * request and parses the JSON string reply into an HttpResponse with the shared Gson. On a non-200
 * status it shows the server message; otherwise it calls the matching success callback. enterRoom
 * records the room id, and getRecentMessages later reads it to exclude that room, so it should be
 * called after enterRoom. A handler registered in the constructor forwards the tellmelastopened
 * string event, and every callback skips its work when no view is attached.
 */
package roomspresenter;

import com.google.gson.reflect.TypeToken;
import com.obvenia.im.base.BasePresenter2;
import com.obvenia.im.model.MessageRepository;
import com.obvenia.im.model.bean.GameHistoryBean;
import com.obvenia.im.model.bean.RecentMessages;
import com.obvenia.im.model.bean.User;
import com.obvenia.im.model.web.support.HttpResponse;

import app.helper.JsonUtils;
import app.helper.RxSchedulers;
import app.storage.UserManager;
import contract.DragonRoomView;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Presenter of the game-room shell: joins and leaves the room, loads and cancels the bets of the
 * current issue, loads the members, and lists the user's other recent rooms.
 */
public class DragonRoomPresenter extends BasePresenter2<DragonRoomView> {

    private MessageRepository model;

    /**
     * Set only by enterRoom and read only by getRecentMessages; it stays 0 until a room is
     * entered.
     */
    private int roomId;

    public DragonRoomPresenter(MessageRepository model) {
        this.model = model;
        subscribe(String.class, s -> {
            // Only this exact string triggers onLastOpened; other string events pass through
            // untouched.
            if (view != null && s.equals("tellmelastopened")) {
                view.onLastOpened();
            }
        });
    }

    /** U /room/join. */
    public void enterRoom(int roomId) {
        // Stored before the request is sent, so it holds even if the join is refused.
        this.roomId = roomId;
        addDisposable(model.enterRoom(roomId)
                .compose(RxSchedulers.io())
                .subscribe(s -> {
                    if (view == null) return;
                    // The body is never used, so it is parsed as a plain Object; only the status
                    // matters.
                    HttpResponse<Object> resp = JsonUtils.getGson().fromJson(s, new TypeToken<HttpResponse<Object>>() {
                    }.getType());
                    if (resp.getStatus() != 200) {
                        view.showMessage(resp.getMessage());
                    } else {
                        view.onRoomEntered();
                    }
                }));
    }

    /** U /room/leave; the screen closes whatever the answer. */
    public void leaveRoom(int roomId) {
        // Uses its argument rather than the stored roomId.
        addDisposable(model.leaveRoom(roomId)
                .compose(RxSchedulers.io())
                .subscribe(s -> {
                    if (view != null) {
                        view.onRoomLeft();
                    }
                }, e -> {
                    if (view != null) {
                        view.onRoomLeft();
                    }
                }));
    }

    /** R lottery/bet/list {termId, gameType}: the user's bets of this issue. */
    public void loadCurrentBets(String gameType, String termId) {
        // The repository takes termId before gameType, the reverse of this method's parameter
        // order.
        addDisposable(model.getBetList(termId, gameType)
                .compose(RxSchedulers.io())
                .subscribe(s -> {
                    if (view == null) return;
                    // The same page of bets (GameHistoryBean) as a bet's own reply.
                    Type type = new TypeToken<HttpResponse<GameHistoryBean>>() {
                    }.getType();
                    HttpResponse<GameHistoryBean> resp = JsonUtils.getGson().fromJson(s, type);
                    if (resp.getStatus() != 200) {
                        view.showMessage(resp.getMessage());
                    } else if (resp.getBody() != null && resp.getBody().getData() != null) {
                        // Only a reply with both a body and its data list reaches the view; a 200
                        // reply with either one missing is dropped without a message.
                        view.onCurrentBetsLoaded(resp.getBody().getData());
                    }
                }));
    }

    /** C /lottery/cancelBet {orderId}: cancels one bet. */
    public void cancelBet(GameHistoryBean.Data bet, String gameType) {
        addDisposable(model.cancelBet(bet.getOrderId())
                .compose(RxSchedulers.io())
                .subscribe(s -> {
                    if (view == null) return;
                    HttpResponse<Object> resp = JsonUtils.getGson().fromJson(s, new TypeToken<HttpResponse<Object>>() {
                    }.getType());
                    if (resp.getStatus() != 200) {
                        view.showMessage(resp.getMessage());
                    } else {
                        // The same bet object the caller passed in is handed back on success.
                        view.onBetCancelled(bet);
                    }
                }));
    }

    /** C lottery/cancelBet/termId {termId, gameType}: cancels every bet of the issue. */
    public void cancelAllBets(String gameType, String termId) {
        addDisposable(model.cancelBetByTerm(termId, gameType)
                .compose(RxSchedulers.io())
                .subscribe(s -> {
                    if (view == null) return;
                    HttpResponse<Object> resp = JsonUtils.getGson().fromJson(s, new TypeToken<HttpResponse<Object>>() {
                    }.getType());
                    if (resp.getStatus() != 200) {
                        view.showMessage(resp.getMessage());
                    } else {
                        view.onAllBetsCancelled();
                    }
                }));
    }

    /** R /room/members {roomId}. */
    public void loadMembers(int roomId) {
        addDisposable(model.getRoomMembers(roomId)
                .compose(RxSchedulers.io())
                .subscribe(s -> {
                    if (view == null) return;
                    Type type = new TypeToken<HttpResponse<ArrayList<User>>>() {
                    }.getType();
                    HttpResponse<List<User>> resp = JsonUtils.getGson().fromJson(s, type);
                    if (resp.getStatus() != 200) {
                        view.showMessage(resp.getMessage());
                    } else {
                        view.onMembersLoaded(resp.getBody());
                    }
                }));
    }

    /** The user's recent rooms other than this one, newest first (local store). */
    public List<RecentMessages> getRecentMessages() {
        // Runs synchronously on the caller's thread and turns the logged-in user's id into a
        // string by concatenation; the room excluded is the one last passed to enterRoom.
        return model.queryRecentMessagesByConversation(UserManager.getInstance().getUser().getUserId() + "", roomId);
    }
}
