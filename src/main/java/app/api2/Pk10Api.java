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
    public ApiCall<String> placePk10Bet(String dbNum, String count, List<Map<String, Object>> places) {
        // dbNum is sent as termId, count as betMessage, and places as the betData list.
        return WebSocketManager.getInstance().requestWithAccessToken(
                "lottery/bet/pk10", "CREATE", MapBuilder.of3("termId",dbNum,"betMessage",count,"betData",places));
    }
}
