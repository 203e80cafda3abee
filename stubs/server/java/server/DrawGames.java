/*
 * The SSC and 28 (PC egg, DGDJ) rooms of the stand-in (Rooms.Game): which picks a room offers,
 * how its draw reads and which picks win, all computed from the drawn numbers.
 * SSC: five balls 0-9 (总和组合 picks such as 总大单 read the sum's size and parity together);
 * the draw is the balls, their sum, its size and parity, dragon/tiger (first against fifth ball)
 * and the form of the front, middle and back three (12 fields, as the room's history rows read
 * them). 28: three balls 0-9; the draw is the balls, their sum, its size,
 * parity and wave colour, and dragon/tiger (first against third ball).
 */
package server;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

public final class DrawGames {

    private DrawGames() {
    }

    /** Makes the room an SSC room. */
    public static Rooms.Room ssc(Rooms.Room room) {
        room.balls = 5;
        room.low = 0;
        room.high = 9;
        Map<String, String[]> picks = new LinkedHashMap<>(); // phrase -> {betType, alias}
        for (String[] side : new String[][]{{"big", "大"}, {"small", "小"}, {"odd", "单"}, {"even", "双"}}) {
            picks.put("sum_" + side[0], new String[]{"04", "总" + side[1]});
            picks.put(side[0], new String[]{"02", side[1]});
        }
        for (String[] combo : new String[][]{{"sum_big_odd", "总大单"}, {"sum_big_even", "总大双"}, {"sum_small_odd", "总小单"}, {"sum_small_even", "总小双"}}) {
            picks.put(combo[0], new String[]{"05", combo[1]});
        }
        picks.put("dragon", new String[]{"03", "龙"});
        picks.put("tiger", new String[]{"03", "虎"});
        picks.put("tie", new String[]{"03", "和"});
        for (int n = 0; n <= 9; n++) picks.put(String.valueOf(n), new String[]{"01", String.valueOf(n)});
        return play(room, picks, new double[]{1.98, 1.98, 9.8}, new Rooms.Game() {
            @Override
            public String result(int[] b) {
                int sum = sum(b);
                return join(b) + "," + sum + "," + (sum >= 23 ? "大" : "小") + "," + (sum % 2 == 1 ? "单" : "双") + ","
                        + (b[0] > b[4] ? "龙" : b[0] < b[4] ? "虎" : "和") + "," + form(b, 0) + "," + form(b, 1) + "," + form(b, 2);
            }

            @Override
            public boolean wins(String phrase, String lane, int[] b) {
                if (phrase.startsWith("sum_")) {
                    for (String part : phrase.substring(4).split("_")) if (!side(part, sum(b), 23)) return false;
                    return true;
                }
                switch (phrase) {
                    case "dragon": return b[0] > b[4];
                    case "tiger": return b[0] < b[4];
                    case "tie": return b[0] == b[4];
                    default: return !lane.isEmpty() && (side(phrase, b[Integer.parseInt(lane) - 1], 5) || phrase.equals(String.valueOf(b[Integer.parseInt(lane) - 1])));
                }
            }

            @Override
            public String betType(String phrase) {
                return picks.get(phrase)[0];
            }

            @Override
            public String alias(String phrase) {
                return picks.get(phrase)[1];
            }
        });
    }

    /** Makes the room a 28 room (the PC egg and DGDJ rooms). */
    public static Rooms.Room pc28(Rooms.Room room) {
        room.balls = 3;
        room.low = 0;
        room.high = 9;
        Map<String, String[]> picks = new LinkedHashMap<>();
        String[][] sides = {{"big", "大"}, {"small", "小"}, {"odd", "单"}, {"even", "双"}, {"big_odd", "大单"}, {"big_even", "大双"},
                {"small_odd", "小单"}, {"small_even", "小双"}, {"max", "极大"}, {"min", "极小"}};
        for (String[] side : sides) picks.put(side[0], new String[]{"02", side[1]});
        for (int n = 0; n <= 27; n++) picks.put(String.valueOf(n), new String[]{"01", String.valueOf(n)});
        for (String[] special : new String[][]{{"red", "红"}, {"green", "绿"}, {"blue", "蓝"}, {"triple", "豹子"}, {"straight", "顺子"}, {"pair", "对子"}}) {
            picks.put(special[0], new String[]{"03", special[1]});
        }
        picks.put("dragon", new String[]{"06", "龙"});
        picks.put("tiger", new String[]{"06", "虎"});
        picks.put("tie", new String[]{"06", "和"});
        return play(room, picks, new double[]{1.98, 3.0, 9.8}, new Rooms.Game() {
            @Override
            public String result(int[] b) {
                int sum = sum(b);
                return join(b) + "," + sum + "," + (sum >= 14 ? "大" : "小") + "," + (sum % 2 == 1 ? "单" : "双") + "," + wave(sum) + ","
                        + (b[0] > b[2] ? "龙" : b[0] < b[2] ? "虎" : "和");
            }

            @Override
            public boolean wins(String phrase, String lane, int[] b) {
                int sum = sum(b);
                switch (phrase) {
                    case "max": return sum >= 22;
                    case "min": return sum <= 5;
                    case "red": case "green": case "blue": return wave(sum).equals(picks.get(phrase)[1]);
                    case "triple": case "straight": case "pair": return form(b, 0).equals(picks.get(phrase)[1]);
                    case "dragon": return b[0] > b[2];
                    case "tiger": return b[0] < b[2];
                    case "tie": return b[0] == b[2];
                    default:
                        for (String part : phrase.split("_")) if (!side(part, sum, 14) && !part.equals(String.valueOf(sum))) return false;
                        return true;
                }
            }

            @Override
            public String betType(String phrase) {
                return picks.get(phrase)[0];
            }

            @Override
            public String alias(String phrase) {
                return picks.get(phrase)[1];
            }
        });
    }

    /** Puts the picks on the room: two-sided ones (02, 04) at the first rate, the others by kind. */
    private static Rooms.Room play(Rooms.Room room, Map<String, String[]> picks, double[] rates, Rooms.Game game) {
        room.rates.clear();
        for (Map.Entry<String, String[]> pick : picks.entrySet()) {
            String type = pick.getValue()[0];
            room.rates.put(pick.getKey(), type.equals("02") || type.equals("04") ? rates[0] : type.equals("01") ? rates[2] : rates[1]);
        }
        room.game = game;
        return room;
    }

    private static boolean side(String phrase, int value, int big) {
        switch (phrase) {
            case "big": return value >= big;
            case "small": return value < big;
            case "odd": return value % 2 == 1;
            case "even": return value % 2 == 0;
            default: return false;
        }
    }

    private static int sum(int[] balls) {
        int sum = 0;
        for (int n : balls) sum += n;
        return sum;
    }

    private static String join(int[] balls) {
        StringBuilder out = new StringBuilder();
        for (int n : balls) out.append(out.length() == 0 ? "" : ",").append(n);
        return out.toString();
    }

    /** The form of three balls from the given one: 豹子, 顺子, 对子, 半顺 or 杂六. */
    private static String form(int[] balls, int from) {
        int[] three = Arrays.copyOfRange(balls, from, from + 3);
        Arrays.sort(three);
        // 0-8-9 and 0-1-9 run over the 9 to 0 edge.
        boolean run = three[1] == three[0] + 1 && three[2] == three[1] + 1 || three[0] == 0 && three[2] == 9 && (three[1] == 8 || three[1] == 1);
        if (three[0] == three[2]) return "豹子";
        if (run) return "顺子";
        if (three[0] == three[1] || three[1] == three[2]) return "对子";
        return three[1] - three[0] == 1 || three[2] - three[1] == 1 || three[0] == 0 && three[2] == 9 ? "半顺" : "杂六";
    }

    /** The wave colour of a 28 sum: 红, 绿, 蓝, or 灰 for 0, 13, 14 and 27. */
    private static String wave(int sum) {
        if (sum == 0 || sum == 13 || sum == 14 || sum == 27) return "灰";
        return sum % 3 == 0 ? "红" : sum % 3 == 1 ? "绿" : "蓝";
    }
}
