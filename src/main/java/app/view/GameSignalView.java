/*
 * Callbacks a presenter uses to push game state into a web page; handleGameSignal receives the
 * signal text unparsed.
 */
package app.view;

import com.obvenia.im.base.BaseView;

/**
 * Web game page that follows the game signals: the trend panel's last open state, a reconnect,
 * and the raw signal strings of types 50 and 51.
 */
public interface GameSignalView extends BaseView {
    void onLastOpenedState(boolean lastOpened);

    void onReconnected();

    void handleGameSignal(String signal);
}
