/*
 * Places a pk10 bet as one CREATE request. betData, a list of maps, is nested in the parameter map
 * as is, alongside termId and betMessage.
 */
package app.api2;

import app.call.ApiCall;
import app.helper.MapBuilder;
import app.socket.WebSocketManager;
import java.util.List;
import java.util.Map;

public class Pk10Api {

    /**
     * 赛车投注
     */
    public ApiCall<String> placePk10Bet(String termId, String betMessage, List<Map<String, Object>> betData) {
        return WebSocketManager.getInstance().requestWithAccessToken(
                "lottery/bet/pk10", "CREATE", MapBuilder.of3("termId",termId,"betMessage",betMessage,"betData",betData));
    }
}
