/*
 * The packet rooms (saolei, boon, yule) of the stand-in server, beside RedPackets: a packet sent
 * into the room the sender is in also tells that room the sender's new balance (signal 11 in group
 * "2", with the room id, as the room bar reads it).
 */
package server;

import java.util.LinkedHashMap;
import java.util.Map;

final class PacketRooms {

    PacketRooms(State state) {
        for (String path : new String[]{"CREATE /saolei/hongbao/send", "CREATE /fuli/hongbao/send"}) {
            State.Handler send = state.guarded.get(path);
            state.guarded.put(path, (c, b, h) -> {
                Object sent = send.handle(c, b, h);
                Rooms.Room room = state.rooms.callerRoom(c);
                Map<String, Object> data = new LinkedHashMap<>();
                data.put("balance", c.balance);
                data.put("roomId", room.roomId);
                state.server.pushSignal(c.userId, "2", "11", Rooms.roomHeader(room), data);
                return sent;
            });
        }
    }
}
