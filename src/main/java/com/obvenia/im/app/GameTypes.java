/*
 * Constant lists of game-type codes, one list per group of games. The singletonList lists cannot
 * change and the Arrays.asList lists have a fixed size, so no caller can add codes to or remove
 * codes from a group. Matching is exact and case-sensitive: "fuli" matches FULIFANG, but "FULI"
 * matches nothing.
 */
package com.obvenia.im.app;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The server's game-type codes, grouped by the room screen that plays them. A code is matched with
 * contains(gameType). The codes come from the comparisons in the rooms' own code
 * (NiuNiuRoomActivity "29", SaoLeiRoomActivity "22", DGDJFragment "41", TrendActivity "15", the
 * "06" slc trends, the house-packet rooms "20"/"23" of DragonRoomActivity, NiuniuGameFragment's
 * "21" beside "27", TrendActivity and TrendPresenter's baobaoniu "26", Pk10GameFragment's
 * "04"/"05", and RoomInfo's sample "gameType : PCDD"). The code holds no code for SSC, MH, KS,
 * AZ10FT, FULIFANG, YULEFANG and BAOBAOCAI: theirs are the codes the server stand-in uses ("SSC",
 * "MH", "KS", "AZ10", "fuli", "yule", "hongbaocai"), which app and stand-in agree on.
 */
public final class GameTypes {

    public static final List<String> NOWATERNIU = Collections.singletonList("29");
    /**
     * A group may hold several codes; for example, NIUNIU.contains("27") is true, and so is
     * NIUNIU.contains("21").
     */
    public static final List<String> NIUNIU = Arrays.asList("21", "27");
    public static final List<String> HUNDREDNIU = Collections.singletonList("15");
    public static final List<String> SAOLEI = Collections.singletonList("22");
    public static final List<String> SAOLEICAI = Collections.singletonList("06");
    public static final List<String> DGDJ = Collections.singletonList("41");
    /**
     * Two codes share one group here, so a check against JIELONG accepts either "20" or "23".
     */
    public static final List<String> JIELONG = Arrays.asList("20", "23");
    /**
     * A non-numeric code: only the exact string "PCDD" matches.
     */
    public static final List<String> PCEGG = Collections.singletonList("PCDD");
    public static final List<String> SSC = Collections.singletonList("SSC");
    public static final List<String> BAOBAOCAI = Collections.singletonList("hongbaocai");
    /**
     * Holds two codes, so SAICHE.contains("05") is true while SAICHE.contains("06") is false; "06"
     * belongs to SAOLEICAI.
     */
    public static final List<String> SAICHE = Arrays.asList("04", "05");
    public static final List<String> MH = Collections.singletonList("MH");
    public static final List<String> BAOBAONIU = Collections.singletonList("26");
    public static final List<String> KS = Collections.singletonList("KS");
    public static final List<String> AZ10FT = Collections.singletonList("AZ10");
    public static final List<String> FULIFANG = Collections.singletonList("fuli");
    public static final List<String> YULEFANG = Collections.singletonList("yule");

    /**
     * The private constructor means the class is used only through its static lists.
     */
    private GameTypes() {
    }
}
