/*
 * These are the callbacks the room presenter makes on the game-room screen. Only onLastOpened has
 * a default, an empty body, so screens of rooms without draws need not implement it.
 */
package contract;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.GameHistoryBean;
import com.obvenia.im.model.bean.User;

import java.util.List;

/**
 * The game-room shell as DragonRoomPresenter sees it: entering and leaving the room, the bets of
 * the current issue, cancelling them, and the room's members.
 */
public interface DragonRoomView extends BaseView {

    void onRoomEntered();

    void onRoomLeft();

    void onCurrentBetsLoaded(List<GameHistoryBean.Data> history);

    void onBetCancelled(GameHistoryBean.Data data);

    /**
     * Reports one cancelled bet known only by its id, where onBetCancelled gets the whole bet
     * record.
     */
    void onBetCancelledById(int betId);

    void onAllBetsCancelled();

    void onMembersLoaded(List<User> members);

    /**
     * The trend page asked ("tellmelastopened") whether the newest draw is shown; lottery rooms
     * answer with "telllastopened;true|false". Rooms without draws do not answer.
     */
    default void onLastOpened() {
    }
}
