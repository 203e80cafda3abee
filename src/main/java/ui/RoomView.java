/*
 * Callbacks a room presenter makes on the screen: each result or pushed event maps to one method,
 * including the two refusals for a missing room and a full room.
 */
package ui;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.GameMessageWrapper;
import com.obvenia.im.model.bean.RoomBean;
import com.obvenia.im.model.bean.SaoleicaiJoinInfoBean;

/**
 * A game room as RoomPresenter sees it: the room, its join info, pushed game messages, the
 * balance after a term starts, and the room-not-found and room-full answers.
 */
public interface RoomView extends BaseView {

    void onRoomLoaded(RoomBean room);

    void onJoinInfoLoaded(SaoleicaiJoinInfoBean joinInfo);

    /**
     * Receives each pushed game message, wrapped, as it arrives.
     */
    void onGameMessage(GameMessageWrapper data);

    void updateBalance(double balance);

    /** A term was started: the bet panel is refreshed. */
    void onRefresh();

    /** Status 404. */
    void onRoomNotExist();

    /** Status -1050; a null message shows the default text. */
    void onRoomFull(String msg);
}
