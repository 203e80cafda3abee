/*
 * Callbacks for a room list load; showEmpty also follows the error message on a non-200 reply.
 */
package im.view.trend;

import com.obvenia.im.base.BaseView;
import com.obvenia.im.model.bean.Rooms;

/**
 * The room list of one game type as GameListModule sees it.
 */
public interface GameListView extends BaseView {

    void showRooms(Rooms rooms);

    /** No rooms, or the load failed. */
    void showEmpty();
}
