package app.api2;

import app.helper.MapBuilder;
import app.socket.WebSocketManager;
import app.call.ApiCall;

/**
 * Red packet requests. Contending for and opening a packet use "CREATE"; result and list queries
 * use "RETRIEVE".
 */
public class HongbaoApi {


    /**
     * 抢红包
     */
    public ApiCall<String> contendHongbao(int hongbaoId) {
        return WebSocketManager.getInstance().requestWithAccessToken("/hongbao/contend", "CREATE", MapBuilder.of("hongbaoId", hongbaoId));
    }

    /**
     * 获取抢包结果
     */
    public ApiCall<String> getHongbaoResult(int hongbaoId) {
        return WebSocketManager.getInstance().requestWithAccessToken("/hongbao/result", "RETRIEVE", MapBuilder.of("hongbaoId", hongbaoId));
    }

    /**
     * The path is built from gameType, so it must be a single path segment. For example, "06"
     * gives "/06/join/message".
     */
    public ApiCall<String> getJoinMessage(String gameType, int roomId) {
        return WebSocketManager.getInstance().requestWithAccessToken("/" + gameType + "/join/message", "RETRIEVE", MapBuilder.of("roomId", roomId));
    }

    /**
     * get the hongbao list in bag
     */
    public ApiCall<String> loadRedPacket() {
        return WebSocketManager.getInstance().requestWithAccessToken("/redPacket/load", "RETRIEVE", null);
    }

    /**
     * open the hongbao
     */
    public ApiCall<String> openHongbao(int hongbaoId) {
        return WebSocketManager.getInstance().requestWithAccessToken("/hongbao/open", "CREATE", MapBuilder.of("hongbaoId", hongbaoId));
    }
}
