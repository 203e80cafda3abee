/*
 * Sends the hongbaocai game requests for special counts, bets and result lists through
 * WebSocketManager.requestWithAccessToken.
 */
package app.api2;

import app.helper.MapBuilder;
import app.socket.WebSocketManager;
import com.obvenia.im.model.bean.HongBaoCaiBetBean;
import app.call.ApiCall;

import java.util.List;

public class HongbaocaiApi {
    public ApiCall<String> getSpecialCount(int roomId) {
        return WebSocketManager.getInstance().requestWithAccessToken("hongbaocai/history/specialCount", "RETRIEVE", MapBuilder.of("roomId", roomId));
    }

    /**
     * The betInfo list goes into the map as one value next to roomId, and no HongBaoCaiBetBean
     * item is converted or checked here.
     */
    public ApiCall<String> placeBet(List<HongBaoCaiBetBean> betInfo, int roomId) {
        return WebSocketManager.getInstance().requestWithAccessToken("hongbaocai/bet", "CREATE", MapBuilder.of2("betInfo", betInfo, "roomId", roomId));
    }

    public ApiCall<String> getRecentResults() {
        return WebSocketManager.getInstance().requestWithAccessToken("hongbaocai/results/recent", "RETRIEVE", null);
    }

    /**
     * Pages by page and limit, the same keys the fund record lists use.
     */
    public ApiCall<String> getResultList(int page, int limit) {
        return WebSocketManager.getInstance().requestWithAccessToken("hongbaocai/results/list", "RETRIEVE", MapBuilder.of2("page", page, "limit", limit));
    }
}
