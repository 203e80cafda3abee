/*
 * The MH (trigram), KS (three dice) and AZ10 (fan-tan on the race) rooms of the stand-in
 * (Rooms.Game): which picks a room offers, how its draw reads and which picks win, all computed
 * from the drawn numbers. The bet panels group the picks by betType and show their alias.
 * MH: one ball 1-8, the trigram; the draw is "n,大/小,单/双" (5-8 big).
 * KS: three dice; the draw is "d1,d2,d3,sum,大/小,单/双" (sum 11-17 big).
 * AZ10: the race of cars 1-10; the draw is "c1,c2,c3,sum,fan番,大/小单/双" from the first three
 * cars, the fan being their sum modulo 4 (0 is 4; 3 and 4 big).
 * PK10: the same race; the draw is the ten cars in finishing order. A pick on a rank (1-10) reads
 * that rank's car (6-10 big; a 车道 pick such as 大单 both sides), a pick without one reads
 * 冠亚和, the sum of the first two cars (12-19 big); a 冠亚和 value pays by its chance among the
 * 90 first-two pairs.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FanGames {

    private static final String[] TRIGRAMS = {"乾", "巽", "坎", "艮", "坤", "震", "离", "兑"};

    private FanGames() {
    }

    /** Makes the room an MH room. */
    public static Rooms.Room mh(Rooms.Room room) {
        room.balls = 1;
        room.low = 1;
        room.high = 8;
        Map<String, Object[]> picks = new LinkedHashMap<>(); // phrase -> {betType, alias, rate}
        String[][] sides = {{"big", "大"}, {"small", "小"}, {"odd", "单"}, {"even", "双"}};
        for (String[] side : sides) picks.put(side[0], new Object[]{"01", side[1], 1.98});
        for (int i = 0; i < 2; i++) {
            for (int j = 2; j < 4; j++) picks.put(sides[i][0] + "_" + sides[j][0], new Object[]{"02", sides[i][1] + sides[j][1], 3.8});
        }
        for (int n = 1; n <= 8; n++) picks.put("num" + n, new Object[]{"03", TRIGRAMS[n - 1] + n, 7.6});
        return play(room, picks, new Rooms.Game() {
            @Override
            public String result(int[] b) {
                return b[0] + "," + (b[0] >= 5 ? "大" : "小") + "," + (b[0] % 2 == 1 ? "单" : "双");
            }

            @Override
            public boolean wins(String phrase, String lane, int[] b) {
                if (phrase.startsWith("num")) return phrase.equals("num" + b[0]);
                for (String part : phrase.split("_")) if (!side(part, b[0], 5)) return false;
                return true;
            }

            @Override
            public String betType(String phrase) {
                return (String) picks.get(phrase)[0];
            }

            @Override
            public String alias(String phrase) {
                return (String) picks.get(phrase)[1];
            }
        });
    }

    /** Makes the room a KS room. */
    public static Rooms.Room ks(Rooms.Room room) {
        room.balls = 3;
        room.low = 1;
        room.high = 6;
        Map<String, Object[]> picks = new LinkedHashMap<>();
        for (int n = 1; n <= 6; n++) picks.put("sj_" + n, new Object[]{"01", "三军" + n, 1.98});
        for (String[] side : new String[][]{{"big", "大"}, {"small", "小"}, {"odd", "单"}, {"even", "双"}}) {
            picks.put(side[0], new Object[]{"02", side[1], 1.98});
        }
        for (int n = 1; n <= 6; n++) {
            for (int m = n + 1; m <= 6; m++) picks.put("cp_" + n + m, new Object[]{"03", "长牌" + n + m, 5.0});
        }
        for (int n = 1; n <= 6; n++) picks.put("dp_" + n + n, new Object[]{"04", "短牌" + n + n, 8.0});
        for (int s = 4; s <= 17; s++) picks.put("ds_" + s, new Object[]{"05", "点数" + s, 6.0});
        for (int n = 1; n <= 6; n++) picks.put("bz_" + n, new Object[]{"06", "豹子" + n, 150.0});
        picks.put("bz_qg", new Object[]{"06", "全骰", 24.0});
        return play(room, picks, new Rooms.Game() {
            @Override
            public String result(int[] d) {
                int sum = d[0] + d[1] + d[2];
                return d[0] + "," + d[1] + "," + d[2] + "," + sum + "," + (sum >= 11 ? "大" : "小") + "," + (sum % 2 == 1 ? "单" : "双");
            }

            @Override
            public boolean wins(String phrase, String lane, int[] d) {
                String faces = phrase.substring(3);
                switch (phrase.substring(0, 3)) {
                    case "sj_": return count(d, faces.charAt(0)) >= 1;
                    case "cp_": return count(d, faces.charAt(0)) >= 1 && count(d, faces.charAt(1)) >= 1;
                    case "dp_": return count(d, faces.charAt(0)) >= 2;
                    case "ds_": return faces.equals(String.valueOf(d[0] + d[1] + d[2]));
                    case "bz_": return d[0] == d[1] && d[1] == d[2] && (faces.equals("qg") || count(d, faces.charAt(0)) == 3);
                    default: return side(phrase, d[0] + d[1] + d[2], 11);
                }
            }

            @Override
            public String betType(String phrase) {
                return (String) picks.get(phrase)[0];
            }

            @Override
            public String alias(String phrase) {
                return (String) picks.get(phrase)[1];
            }
        });
    }

    /** Makes the room a PK10 room (the race as AZ10 runs it). */
    public static Rooms.Room pk10(Rooms.Room room) {
        room.balls = 10;
        room.low = 0;
        room.high = 999999;
        Map<String, Object[]> picks = new LinkedHashMap<>();
        String[][] sides = {{"big", "大"}, {"small", "小"}, {"odd", "单"}, {"even", "双"}};
        for (String[] side : sides) picks.put("sum_" + side[0], new Object[]{"02", side[1], 1.98});
        for (int sum = 3; sum <= 19; sum++) {
            int pairs = Math.min(sum - 1, 10) - Math.max(1, sum - 10) + 1 - (sum % 2 == 0 ? 1 : 0); // ordered pairs of two cars
            picks.put("sum_" + sum, new Object[]{"01", String.valueOf(sum), Math.round(90.0 / pairs * 98) / 100.0});
        }
        for (String[] side : sides) picks.put(side[0], new Object[]{"04", side[1], 1.98});
        for (int car = 1; car <= 10; car++) picks.put(String.valueOf(car), new Object[]{"03", String.valueOf(car), 9.8});
        String[][] combos = {{"big_odd", "大单", "2"}, {"small_odd", "小单", "3"}, {"big_even", "大双", "3"}, {"small_even", "小双", "2"}};
        for (String[] combo : combos) picks.put(combo[0], new Object[]{"05", combo[1], Math.round(10.0 / Integer.parseInt(combo[2]) * 98) / 100.0}); // of the ten cars
        return play(room, picks, new Rooms.Game() {
            @Override
            public String result(int[] keys) {
                StringBuilder out = new StringBuilder();
                for (int car : finish(keys)) out.append(out.length() == 0 ? "" : ",").append(car);
                return out.toString();
            }

            @Override
            public boolean wins(String phrase, String lane, int[] keys) {
                int[] c = finish(keys);
                int rank = lane.isEmpty() ? 0 : Integer.parseInt(lane);
                if (rank < 1 || rank > 10) {
                    return phrase.equals("sum_" + (c[0] + c[1])) || phrase.startsWith("sum_") && side(phrase.substring(4), c[0] + c[1], 12);
                }
                for (String part : phrase.split("_")) if (!side(part, c[rank - 1], 6)) return phrase.equals(String.valueOf(c[rank - 1]));
                return true;
            }

            @Override
            public String betType(String phrase) {
                return (String) picks.get(phrase)[0];
            }

            @Override
            public String alias(String phrase) {
                return (String) picks.get(phrase)[1];
            }
        });
    }

    /** Makes the room an AZ10 room: each car draws a number, the lowest number wins the race. */
    public static Rooms.Room az10(Rooms.Room room) {
        room.balls = 10;
        room.low = 0;
        room.high = 999999;
        Map<String, Object[]> picks = new LinkedHashMap<>();
        for (int n = 1; n <= 4; n++) picks.put("fan" + n, new Object[]{"01", n + "番", 3.8});
        for (int n = 1; n <= 4; n++) picks.put("jiao" + n + (n % 4 + 1), new Object[]{"02", n + "-" + (n % 4 + 1) + "角", 1.9});
        for (int n = 1; n <= 4; n++) {
            for (int m = 1; m <= 4; m++) if (m != n) picks.put("nian" + n + m, new Object[]{"03", n + "念" + m, 2.8});
        }
        for (String[] side : new String[][]{{"big", "大"}, {"small", "小"}, {"odd", "单"}, {"even", "双"}}) {
            picks.put(side[0], new Object[]{"04", side[1], 1.95});
        }
        return play(room, picks, new Rooms.Game() {
            @Override
            public String result(int[] keys) {
                int[] c = finish(keys);
                int fan = fan(c);
                return c[0] + "," + c[1] + "," + c[2] + "," + (c[0] + c[1] + c[2]) + "," + fan + "番,"
                        + (fan >= 3 ? "大" : "小") + (fan % 2 == 1 ? "单" : "双");
            }

            @Override
            public boolean wins(String phrase, String lane, int[] keys) {
                String fan = String.valueOf(fan(finish(keys)));
                if (phrase.startsWith("fan") || phrase.startsWith("nian")) return phrase.substring(phrase.startsWith("fan") ? 3 : 4).startsWith(fan);
                if (phrase.startsWith("jiao")) return phrase.substring(4).contains(fan);
                return side(phrase, Integer.parseInt(fan), 3);
            }

            @Override
            public String betType(String phrase) {
                return (String) picks.get(phrase)[0];
            }

            @Override
            public String alias(String phrase) {
                return (String) picks.get(phrase)[1];
            }
        });
    }

    /** The cars in their order of arrival: the car with the lowest drawn number first. */
    private static int[] finish(int[] keys) {
        List<Integer> cars = new ArrayList<>();
        for (int car = 1; car <= keys.length; car++) cars.add(car);
        cars.sort((a, b) -> Integer.compare(keys[a - 1], keys[b - 1]));
        int[] order = new int[cars.size()];
        for (int i = 0; i < order.length; i++) order[i] = cars.get(i);
        return order;
    }

    private static int fan(int[] cars) {
        int fan = (cars[0] + cars[1] + cars[2]) % 4;
        return fan == 0 ? 4 : fan;
    }

    private static int count(int[] dice, char face) {
        int n = 0;
        for (int d : dice) if (d == face - '0') n++;
        return n;
    }

    /** big/small (from `big` up), odd/even of a value. */
    private static boolean side(String side, int value, int big) {
        switch (side) {
            case "big": return value >= big;
            case "small": return value < big;
            case "odd": return value % 2 == 1;
            case "even": return value % 2 == 0;
            default: return false;
        }
    }

    private static Rooms.Room play(Rooms.Room room, Map<String, Object[]> picks, Rooms.Game game) {
        room.rates.clear();
        for (Map.Entry<String, Object[]> pick : picks.entrySet()) room.rates.put(pick.getKey(), (Double) pick.getValue()[2]);
        room.game = game;
        return room;
    }
}
