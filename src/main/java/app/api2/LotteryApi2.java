/*
 * Sends lottery bet, cancel and history requests over WebSocketManager.requestWithAccessToken.
 * Each bet call uses the CREATE action and carries a termId plus an ArrayList of BetItemBean. The
 * brnn, bagua and ssc bet variants differ only in path and also send a betMessage string. Cancels
 * use CREATE as well and pick their target by order id, record id, or termId with gameType.
 */
package app.api2;

import app.helper.MapBuilder;
import app.socket.WebSocketManager;
import com.obvenia.im.model.bean.BetItemBean;
import app.call.ApiCall;

import java.util.ArrayList;

public class LotteryApi2 {
    /**
     * batchBet sends termId and betData but no betMessage, unlike the per-game bet methods.
     */
    public ApiCall<String> batchBet(String termId, ArrayList<BetItemBean> betData) {
        return WebSocketManager.getInstance().requestWithAccessToken("/lottery/batchBet", "CREATE", MapBuilder.of2("termId", termId, "betData", betData));
    }

    public ApiCall<String> placeBrnnBet(String termId, String betMessage, ArrayList<BetItemBean> betData) {
        return WebSocketManager.getInstance().requestWithAccessToken("/lottery/bet/brnn", "CREATE", MapBuilder.of3("termId", termId, "betMessage", betMessage, "betData", betData));
    }

    public ApiCall<String> cancelBet(String orderId) {
        return WebSocketManager.getInstance().requestWithAccessToken("/lottery/cancelBet", "CREATE", MapBuilder.of("orderId", orderId));
    }

    public ApiCall<String> cancelBetRecord(String recordId) {
        return WebSocketManager.getInstance().requestWithAccessToken("lottery/cancelBet/record", "CREATE", MapBuilder.of("recordId", recordId));
    }

    /**
     * Sends the same termId and gameType pair that getBetList sends, under the same key names.
     */
    public ApiCall<String> cancelBetByTerm(String termId, String gameType) {
        return WebSocketManager.getInstance().requestWithAccessToken("lottery/cancelBet/termId", "CREATE", MapBuilder.of2("termId", termId, "gameType", gameType));
    }

    public ApiCall<String> getBetList(String termId, String gameType) {
        return WebSocketManager.getInstance().requestWithAccessToken("lottery/bet/list", "RETRIEVE", MapBuilder.of2("gameType", gameType, "termId", termId));
    }

    /**
     * History pages by page and limit and is keyed by lotteryType, not by gameType as the bet
     * queries are.
     */
    public ApiCall<String> getHistoryList(String lotteryType, int page, int limit) {
        return WebSocketManager.getInstance().requestWithAccessToken("/lottery/history/list", "RETRIEVE", MapBuilder.of3("lotteryType", lotteryType, "page", page, "limit", limit));
    }

    public ApiCall<String> placeBaguaBet(String termId, String betMessage, ArrayList<BetItemBean> betData) {
        return WebSocketManager.getInstance().requestWithAccessToken("/lottery/bet/bagua", "CREATE", MapBuilder.of3("termId", termId, "betMessage", betMessage, "betData", betData));
    }

    public ApiCall<String> placeSscBet(String termId, String betMessage, ArrayList<BetItemBean> betData) {
        return WebSocketManager.getInstance().requestWithAccessToken("/lottery/bet/ssc", "CREATE", MapBuilder.of3("termId", termId, "betMessage", betMessage, "betData", betData));
    }
}
