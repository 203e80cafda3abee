package app.view.contract;

import base.BaseView;

import com.obvenia.im.model.bean.HomeBean;
import com.obvenia.im.model.bean.RoomInfo;

/**
 * Hall screen contract covering home data with its loading, error and empty states, plus the
 * room's title, notice and status.
 */
public interface HallView extends BaseView {
    void onHomeRefreshComplete();

    void showRoomStatus(String status, boolean online);

    void showHomeLoading();

    void showRoomEnterFailed();

    void showRoomInfo(RoomInfo roomInfo);

    void showHomeError();

    void showRoomEmpty();

    void showRoomTitle(String name);

    void showRoomNotice(String notice);

    void showHomeData(HomeBean homeBean, boolean red);

    void showRoomOnline();

    void showHomeEmpty();
}
