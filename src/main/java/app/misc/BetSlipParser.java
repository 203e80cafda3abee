/*
 * Turns a space-separated bet slip into a list of bet maps, and renders bet items as display
 * titles. parseBets creates one parser per call and passes each chunk to parseSegment.
 * parseSegment classifies the chunk into betType 1 to 7 and hands it to buildBets, which checks
 * every slash-separated part against the character patterns and the rate tables given to the
 * constructor. buildBets then emits one map per combination of positions and options. The betType,
 * hasError and parsedCount fields carry state between these calls, so each parseBets call builds
 * its own instance. The static format methods are separate from that flow and build the same
 * bracketed title style from a BetItemBean, a rate and a type code.
 */
package app.misc;

import com.obvenia.im.model.bean.BetItemBean;
import com.obvenia.im.model.bean.LotteryJoinMessageBean;
import com.obvenia.im.tools.Pk10Exception;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * <p>描述: 解析下注内容
 */
public class BetSlipParser {
    /**
     * Index 0 of the constructor list; supplies phrase and rate for type 2, 3 and 5 bets, keyed by
     * single option strings. This initial empty map is replaced in the constructor.
     */
    private Map<String,LotteryJoinMessageBean.Rates> championRates = new HashMap<>();

    /**
     * Index 1 of the constructor list; type 1 looks up option digits 0 to 5 here.
     */
    private Map<String,LotteryJoinMessageBean.Rates> laneRates = new HashMap<>(); // 第几名赔率表
    /**
     * Index 2 of the constructor list; type 1 looks up option digits 6 to 9 here.
     */
    private Map<String,LotteryJoinMessageBean.Rates> rankRates = new HashMap<>(); // 第几名赔率表

    /**
     * Index 3 of the constructor list; keyed by range values 3 to 19 for type 6 and by single
     * option characters for type 7.
     */
    private Map<String,LotteryJoinMessageBean.Rates> sumRates = new HashMap<>(); // 冠亚和赔率表

    /**
     * Index 4 of the constructor list; keyed by the two-character combo options of type 4 bets.
     */
    private Map<String,LotteryJoinMessageBean.Rates> positionRates = new HashMap<>(); // 车道赔率表

    /**
     * Every pattern below is used with String.matches, so it must match the whole tested string,
     * not just a prefix.
     */
    private String digitPattern = "[0-9]";
    /**
     * Used only by type 5, which limits positions to 1 through 5.
     */
    private String lanePattern = "[1-5]";
    private String bankerPlayerPattern = "\\u5e84|\\u95f2";
    private String sumPattern = "\\u548c";
    /**
     * Accepts 3 through 19 as whole strings: "3" and "19" match, while "2" and "20" do not.
     */
    private String sumRangePattern = "[3-9]|1[0-9]";
    private String singleDigitPattern = "[0-9]";
    private String sizeParityPattern = "\\u5927|\\u5c0f|\\u5355|\\u53cc";
    /**
     * Two-character alternatives, unlike the single-character alternatives of the other option
     * patterns.
     */
    private String comboPattern = "\\u5927\\u5355|\\u5c0f\\u5355|\\u5927\\u53cc|\\u5c0f\\u53cc";
    private String dragonTigerPattern = "\\u9f99|\\u864e";
    /**
     * Set by parseSegment (reset to 0, then 1 to 7) and read by buildBets. It is not a parameter,
     * so buildBets depends on a preceding parseSegment call.
     */
    int betType;
    /**
     * Set by fail only while no segment has parsed yet; parseBets checks it after the loop.
     */
    boolean hasError = false;
    /**
     * Counts segments that produced a list; once it is above zero, fail throws instead of
     * recording.
     */
    int parsedCount;


    /**
     * Requires exactly five maps in the fixed order assigned below. Anything else, including null,
     * throws code 5 before any field is replaced. The maps are stored by reference.
     */
    public BetSlipParser(List<Map<String,LotteryJoinMessageBean.Rates>> rates) throws Pk10Exception {
        if (rates == null || rates.size() != 5) {
            throw new Pk10Exception(5, "赔率表加载错误");
        }
        this.championRates = rates.get(0);
        this.laneRates = rates.get(1);
        this.rankRates = rates.get(2);
        this.sumRates = rates.get(3);
        this.positionRates = rates.get(4);
    }

    /**
     * Splits on single spaces, so two spaces in a row yield an empty chunk that fails the slash
     * check. A chunk whose parseSegment returns null is skipped; null only comes from fail, which
     * records rather than throws while parsedCount is zero. An empty input becomes one empty chunk
     * and returns an empty list.
     */
    public static List<Map<String,Object>> parseBets(String input,List<Map<String,LotteryJoinMessageBean.Rates>> rates) throws Pk10Exception {
        List<Map<String,Object>> bets = new ArrayList<>();
        BetSlipParser pk10_result = new BetSlipParser(rates);
        pk10_result.parsedCount = 0;
        String[] chunks = input.split(" ");
        for (String chunk : chunks) {
            List bet = pk10_result.parseSegment(chunk.trim());
            if (bet != null) {
                bets.addAll(bet);
                // Counted after the bets are added, so any later failing chunk throws through
                // fail.
                pk10_result.parsedCount += 1;
            }
        }
        // Checked before the hasError test. For example, "1/2/10 3/4/10" parses both chunks and
        // then throws code 9 here.
        if (bets.size() > 0 && chunks.length > 1) {
            throw new Pk10Exception(9, "只能填写一种类型");
        }
        // The message always names the first chunk, whichever chunk failed.
        if (bets.size() > 0 && pk10_result.hasError) {
            throw new Pk10Exception(8, "[" + chunks[0] + "]下注格式错误");
        }
        return bets;
    }


    /**
     * 各种下注内容格式化
     */
    public static String formatNumberBet(BetItemBean bean,float rate,String betType) {
        String betContent = null;
        switch (betType) {
            case "01":
            case "02":
                betContent = "【 冠亚和 - " + bean.getBetInfo() + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "03":
            case "07":
            case "04":
                // Lane "0" prints as 10 and info "0" as "10": lane "0" with info "7" shows rank 10
                // with option 7.
                betContent = "【 第"+ (bean.getBetLane().equals("0")?10 : bean.getBetLane()) +"名 - " + (bean.getBetInfo().equals("0")?"10" : bean.getBetInfo()) + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "06":
                betContent = "【 冠亚 - " + bean.getBetInfo() + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "05":
                // Only the lane is converted from 0 to 10 here; the info prints as is.
                betContent = "【 第"+ (bean.getBetLane().equals("0")?10 : bean.getBetLane()) +"车道 - " + bean.getBetInfo() + "】@" + rate + " * " + bean.getBetAmount();
                break;
        }
        return betContent;
    }

    /**
     * The output depends only on the bean's info, the rate and the amount; betType does not change
     * it.
     */
    public static String formatSimpleBet(BetItemBean bean,float rate,String betType) {
        return "【 " + bean.getBetInfo() + "】@" + rate + " * " + bean.getBetAmount();
    }

    /**
     * Extend "2" to "5" selects the matching ordinal word, while null, "1" or any other value
     * selects the first. Extend "7" therefore prints as the first card. Unmatched type codes
     * return the lone opening bracket.
     */
    public static String formatWinnerBet(BetItemBean bean,float rate,String betType,String champion) {
        String zhang = "一";
        String zhangStr = bean.getExtend() != null ? bean.getExtend() : "1";
        switch (zhangStr) {
            case "2":
                zhang = "二";
                break;
            case "3":
                zhang = "三";
                break;
            case "4":
                zhang = "四";
                break;
            case "5":
                zhang = "五";
                break;
            case "1":
            default:
                zhang = "一";
                break;
        }
        String betContent = "【";
        switch (betType) {
            case "01":
                betContent= "【猜胜负 - " + champion + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "02":
                betContent = "【胜方第" + zhang + "张 - " + champion + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "03":
                betContent = "【胜方牛牛 - " + champion + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "04":
                // Unlike codes 01 to 03, this shows the bean's bet phrase instead of the champion
                // argument.
                betContent = "【胜方第" + zhang + "张 - " + bean.getBetPhrase() + "】@" + rate + " * " + bean.getBetAmount();
                break;
        }
        return  betContent;
    }

    /**
     * Codes 11 to 13 and 03 to 05 show the bean's info, while 06 and 07 show its lane. Unmatched
     * codes return an empty string.
     */
    public static String formatSpecialBet(BetItemBean bean,float rate,String betType){
        String specialBetContent = "";
        String zhangStr = "一";
        String betLane="";
        switch (betType) {
            case "11":
                specialBetContent = "【 前三 - " + bean.getBetInfo() + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "12":
                specialBetContent = "【 中三 - " + bean.getBetInfo() + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "13":
                specialBetContent = "【 后三 - " + bean.getBetInfo() + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "01":
            case "02":
                // Lane "2" to "5" picks the matching ordinal ball and any other value the first. A
                // null lane throws NullPointerException in the string switch.
                betLane = bean.getBetLane();
                 switch (betLane) {
                    case "2":
                        zhangStr = "二";
                        break;
                    case "3":
                        zhangStr = "三";
                        break;
                    case "4":
                        zhangStr = "四";
                        break;
                    case "5":
                        zhangStr = "五";
                        break;
                    case "1":
                    default:
                        zhangStr = "一";
                 }
                specialBetContent = "【 第" + zhangStr + "球 - " + bean.getBetInfo() + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "03":
                specialBetContent = "【龙虎和 - " + bean.getBetInfo() + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "04":
                specialBetContent = "【五球总和 - " + bean.getBetInfo() + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "05":
                specialBetContent = "【总和组合 - " + bean.getBetInfo() + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "06":
                specialBetContent = "【 单号 - " + bean.getBetLane() + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "07":
                specialBetContent = "【 多号 - " + bean.getBetLane() + "】@" + rate + " * " + bean.getBetAmount();
                break;
        }
        return specialBetContent;
    }


    /**
     * Each code selects a label followed by the champion argument; an unmatched code returns the
     * lone opening bracket.
     */
    public static String formatSicBoBet(BetItemBean bean,float rate,String betType,String champion) {
        String betContent = "【";
        switch (betType) {
            case "01":
                betContent = "【三军 - " + champion + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "02":
                betContent = "【双面 - " + champion + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "03":
                betContent = "【长牌 - " + champion + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "04":
                betContent = "【短牌 - " + champion + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "05":
                betContent = "【点数 - " + champion + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "06":
                betContent = "【豹子 - " + champion + "】@" + rate + " * " + bean.getBetAmount();
                break;
        }
        return betContent;
    }

    /**
     * Same shape as formatSicBoBet with three codes; unmatched codes return the lone opening
     * bracket.
     */
    public static String formatGuessBet(BetItemBean bean,float rate,String betType,String champion) {
        String betContent = "【";
        switch (betType) {
            case "01":
                betContent = "【猜两面 - " + champion + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "02":
                betContent = "【猜组合 - " + champion + "】@" + rate + " * " + bean.getBetAmount();
                break;
            case "03":
                betContent = "【猜数字 - " + champion + "】@" + rate + " * " + bean.getBetAmount();
                break;
        }
        return betContent;
    }

    /**
     * Requires a dot with digits on at least one side, plus an optional sign: "1.", ".5" and
     * "-2.25" pass, while "." and "1" do not.
     */
    public static boolean isDecimal(String string) {
        return matchesRegex("[-+]{0,1}\\d+\\.\\d*|[-+]{0,1}\\d*\\.\\d+",string);
    }

    /**
     * Returns false for null or whitespace-only input before compiling. matches() tests the whole
     * string, so a leading '^' in a pattern changes nothing. The pattern is compiled on every
     * call.
     */
    private static boolean matchesRegex(String pattern,String string) {
        return string != null && !string.trim().equals("") && Pattern.compile(pattern).matcher(string).matches();
    }
    /**
     * Leading zeros are rejected: "-05" fails.
     */
    public static boolean isNegativeInt(String string) {
        return matchesRegex("^-[1-9]\\d*",string);
    }

    /**
     * Accepts an optional '+' and no leading zero: "+12" passes, "012" fails.
     */
    public static boolean isPositiveInt(String string) {
        return matchesRegex("^\\+{0,1}[1-9]\\d*",string);
    }
    /**
     * Bet amounts are validated with this. "0", "-3" and "2.5" pass, "007" fails, and the amount
     * stays a string in the bet map.
     */
    public static boolean isNumber(String string) {
        return isInteger(string) || isDecimal(string);
    }
    /**
     * Zero is accepted with either sign or with none.
     */
    public static boolean isInteger(String string) {
        return matchesRegex("[+-]{0,1}0",string) || isPositiveInt(string) || isNegativeInt(string);
    }

    /**
     * Produces one string per char value, so an empty input yields an empty array. Callers guard
     * with isEmpty before reading index 0.
     */
    public String[] splitChars(String chars) {
        String[] strs = new String[chars.length()];
        for (int i = 0; i < chars.length(); i++) {
            strs[i] = "" + chars.charAt(i);
        }
        return strs;
    }

    /**
     * Only classifies the segment, reading the first character or first comma item of each part;
     * full validation is left to buildBets. For example, "12/35/100" starts with a digit in both
     * parts, so it is type 1. A recognised first part with an unrecognised second part calls
     * fail(4); other unrecognised forms call fail(6).
     */
    public List<Map<String,Object>> parseSegment(String segment) throws Pk10Exception {
        // Reset for every segment because betType is instance state shared with buildBets.
        betType = 0;
        String[] args = segment.split("/");
        // Fewer than two slash parts cannot be classified. fail throws only if an earlier segment
        // already parsed; otherwise this returns null.
        if (args.length < 2) {
            fail(6, "[" + segment + "]下注格式错误");
            return null;
        }
        // The isEmpty guards keep splitChars from returning an empty array, which would make index
        // 0 throw.
        if (!args[0].isEmpty() && splitChars(args[0])[0].matches(this.digitPattern)) {
            if (!args[1].isEmpty() && splitChars(args[1])[0].matches(this.singleDigitPattern)) {
                betType = 1;
            } else if (args[1].split(",")[0].matches(this.sizeParityPattern)) {
                betType = 2;
            } else if (args[1].split(",")[0].matches(this.comboPattern)) {
                betType = 4;
            } else if (!args[1].isEmpty() && splitChars(args[1])[0].matches(this.dragonTigerPattern)) {
                betType = 5;
            } else {
                fail(4, "[" + segment + "]下注格式错误");
                return null;
            }
        } else if (args[0].matches(this.bankerPlayerPattern)) {
            betType = 3;
        } else if (args[0].matches(this.sumPattern)) {
            if (args[1].split(",")[0].matches(this.sumRangePattern)) {
                betType = 6;
            } else if (!args[1].isEmpty() && splitChars(args[1])[0].matches(this.sizeParityPattern)) {
                betType = 7;
            } else {
                fail(4, "[" + segment + "]下注格式错误");
                return null;
            }
        } else {
            fail(6, "[" + segment + "]下注格式错误");
            return null;
        }
        // From here on, any validation error throws directly rather than going through fail.
        return buildBets(segment);
    }


    /**
     * 构建下注Map对象
     */
    public Map<String,Object> buildBetMap(String betPhrase,Integer betLane,String betAmount,String betAdd,String title) {
        Map<String, Object> bet = new HashMap<>();
        if (betPhrase != null) {
            bet.put("betPhrase",betPhrase);
        }
        if (betLane != null) {
            bet.put("betLane",betLane);
        }
        if (betAmount != null) {
            bet.put("betAmount",betAmount);
        }
        if (betAdd != null) {
            bet.put("betAdd",Integer.parseInt(betAdd));
        }
        if (title != null) {
            bet.put("title",title);
        }
        return bet;
    }


    /**
     * 构建下注对象
     */
    public List<Map<String,Object>> buildBets(String segment) throws Pk10Exception {
        List bets = new ArrayList<>();
        switch (betType) {
            case 1:
                String[] frag1 = segment.split("/");
                // Needs exactly three parts (positions, options, amount), so "1/2" or "1/2/3/4"
                // throw code 7.
                if (frag1.length != 3) {
                    throw new Pk10Exception(7, "[" + segment + "]下注格式错误:长度不对");
                }


                String[] lane1 = splitChars(frag1[0]);
                for (String str : lane1) {
                    if (!str.matches(this.digitPattern)) {
                        throw new Pk10Exception(4, "[" + segment + "]下注格式错误:第一位错误");
                    }
                }


                String[] rank = splitChars(frag1[1]);
                for (String str : rank) {
                    if (!str.matches(this.digitPattern)) {
                        throw new Pk10Exception(6, "[" + segment + "]下注格式错误:第二位错误");
                    }
                    // Option digits 0 to 5 come from laneRates and 6 to 9 from rankRates. The loop
                    // below repeats this split for phrase and rate, so both places must stay in
                    // step.
                    if (Integer.parseInt(str) < 6) {
                        if (!laneRates.containsKey(str)) {
                            throw new Pk10Exception(5, "[" + segment + "]下注格式错误:不存在的关键字[" + str + "]");
                        }
                    } else if (!rankRates.containsKey(str)) {
                        throw new Pk10Exception(5, "[" + segment + "]下注格式错误:不存在的关键字[" + str + "]");
                    }
                }


                if (!isNumber(frag1[2])) {
                    throw new Pk10Exception(1, "[" + segment + "]下注格式错误:金额错误");
                }
                // Builds the cross product: "12/35/100" gives lanes 1 and 2, each with options 3
                // and 5, four maps in all. The lane is stored as an int, so "0" becomes betLane 0
                // while the title shows 10.
                for (String str : lane1) {
                    for (String str1 : rank) {
                        String betPhrase = Integer.parseInt(str1) < 6 ? laneRates.get(str1).getBetPhrase() : rankRates.get(str1).getBetPhrase();
                        bets.add(buildBetMap(betPhrase, Integer.parseInt(str), frag1[2], null, "【 第" + (str.equals("0") ? 10 : str) + "名 - " + (str1.equals("0") ? "10" : str1) + "】@" + (Integer.parseInt(str1) < 6 ? laneRates.get(str1) : rankRates.get(str1)).getRate() + " * " + frag1[2]));
                    }
                }

                break;
            case 2:
                String[] frag2 = segment.split("/");
                if (frag2.length != 3) {
                    throw new Pk10Exception(7, "[" + segment + "]下注格式错误:长度不对");
                }
                String[] subdigit = splitChars(frag2[0]);
                for (String lane : subdigit) {
                    if (!lane.matches(digitPattern)) {
                        throw new Pk10Exception(4, "[" + segment + "]下注格式错误:第一位错误");
                    }
                }
                // Options are comma-separated here, unlike the per-character options of type 1.
                String[] sizeParity = frag2[1].split(",");
                for (String sizeparity : sizeParity) {
                    if (!sizeparity.matches(sizeParityPattern)) {
                        throw new Pk10Exception(6, "[" + segment + "]下注格式错误:第二位错误");
                    }
                    if (!championRates.containsKey(sizeparity)) {
                        throw new Pk10Exception(5, "[" + segment + "]下注格式错误:不存在的关键字[" + sizeparity + "]");
                    }
                }
                if (!isNumber(frag2[2])) {
                    throw new Pk10Exception(1, "[" + segment + "]下注格式错误:下注金额错误");
                }
                for (String lane : subdigit) {
                    for (String sizeparity : sizeParity) {
                        String betPhrase = championRates.get(sizeparity).getBetPhrase();
                        bets.add(buildBetMap(betPhrase, Integer.parseInt(lane), frag2[2], null, "【 第" + (lane.equals("0") ? 10 : lane) + "名 - " + (sizeparity.equals("0") ? "10" : sizeparity) + "】@" + championRates.get(sizeparity).getRate() + " * " + frag2[2]));
                    }
                }
                break;
            case 3:
                String[] frag3 = segment.split("/");
                // Only two parts are allowed here: options and amount, with no positions.
                if (frag3.length != 2) {
                    throw new Pk10Exception(7, "[" + segment + "]下注格式错误:长度不对");
                }
                String[] bankerPlayer = splitChars(frag3[0]);
                for (String bankerplayer2 : bankerPlayer) {
                    if (!bankerplayer2.matches(bankerPlayerPattern)) {
                        throw new Pk10Exception(4, "[" + segment + "]下注格式错误:第一位错误");
                    }
                }
                if (!isNumber(frag3[1])) {
                    throw new Pk10Exception(1, "[" + segment + "]下注格式错误:下注金额错误");
                }
                // These maps carry no betLane key because null is passed for the lane.
                for (String lane3 : bankerPlayer) {
                    bets.add(buildBetMap(championRates.get(lane3).getBetPhrase(), null, frag3[1], null, "【 冠亚 - " + lane3 + "】@" + championRates.get(lane3).getRate() + " * " + frag3[1]));
                }
                break;
            case 4:
                String[] frag4 = segment.split("/");
                if (frag4.length != 3) {
                    throw new Pk10Exception(7, "[" + segment + "]下注格式错误:长度不对");
                }
                String[] lane4 = splitChars(frag4[0]);
                for (String str : lane4) {
                    if (!str.matches(this.digitPattern)) {
                        throw new Pk10Exception(4, "[" + segment + "]下注格式错误:第一位错误");
                    }
                }
                // Combo options are comma-separated and must be keys of positionRates.
                String[] position = frag4[1].split(",");
                for (String pos : position) {
                    if (!pos.matches(this.comboPattern)) {
                        throw new Pk10Exception(6, "[" + segment + "]下注格式错误:第二位错误");
                    }
                    if (!positionRates.containsKey(pos)) {
                        throw new Pk10Exception(5, "[" + segment + "]下注格式错误:不存在的关键字[" + pos + "]");
                    }
                }
                if (!isNumber(frag4[2])) {
                    throw new Pk10Exception(1, "[" + segment + "]下注格式错误:下注金额错误");
                }
                for (String str : lane4) {
                    for (String pos : position) {
                        String betPhrase = positionRates.get(pos).getBetPhrase();
                        // Uses the lane wording in the title, while types 1 and 2 use the rank
                        // wording.
                        bets.add(buildBetMap(betPhrase, Integer.parseInt(str), frag4[2], null, "【 第" + (str.equals("0") ? 10 : str) + "车道 - " + (pos.equals("0") ? "10" : pos) + "】@" + positionRates.get(pos).getRate() + " * " + frag4[2]));
                    }
                }
                break;
            case 5:
                String[] frag5 = segment.split("/");
                if (frag5.length != 3) {
                    throw new Pk10Exception(7, "[" + segment + "]下注格式错误:长度不对");
                }
                String[] lane5 = splitChars(frag5[0]);
                for (String str : lane5) {
                    // lanePattern limits positions to 1 through 5, so a first part of "6" throws
                    // code 4 even though parseSegment accepted it as type 5.
                    if (!str.matches(this.lanePattern)) {
                        throw new Pk10Exception(4, "[" + segment + "]下注格式错误:第一位错误");
                    }
                }
                // Options are read one character at a time, so two option characters written
                // together give two options.
                String[] dragon = splitChars(frag5[1]);
                for (String str : dragon) {
                    if (!str.matches(this.dragonTigerPattern)) {
                        throw new Pk10Exception(6, "[" + segment + "]下注格式错误:第二位错误");
                    }
                    if (!championRates.containsKey(str)) {
                        throw new Pk10Exception(5, "[" + segment + "]下注格式错误:不存在的关键字[" + str + "]");
                    }
                }
                if (!isNumber(frag5[2])) {
                    throw new Pk10Exception(1, "[" + segment + "]下注格式错误:下注金额错误");
                }
                for (String lane2 : lane5) {
                    for (String str : dragon) {
                        bets.add(buildBetMap(championRates.get(str).getBetPhrase(), Integer.parseInt(lane2), frag5[2], null, "【 第" + lane2 + "名 - " + str + "】@" + championRates.get(str).getRate() + " * " + frag5[2]));
                    }
                }
                break;
            case 6:
                String[] frag6 = segment.split("/");
                if (frag6.length != 3) {
                    throw new Pk10Exception(7, "[" + segment + "]下注格式错误:长度不对");
                }
                // The first part is split on commas, and each item must match sumPattern fully.
                String[] sum = frag6[0].split(",");
                for (String str : sum) {
                    if (!str.matches(this.sumPattern)) {
                        throw new Pk10Exception(4, "[" + segment + "]下注格式错误:第一位错误");
                    }
                }
                String[] sumrange = frag6[1].split(",");
                for (String str : sumrange) {
                    if (!str.matches(this.sumRangePattern)) {
                        throw new Pk10Exception(6, "[" + segment + "]下注格式错误:第二位错误");
                    }
                    if (!sumRates.containsKey(str)) {
                        throw new Pk10Exception(5, "[" + segment + "]下注格式错误:不存在的关键字[" + str + "]");
                    }
                }
                if (!isNumber(frag6[2])) {
                    throw new Pk10Exception(1, "[" + segment + "]下注格式错误:下注金额错误");
                }
                // Each map depends only on the range value. Each first-part item adds one map per
                // range value, so one first-part item with ranges "3,10" gives two maps without
                // lanes.
                for (final String str : sum) {
                    for (final String str2 : sumrange) {
                        bets.add(buildBetMap(sumRates.get(str2).getBetPhrase(), null, frag6[2], null, "【 冠亚和 - " + str2 + "】@" + sumRates.get(str2).getRate() + " * " + frag6[2]));
                    }
                }
                break;
            case 7:
                String[] frag7 = segment.split("/");
                if (frag7.length != 3) {
                    throw new Pk10Exception(7, "[" + segment + "]下注格式错误:长度不对");
                }
                // Both parts are read per character here, while type 6 splits them on commas.
                String[] sum2 = splitChars(frag7[0]);
                for (String str : sum2) {
                    if (!str.matches(this.sumPattern)) {
                        throw new Pk10Exception(4, "[" + segment + "]下注格式错误:第一位错误");
                    }
                }
                String[] sumsizeparity = splitChars(frag7[1]);
                for (String str : sumsizeparity) {
                    if (!str.matches(this.sizeParityPattern)) {
                        throw new Pk10Exception(6, "[" + segment + "]下注格式错误:第二位错误");
                    }
                    // Type 7 options share sumRates with the numeric range keys of type 6.
                    if (!sumRates.containsKey(str)) {
                        throw new Pk10Exception(5, "[" + segment + "]下注格式错误:不存在的关键字[" + str + "]");
                    }
                }
                if (!isNumber(frag7[2])) {
                    throw new Pk10Exception(1, "[" + segment + "]下注格式错误:下注金额错误");
                }
                for (String str : sum2) {
                    for (String str3 : sumsizeparity) {
                        bets.add(buildBetMap(sumRates.get(str3).getBetPhrase(), null, frag7[2], null, "【 冠亚和 - " + str3 + "】@" + sumRates.get(str3).getRate() + " * " + frag7[2]));
                    }
                }
                break;
            default:
                // Reached when buildBets runs without a prior successful parseSegment, because
                // betType is then 0.
                throw new Pk10Exception(4, "[" + segment + "]下注类型错误");
        }
        return bets;
    }

    /**
     * Defers early errors: while no segment has parsed, it only sets hasError and the caller
     * returns null. After one success, the same error throws at once with the given code.
     */
    public void fail(int type, String message) throws Pk10Exception {
        if (parsedCount > 0) {
            throw new Pk10Exception(type, message);
        }
        hasError = true;
    }

}
