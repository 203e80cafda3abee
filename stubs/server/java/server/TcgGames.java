/*
 * Third-party (TCG) H5 games of the stand-in (see State): the games a test publishes show as one
 * tile group in the hall (display type 4, which asks /tcg/launch/game), and a launch answers the
 * game's address with a session made for the caller.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class TcgGames {

    /** The games published (gameType = the product, gameCode, gameName); tests add some. */
    public final List<Map<String, Object>> games = new ArrayList<>();
    /** Launch sessions by their id: the user name and game code each was made for. */
    public final Map<String, String[]> sessions = new LinkedHashMap<>();

    private final State state;

    TcgGames(State state) {
        this.state = state;
        state.guarded.put("RETRIEVE /tcg/launch/game", (c, b, h) -> launch(c, State.text(b, "gameType"), State.text(b, "gameCode")));
    }

    /** Adds a game to the hall. */
    public void publish(String gameType, String gameCode, String gameName) {
        Map<String, Object> game = new LinkedHashMap<>();
        game.put("gameType", gameType);
        game.put("gameCode", gameCode);
        game.put("gameName", gameName);
        games.add(game);
    }

    /** The hall's groups with the games' group after them, when there are games. */
    List<Map<String, Object>> withTiles(List<Map<String, Object>> groups) {
        if (games.isEmpty()) return groups;
        List<Map<String, Object>> tiles = new ArrayList<>();
        for (Map<String, Object> game : games) {
            Map<String, Object> tile = new LinkedHashMap<>();
            tile.put("gameType", game.get("gameType"));
            tile.put("gameName", game.get("gameName"));
            tile.put("subGameCode", game.get("gameCode"));
            tile.put("displayType", "4");
            tile.put("jump", "0");
            tile.put("enable", "1");
            tile.put("isThird", "1");
            tile.put("groupCode", "tcg");
            tile.put("sort", tiles.size());
            tiles.add(tile);
        }
        Map<String, Object> group = new LinkedHashMap<>();
        group.put("groupCode", "tcg");
        group.put("groupName", "电子游戏");
        group.put("showName", "1");
        group.put("columns", "3");
        group.put("games", tiles);
        List<Map<String, Object>> all = new ArrayList<>(groups);
        all.add(group);
        return all;
    }

    private Object launch(State.Account c, String gameType, String gameCode) throws State.Refusal {
        for (Map<String, Object> game : games) {
            if (!game.get("gameType").equals(gameType) || !game.get("gameCode").equals(gameCode)) continue;
            String session = Long.toHexString(state.random.nextLong());
            sessions.put(session, new String[]{c.userName, gameCode});
            Map<String, Object> out = new LinkedHashMap<>();
            out.put("gameUrl", state.server.httpUrl() + "/tcg/game/" + gameCode + "?session=" + session);
            return out;
        }
        throw State.refuse("游戏不存在");
    }
}
