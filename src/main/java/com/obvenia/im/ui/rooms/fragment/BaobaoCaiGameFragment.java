/*
 * Runs the chat-room screen of a lottery-style betting game. It turns keypad taps and typed text
 * into lists of HongBaoCaiBetBean, shows them for confirmation or submits them, and turns pushed
 * game signals into chat messages, countdowns and result updates on the room activity. Typed text
 * goes through sendBetMessage, BetParser and submitBets. Keypad taps build up betState and rewrite
 * the input field as "type/number/amount/chase". Rates from the join response fill the static
 * rateMap, which every rate-bearing bet description reads, so requestJoinInfo must succeed before
 * buildBetDescription is used.
 */
package com.obvenia.im.ui.rooms.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.os.Handler;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.jiguang.imui.chatinput.bet.BetKeyBoard;
import cn.jiguang.imui.chatinput.bet.BetKeyBoard2;
import cn.jiguang.imui.chatinput.bet2.Bet2Layout;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.messages.PhotoViewHolder;
import cn.jiguang.imui.messages.VoiceViewHolder;

import com.obvenia.im.R;
import com.obvenia.im.model.bean.BaseSignalTypeBean;
import com.obvenia.im.model.bean.EventBean;
import com.obvenia.im.model.bean.GameMessage;
import com.obvenia.im.model.bean.GameMessageWrapper;
import com.obvenia.im.model.bean.HongBaoCaiBetBean;
import com.obvenia.im.model.bean.HongbaocaiResultsBean;
import com.obvenia.im.model.bean.HongbaocaiResultsRecentBean;
import com.obvenia.im.model.bean.JoinMessageBean;
import com.obvenia.im.model.bean.Rates;
import com.obvenia.im.model.bean.RoomBean;
import com.obvenia.im.model.web.support.HttpResponse;
import com.obvenia.im.ui.account.activity.RechargeActivity;
import com.obvenia.im.ui.rooms.activity.DragonRoomActivity;
import com.obvenia.im.ui.rooms.activity.HongbaocaiRoomActivity;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;

import com.google.zxing.common.HybridBinarizer;

import com.google.zxing.qrcode.QRCodeReader;

import io.reactivex.functions.Consumer;

import app.dialog.BetDialog;
import app.helper.AppUtils;
import app.helper.EventBus;
import app.helper.JsonUtils;
import app.helper.PopupMenu;
import app.helper.PriceFormatter;
import app.helper.RxSchedulers;
import app.storage.UserManager;
import app.misc.AppLauncher;
import app.misc.BetParser;
import app.misc.ToastUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * Builds on DragonGameFragment for the chat view, message adapter, API service and room info, and
 * overrides bet input, signal handling and message menus for this game. The host must be a
 * HongbaocaiRoomActivity, because many methods cast getActivity() to it. onBetKeyClicked also
 * casts the host to DragonRoomActivity to read the balance text.
 */
public class BaobaoCaiGameFragment extends DragonGameFragment {
    /**
     * Gates typed bets: while it is 1, sendBetMessage parses the text here, and for any other
     * value the whole message goes to the parent. Being private, it is written only by signal 25
     * and showTermStart, and both set it to 1.
     */
    private int stage = 1;
    /**
     * Slip filled in step by step by the keypad listeners: play type, bet number, amount and chase
     * count, all held as strings. Choosing a play type replaces it with a fresh slip, and each key
     * handler rebuilds the input text from its fields.
     */
    private BaseGameFragment.BetSlip betState = new BaseGameFragment.BetSlip();
    /**
     * Current term id, set by signal 25 and by showTermStart. While it is non-null, bet-type text
     * messages open their popup menu at position 6 instead of 1.
     */
    private String termId;
    /**
     * Rate list from the last join response. It stays null until then, and while it is null
     * onBetButtonClick shows a loading toast instead of the bet panel.
     */
    private List<Rates.Rate> rates;
    /**
     * Static, so all instances share it and the static buildBetDescription can read it. It maps
     * each rate's bet phrase, for example "da" or "06", to that rate. updateRates swaps in a whole
     * new map instead of editing this one.
     */
    private static Map<String, Rates.Rate> rateMap = new HashMap<>();

    /**
     * Stores the list, hands it to the room activity and rebuilds rateMap keyed by getBetPhrase. A
     * null list sets rates to null but leaves the previous map in place. If two rates share a
     * phrase, the later one in the list wins.
     */
    public void updateRates(List<Rates.Rate> records) {
        this.rates = records;
        ((HongbaocaiRoomActivity) getActivity()).setRates(records);


        if (rates != null) {
            // A fresh map rather than a cleared one, so phrases missing from the new list no
            // longer resolve.
            rateMap = new HashMap<>();
            for (Rates.Rate r : rates){
                rateMap.put(r.getBetPhrase(),r);
            }
        }
    }


    /**
     * Returns every selection of m elements of a, keeping a's order inside each selection. It
     * walks a 0/1 marker array in which each step moves the leftmost "10" pair to "01". For a =
     * {'1','2','3'} and m = 2, the markers go 110, 101, 011, giving "12", "13" and "23". It throws
     * when m exceeds the length. The callers in this file handle a length equal to m themselves
     * and call this only when the two differ.
     */
    public static List combinations(char[] a, int m) {
        int n = a.length;
        if (m > n) {
            throw new RuntimeException("错误！数组a中只有" + n + "个元素。" + m + "大于2!!!");
        }
        List result = new ArrayList();
        int[] bs = new int[n];
        for (int i = 0; i < n; i++) {
            bs[i] = 0;
        }
        // Marks the first m positions, which is the first selection in order.
        for (int i = 0; i < m; i++) {
            bs[i] = 1;
        }
        boolean flag = true;
        boolean tempFlag = false;
        int pos = 0;
        int sum = 0;
        do {
            sum = 0;
            pos = 0;
            tempFlag = true;
            // The current selection is recorded before stepping, so the first selection, the
            // leading m elements, is included.
            result.add(selectChars(bs, a, m));

            // Finds the leftmost marked position that is followed by an unmarked one and moves
            // that mark one place right. pos keeps where the swap happened and stays 0 if no such
            // pair exists.
            for (int i = 0; i < n - 1; i++) {
                if (bs[i] == 1 && bs[i + 1] == 0) {
                    bs[i] = 0;
                    bs[i + 1] = 1;
                    pos = i;
                    break;
                }
            }
            // Counts the marks left of the swap and packs them all to the front, which gives the
            // next selection. With n = 4 and m = 2, markers 0110 swap at pos 2 to 0101, and the
            // one mark before pos moves to the front, giving 1001.
            for (int i = 0; i < pos; i++) {
                if (bs[i] == 1) {
                    sum++;
                }
            }
            for (int i = 0; i < pos; i++) {
                if (i < sum) {
                    bs[i] = 1;
                } else {
                    bs[i] = 0;
                }
            }
            // The walk stops once the last m positions are all marked. The check runs after the
            // step, so the loop ends before that final selection is recorded.
            for (int i = n - m; i < n; i++) {
                if (bs[i] == 0) {
                    tempFlag = false;
                    break;
                }
            }
            if (tempFlag == false) {
                flag = true;
            } else {
                flag = false;
            }
        }
        while (flag);
        // Records the last selection, the trailing m elements, which the loop stopped before
        // adding.
        result.add(selectChars(bs, a, m));
        return result;
    }

    /**
     * Copies the characters whose marker is 1, in index order, into an array of length m. The
     * stepping in combinations keeps exactly m marks set, so every slot is filled.
     */
    private static char[] selectChars(int[] bs, char[] a, int m) {
        char[] result = new char[m];
        int pos = 0;
        for (int i = 0; i < bs.length; i++) {
            if (bs[i] == 1) {
                result[pos] = a[i];
                pos++;
            }
        }
        return result;
    }


    /**
     * Reopens a bet message in the confirmation dialog. The message's betData JSON, such as the
     * list the signal-29 handler stores, is parsed back into HongBaoCaiBetBean objects. Each bet
     * gets a rate-bearing description line, and the list goes unchanged to confirmBets. The follow
     * button and the popup's more and follow actions all call this.
     */
    @Override
    public void resendBet(GameMessage extraData) {
        List<HongBaoCaiBetBean> betBeans = (ArrayList<HongBaoCaiBetBean>) JsonUtils.fromJsonType(extraData.getBetData(),
                new TypeToken<List<HongBaoCaiBetBean>>() {
                }.getType());

        // One description line per bet, and size is also the bet count shown in the dialog.
        int size = betBeans.size();
        String[] smsArray = new String[size];
        // The total adds up the amount of every bet in the message. Two bets of 5
        // give a total of 10.0. An empty bet list gives a total of 0.
        double amount = 0;
        for (int i = 0; i < betBeans.size(); i++) {
            // Amounts arrive as strings, and one that is not numeric throws NumberFormatException
            // out of this method before any dialog is shown.
            amount += Double.parseDouble(betBeans.get(i).getAmount());
            smsArray[i] = buildBetDescription(betBeans.get(i).getBetNo(), betBeans.get(i).getAmount());
        }
        // Both are fixed at 1. confirmBets passes the second one to the dialog builder as its bet
        // type.
        int betFanDians = 1;
        int betFanKuans = 1;
        confirmBets(smsArray, size, amount, betBeans, betFanDians, betFanKuans, extraData.getBetMessage());
    }

    /**
     * Makes bets of the form "one digit twice plus another digit once" from the chosen digits,
     * taken in pairs. The only caller in this file passes 2. For "12" the result is "221" and
     * "112". For "123", each pair from combinations does the same, giving six bets: 221, 112, 331,
     * 113, 332, 223. Every bet gets the same amount string, and input shorter than betFanDians
     * makes combinations throw.
     */
    public static List<HongBaoCaiBetBean> buildTailBets(String rawInput, String amount, int betFanDians) {
        List<HongBaoCaiBetBean> betBeans = new ArrayList<>();
        char[] c = rawInput.toCharArray();
        if (c.length == betFanDians) {
            // The pair is doubled both ways: the second digit twice then the first, and the first
            // digit twice then the second. The empty strings make the chars join as text; without
            // them the char values would be added as numbers.
            betBeans.add(new HongBaoCaiBetBean(amount, c[1] + "" + c[1] + "" + c[0]));
            betBeans.add(new HongBaoCaiBetBean(amount, c[0] + "" + c[0] + "" + c[1]));
        } else {
            List list = combinations(c, betFanDians);
            for (int i = 0; i < list.size(); i++) {
                char[] c1 = (char[]) list.get(i);
                betBeans.add(new HongBaoCaiBetBean(amount, c1[1] + "" + c1[1] + "" + c1[0]));
                betBeans.add(new HongBaoCaiBetBean(amount, c1[0] + "" + c1[0] + "" + c1[1]));
            }
        }


        new StringBuilder().append("getBetBeansWei: \n").append(betBeans);
        return betBeans;
    }

    /**
     * Makes one bet per selection of betFanDians digits, with each bet number keeping input order.
     * With betFanDians 2, "135" gives "13", "15" and "35". When the input length equals
     * betFanDians, the input itself is the only bet, so "135" with 3 gives just "135".
     */
    public static List<HongBaoCaiBetBean> buildComboBets(String rawInput, String amount, int betFanDians) {

        List<HongBaoCaiBetBean> betBeans = new ArrayList<>();
        char[] c = rawInput.toCharArray();
        if (c.length == betFanDians) {
            betBeans.add(new HongBaoCaiBetBean(amount, rawInput));
        } else {
            List list = combinations(c, betFanDians);
            for (int i = 0; i < list.size(); i++) {
                char[] c1 = (char[]) list.get(i);
                betBeans.add(new HongBaoCaiBetBean(amount, new String(c1)));
            }
        }


        new StringBuilder().append("getBetBeansWei: \n").append(betBeans);
        return betBeans;
    }

    /**
     * A single bet whose number is the input written twice, so "7" becomes "77".
     * buildBetDescription rates that shape with key "03".
     */
    public static List<HongBaoCaiBetBean> buildDuplicateBet(String rawInput, String amount) {
        List<HongBaoCaiBetBean> betBeans = new ArrayList<>();
        betBeans.add(new HongBaoCaiBetBean(amount, rawInput + rawInput));
        return betBeans;
    }

    /**
     * A single bet whose number is the input written three times, so "7" becomes "777".
     * buildBetDescription rates that shape with key "04".
     */
    public static List<HongBaoCaiBetBean> buildTripleBet(String rawInput, String amount) {
        List<HongBaoCaiBetBean> betBeans = new ArrayList<>();
        betBeans.add(new HongBaoCaiBetBean(amount, rawInput + rawInput + rawInput));
        return betBeans;
    }

    private static Set uniqueChars(String s) {
        /**
         * Collect distinct characters from a string.
         */
        Set<String> uniqueChars = new HashSet<>();
        // One-character strings go into the set, so its size counts distinct characters: "1121"
        // gives {"1","2"} with size 2, and an empty string gives an empty set.
        char[] charArray = s.toCharArray();
        for (char c : charArray) {
            uniqueChars.add(String.valueOf(c));
        }
        return uniqueChars;
    }


    /**
     * Only "0" through "7" are turned into Chinese numerals; "8", "12" or any other string comes
     * back unchanged. buildBetDescription uses this both for packet numbers and for the count of
     * distinct digits.
     */
    private static String digitToChinese(String digitStr) {
        /**
         * Convert Arabic numerals to Chinese characters for display.
         */
        switch (digitStr) {
            case "0":
                return "零";
            case "1":
                return "一";
            case "2":
                return "二";
            case "3":
                return "三";
            case "4":
                return "四";
            case "5":
                return "五";
            case "6":
                return "六";
            case "7":
                return "七";
            default:
                return digitStr;
        }
    }

    /**
     * Builds the plain "label/amount" line for another player's bet message. Prefix branches are
     * tested first with startsWith, on the raw bet number, so "da_3" gives "第3包/大/amount". The
     * longer prefixes such as "dadan_" or "xiaoshuang_" never match the short ones, because the
     * character after the shared start is not an underscore. Commas are stripped only for the
     * digit checks at the end.
     */
    public static String describeBetForDisplay(String betNo, String amount) {
        /**
         * Return a short bet description without payout ratio.
         */
        String betNoClean = betNo.replace(",", "");



        // Big & Small / Odd & Even - numbered packet
        if (betNo.startsWith("da_")) {
            return "第" + betNo.replace("da_", "") + "包/大/" + amount;

        } else if (betNo.startsWith("xiao_")) {
            return "第" + betNo.replace("xiao_", "") + "包/小/" + amount;

        } else if (betNo.startsWith("dan_")) {
            return "第" + betNo.replace("dan_", "") + "包/单/" + amount;

        } else if (betNo.startsWith("shuang_")) {
            return "第" + betNo.replace("shuang_", "") + "包/双/" + amount;

            // Big & Small / Odd & Even - front/back three combined
        } else if (betNo.startsWith("dashuang_")) {
            // Any bet number that contains "q3" is labelled as the front three, and every other
            // one as the back three.
            if (betNo.contains("q3")) {
                return "前三和值/" + "大双/" + amount;
            } else {
                return "后三和值/" + "大双/" + amount;
            }

        } else if (betNo.startsWith("xiaoshuang_")) {
            if (betNo.contains("q3")) {
                return "前三和值/" + "小双/" + amount;
            } else {
                return "后三和值/" + "小双/" + amount;
            }

        } else if (betNo.startsWith("dadan_")) {
            if (betNo.contains("q3")) {
                return "前三和值/" + "大单/" + amount;
            } else {
                return "后三和值/" + "大单/" + amount;
            }

        } else if (betNo.startsWith("xiaodan_")) {
            if (betNo.contains("q3")) {
                return "前三和值/" + "小单/" + amount;
            } else {
                return "后三和值/" + "小单/" + amount;
            }

        // Front/back three sum value
        } else if (betNo.startsWith("hezhi_")) {
            if (betNo.contains("q3")) {
                // Removes the prefix and the position suffix to leave the sum value, so
                // "hezhi_12_q3" shows as "前三和值/12/amount".
                return "前三和值/" + betNo.replace("hezhi_", "").replace("_q3", "") + "/" + amount;
            } else {
                return "后三和值/" + betNo.replace("hezhi_", "").replace("_h3", "") + "/" + amount;
            }

        // Special bets
        } else if (betNo.equals("baozi")) {
            // This branch returns the label alone, without the amount.
            return "豹子";
        }

        // Main rules - tail numbers & baozi / duizi
        else if(betNoClean.length() == uniqueChars(betNoClean).size()){
            // From here on every branch yields "betNo/amount", so the distinct-digit tests only
            // group the cases. For example, "135" and "112" both show as the number followed by
            // its amount.
            return betNo + "/" + amount;
        }
        else if (betNoClean.length() == 2 && uniqueChars(betNoClean).size() == 1) {
            return betNo + "/" + amount;
        }
        else if (betNoClean.length() == 3 && uniqueChars(betNoClean).size() == 1) {
            return betNo + "/" + amount;
        }
        else if(betNoClean.length() == 3 && uniqueChars(betNoClean).size() == 2) {
            return betNo + "/" + amount;
        }
        else{
            return betNo + "/" + amount;
        }

    }

    public static String buildBetDescription(String betNo, String amount) {
        /**
         * Return bet description with payout ratio for display.
         */
        String betNoClean = betNo.replace(",", "");



        // Big & Small / Odd & Even - numbered packet
        if (betNo.startsWith("da_")) {
            // The rate key is the bare prefix, so all packet numbers share one rate: "da_1" and
            // "da_5" both read "da".
            return "【第" + digitToChinese(betNo.replace("da_", "")) + "包-大】@" +  rateMap.get("da").getRate() + "*" + amount;

        } else if (betNo.startsWith("xiao_")) {
            return "【第" + digitToChinese(betNo.replace("xiao_", "")) + "包-小】@" + rateMap.get("xiao").getRate() + "*" + amount;

        } else if (betNo.startsWith("dan_")) {
            return "【第" + digitToChinese(betNo.replace("dan_", "")) + "包-单】@" + rateMap.get("dan").getRate() + "*" + amount;

        } else if (betNo.startsWith("shuang_")) {
            return "【第" + digitToChinese(betNo.replace("shuang_", "")) + "包-双】@"  + rateMap.get("shuang").getRate() + "*" + amount;

            // Big & Small / Odd & Even - front/back three combined
        } else if (betNo.startsWith("dashuang_")) {
            // The q3 and h3 forms share one rate key, and only the label differs.
            if (betNo.contains("q3")) {
                return "【前三和值-大双】@" + rateMap.get("dashuang").getRate() + "*" + amount;
            } else {
                return "【后三和值-大双】@"  + rateMap.get("dashuang").getRate() + "*" + amount;
            }

        } else if (betNo.startsWith("xiaoshuang_")) {
            if (betNo.contains("q3")) {
                return "【前三和值-小双】@"  + rateMap.get("xiaoshuang").getRate() + "*" + amount;
            } else {
                return "【后三和值-小双】@"  + rateMap.get("xiaoshuang").getRate() + "*" + amount;
            }

        } else if (betNo.startsWith("dadan_")) {
            if (betNo.contains("q3")) {
                return "【前三和值-大单】@"  + rateMap.get("dadan").getRate() + "*" + amount;
            } else {
                return "【后三和值-大单】@"  + rateMap.get("dadan").getRate() + "*" + amount;
            }

        } else if (betNo.startsWith("xiaodan_")) {
            if (betNo.contains("q3")) {
                return "【前三和值-小单】@"  + rateMap.get("xiaodan").getRate() + "*" + amount;
            } else {
                return "【后三和值-小单】@" + rateMap.get("xiaodan").getRate() + "*" + amount;
            }

            // Front/back three sum value
        } else if (betNo.startsWith("hezhi_")) {
            if (betNo.contains("q3")) {
                // The label strips "hezhi", underscores and "q3", so "hezhi_12_q3" becomes "12".
                // The rate key keeps the prefix as "hezhi_12", so each sum value has its own rate.
                return "【前三和值-" + betNo.replace("hezhi", "").replace("_", "").replace("q3", "") + "】@" + rateMap.get(betNo.replace("_q3", "")).getRate() + "*" + amount;
            } else {
                // The back-three form works the same way with "h3": "hezhi_7_h3" gives the label
                // "7" and the key "hezhi_7".
                return "【后三和值-" + betNo.replace("hezhi", "").replace("_", "").replace("h3", "") + "】@" + rateMap.get(betNo.replace("_h3", "")).getRate() + "*" + amount;
            }

            // Special bets
        } else if (betNo.equals("baozi")) {
            return "【特殊-豹子】@" + rateMap.get(betNo).getRate() + "*" + amount;

            // Main rules - tail numbers & baozi / duizi
        } else if(betNoClean.length() == uniqueChars(betNoClean).size()){

            // All digits are distinct here, and their count picks the rate key: 1 gives "01", 2
            // gives "02", 3 gives "06", 4 gives "07" and 5 gives "08". confirmMixedBets uses these
            // same phrases for combo bets of those sizes. "135" has three distinct digits, so it
            // reads key "06" and is labelled "【三尾-135】".
            String temp = "";
            int shang = uniqueChars(betNoClean).size();
            switch (shang) {
                case 1:
                    temp = "01";
                    break;
                case 2:
                    temp = "02";
                    break;
                case 3:
                    temp = "06";
                    break;
                case 4:
                    temp = "07";
                    break;
                case 5:
                    temp = "08";
                    break;
                default:
                    temp = "";
            }
            return  "【" + digitToChinese(uniqueChars(betNoClean).size()+"") + "尾-" + betNo + "】@" +  rateMap.get(temp).getRate() + "*" + amount;
        }


        else if (betNoClean.length() == 2 && uniqueChars(betNoClean).size() == 1) {
            // Two equal digits, such as "77", the shape buildDuplicateBet produces, use key "03".
            return "【双尾对子-" + betNo + "】@" + rateMap.get("03").getRate() + "*" + amount;
        }
        else if (betNoClean.length() == 3 && uniqueChars(betNoClean).size() == 1) {
            // Three equal digits, such as "777", the shape buildTripleBet produces, use key "04".
            return "【三尾豹子-" + betNo + "】@" + rateMap.get("04").getRate() + "*" + amount;
        }
        else if(betNoClean.length() == 3 && uniqueChars(betNoClean).size() == 2) {
            // Three digits with one repeated, such as "112", the shape buildTailBets produces, use
            // key "05".
            return "【三尾对子-" + betNo + "】@" + rateMap.get("05").getRate() + "*" + amount;
        }
        else{
            // Any other shape, such as "1122", gives an empty line in the dialog.
            return "";
        }

    }




    /**
     * Handles text that was typed or built in the input field while stage is 1. It strips one
     * play-type prefix, checks chase counts, lets BetParser turn the text into bets and, when the
     * total is within the room limits, submits them straight away without a dialog. Text the
     * parser cannot read goes to the parent with inputBet forced to true. Each path handled here
     * returns false; only delegated calls return the parent's result.
     */
    @Override
    protected boolean sendBetMessage(String msg, boolean inputBet) {

        if (stage != 1) {
            return super.sendBetMessage(msg, inputBet);
        }
        // Only the first matching prefix is removed, so "三尾/123/10/3" becomes "123/10/3".
        String[] keywords = {"一尾/", "双尾/", "三尾/", "四尾/", "五尾/", "双对/", "三对/", "三豹/"};

        String tempMsg = msg;

        for (String keyword : keywords) {
            if (msg.startsWith(keyword)) {
                tempMsg = msg.replace(keyword, "");
                break;
            }
        }
        // Commas become spaces, so both the split below and the parser treat comma-separated items
        // as separate bets.
        tempMsg = tempMsg.replace(",", " ");


        // 追号期数必须大于0
        String[] messages = tempMsg.split(" ");
        // Only items with exactly three slash parts carry a chase count, in the third part:
        // "123/10/3" has a count of 3. A count with a leading zero, such as "05", sends the
        // original text to the parent unparsed. A count of 0 or less stops with a toast. A
        // non-numeric count is ignored here and left to the parser.
        for(String message : messages){
            String[] messageParts = message.split("/");
            if (messageParts.length == 3) {
                try {
                    if (messageParts[2].length() > 1 && messageParts[2].startsWith("0")) {
                        return super.sendBetMessage(msg, inputBet);
                    }
                    int temp = Integer.parseInt(messageParts[2]);
                    if ( temp <= 0) {
                        ToastUtil.show("追号期数不能小于1");
                        return false;
                    }
                } catch (Exception e) {

                }
            }
        }
        // A null result means the parser did not recognise the text.
        List<HongBaoCaiBetBean> duijiuBets = BetParser.parseBetList(tempMsg);
        if(duijiuBets == null){
            return super.sendBetMessage(msg, true);
        }
        else{
            Double allAmount = 0.0;
            // If an amount fails to parse, the summing stops and the total keeps only the amounts
            // read before it.
            try {
                if (duijiuBets.size()  == 1) {
                    allAmount += Double.parseDouble(duijiuBets.get(0).getAmount());
                    // A lone bet whose chase count is 0 is sent with a count of 1; bets in a list
                    // keep the counts the parser gave them.
                    if (duijiuBets.get(0).getKeepUpCount() == 0) {
                        duijiuBets.get(0).setKeepUpCount(1);
                    }
                } else {
                    for (HongBaoCaiBetBean hongBaoCaiBetBean : duijiuBets) {
                       allAmount += Double.parseDouble(hongBaoCaiBetBean.getAmount());
                    }
                }
            }
            catch (Exception e){

            }
            // A total of 0 and a total below the room minimum both show the minimum in a toast,
            // and a total above the maximum shows the maximum. The limits from roomInfo apply to
            // the whole message, not to each bet.
            if (allAmount == 0) {
                showToast("本轮游戏最低" + getString(R.string.term_started) + "金额：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                return false;
            } else if (allAmount < roomInfo.getMinimalBetAmount()) {
                showToast("本轮游戏最低" + getString(R.string.term_started) + "金额：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()));
                return false;
            } else if (allAmount > roomInfo.getMaximumBetAmount()) {
                showToast("本轮游戏最高" + getString(R.string.term_started) + "金额：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()));
                return false;
            }
            // The input is cleared as soon as the request starts, before the server answers. The
            // bet menu closes only when it is showing and the soft keyboard is not.
            submitBets(duijiuBets);
            mChatView.getChatInputView().getInputView().setText("");
            if (mChatView.getChatInputView().getMenuState() == View.VISIBLE && mChatView.getChatInputView().getSoftInputState() == false) {
                mChatView.getChatInputView().dismissMenuAndResetSoftMode();
            }

        }
        return false;
    }

    /**
     * Opens the activity's bet panel with the room's minimum and maximum amounts, but only once
     * updateRates has stored a rate list.
     */
    @Override
    protected void onBetButtonClick() {
        if (rates != null) {
            ((HongbaocaiRoomActivity) getActivity()).showBet(roomInfo.getMinimalBetAmount(), roomInfo.getMaximumBetAmount());
        } else {
            ToastUtil.show("数据加载中");
        }
    }

    /**
     * Sends a cancel request for the given message id and hands the response to RevokeCallback,
     * together with this fragment and the id. The popup's cancel action calls this for bet
     * messages.
     */
    public void fetchBetDetail(String msgId) {
        addDisposable(apiService.cancelBet(msgId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new RevokeCallback(this, msgId)));
    }

    /**
     * Closing the emoji view is best effort: any exception from the chat input is printed and
     * dropped.
     */
    public void dismissEmojiPanel() {
        try {
            mChatView.getChatInputView().dismissEmojiView();
        } catch (Exception xe) {
            xe.printStackTrace();
        }
    }

    /**
     * Every room update also reloads the recent results shown by the activity.
     */
    @Override
    public void onRoomUpdated(RoomBean roomBean) {
        super.onRoomUpdated(roomBean);
        fetchRecentResults();
    }

    @Override
    protected void onStageChanged(int nowHourTime) {
        super.onStageChanged(nowHourTime);
    }

    /**
     * Turns a pushed game message into UI updates once the parent has handled it. Messages for
     * another room or game type are ignored. The data is parsed twice: first to make sure a body
     * exists, then as an EventBean whose signal type picks the action. Any exception inside the
     * switch is printed and ends only this call.
     */
    @Override
    protected void onGameMessage(GameMessageWrapper message) {
        super.onGameMessage(message);
        if (roomId != message.getExtendBean().getRoomId())
            return;
        if (!gameType.equals(message.getExtendBean().getGameType()))
            return;
        Type type = new TypeToken<HttpResponse<BaseSignalTypeBean>>() {
        }.getType();


        HttpResponse<BaseSignalTypeBean> typeHttpResponse = JsonUtils.getGson().fromJson(message.getData(), type);
        // A body that is missing, or data that Gson parses to null, ends the handling here.
        if (typeHttpResponse == null ||typeHttpResponse.getBody() == null)
            return;
        type = new TypeToken<HttpResponse<EventBean>>() {
        }.getType();

        HongbaocaiRoomActivity activity = (HongbaocaiRoomActivity) getActivity();

        try {
            HttpResponse<EventBean> response = JsonUtils.getGson().fromJson(message.getData(), type);
            EventBean eventBean = response.getBody();
            switch (eventBean.getSignalType()) {
                // Signal 25 sets stage to 1, stores the term id, posts a system message with the
                // shortened term and the room's minimum and maximum single bet, and starts the
                // countdown.
                case "25":
                    stage = 1;
                    this.termId = eventBean.getSignalData().getTermId();
                    String term = this.termId;
                    // Only the last eight characters of the id are shown, so "123456789012"
                    // becomes "56789012"; shorter ids are shown whole.
                    if (this.termId.length() >= 8) {
                        term = this.termId.substring(this.termId.length() - 8, this.termId.length());
                    }
                    addSystemMessage("【" + term + "】开始" + getString(R.string.term_started) + "\n最低单注：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()) + "\n最高单注：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount())+    "\n敬请砸单");
                    // The countdown starts only when both the end time and the term id are
                    // present.
                    if (eventBean.getSignalData().getEndTime() != null && eventBean.getSignalData().getTermId() != null) {
                        activity.showCountdown(eventBean.getSignalData().getEndTime(), eventBean.getSignalData().getTermId());
                    }
                    // A placeholder result with an empty lucky number and a waiting text goes on
                    // the event bus, carrying the new term's id and end time.
                    HongbaocaiResultsBean resultB = new HongbaocaiResultsBean();
                    resultB.setType(HongbaocaiResultsBean.TYPE.HBC);
                    resultB.setLuckyNo("");

                    resultB.setSignalType("25");
                    resultB.setDesc("正在开奖请稍候...");
                    resultB.setEndTime(eventBean.getSignalData().getEndTime());
                    resultB.setTermId(eventBean.getSignalData().getTermId());
                    EventBus.getInstance().post(resultB);
                    break;
                // Signal 26 puts the same kind of waiting placeholder into the activity's result
                // list and on the bus. It then adds a system message that joins a fixed divider
                // line with the server's message.
                case "26":
                    // add result on room activity
                    HongbaocaiResultsBean resultC = new HongbaocaiResultsBean();
                    resultC.setSignalType("26");
                    resultC.setType(HongbaocaiResultsBean.TYPE.HBC);
                    resultC.setLuckyNo("");
                    resultC.setDesc("正在开奖请稍候...");
                    resultC.setTermId(eventBean.getSignalData().getTermId());
                    activity.upsertResult(resultC);
                    EventBus.getInstance().post(resultC);

                    addSystemMessage("——————封盘——————\n" + eventBean.getSignalData().getMessage());
                    break;
                // Signal 27 carries a lucky number. The bean goes on the bus and replaces the
                // activity's latest result, and the server's description is used only when one is
                // present.
                case "27":
                    // add result on room activity
                    HongbaocaiResultsBean resultD = new HongbaocaiResultsBean();
                    resultD.setType(HongbaocaiResultsBean.TYPE.HBC);
                    resultD.setSignalType("27");
                    resultD.setLuckyNo(eventBean.getSignalData().getLuckyNo());
                    resultD.setTermId(eventBean.getSignalData().getTermId());
                    if (eventBean.getSignalData().getDesc() != null)
                        resultD.setDesc(eventBean.getSignalData().getDesc());
                    EventBus.getInstance().post(resultD);
                    activity.upsertLatestResult(resultD);

                    // 显示开奖结果
                    GameMessage msg = new GameMessage(System.currentTimeMillis() + "",
                            "0",
                            "",
                            new Date(System.currentTimeMillis()),
                            0,
                            JsonUtils.toJson(eventBean.getSignalData()),
                            "",
                            0L,
                            "",
                            getActivity().getIntent().getExtras().getInt("GroupId"),
                            getMember("0",null).getNickName(),
                            UserManager.getInstance().getUser().getUserId()+"",
                            getMember("0",null).getAvatar(),
                            null, null);
                    // Built with user id "0", whose member entry gives the name and avatar, and
                    // with the signal data as JSON. It is then flagged as sent, with text type
                    // BBC_RESULT.
                    msg.setShowGF(true);
                    msg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    msg.setTextType(IMessage.TextType.BBC_RESULT);

                    // 已在底部时滚动到新消息，否则显示回到底部按钮
                    RecyclerView temp = mChatView.getMessageListView();
                    // The list counts as at its bottom when the visible extent plus the scroll
                    // offset reaches the total range, for example 800 + 1200 >= 2000. Only then
                    // does addMessage get true as its second argument.
                    if (temp.computeVerticalScrollExtent() + temp.computeVerticalScrollOffset() >=
                            temp.computeVerticalScrollRange()) {
                        addMessage(msg, true);
                    } else {
                        addMessage(msg, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                // Signal 29 reports a player's bet. When the message text is missing, the whole
                // method returns without adding anything.
                case "29":
                    if (eventBean.getSignalData().getMessage() == null)
                        return;
                    // The title holds the last eight characters of the term id and a label, and it
                    // stays empty when there is no term id. Only the first bet is described,
                    // through describeBetForDisplay, even when several were placed.
                    String tit = "";
                    if (eventBean.getSignalData().getTermId() != null) {
                        String ts = eventBean.getSignalData().getTermId();
                        if (eventBean.getSignalData().getTermId().length() >= 8) {
                            ts = eventBean.getSignalData().getTermId().substring(eventBean.getSignalData().getTermId().length() - 8, eventBean.getSignalData().getTermId().length());
                        }
                        tit = "第" + ts + "期" + "\n" +
                                getString(R.string.bet) + "内容：";

                    }
                    if (eventBean.getSignalData().getBetInfo() != null && eventBean.getSignalData().getBetInfo().size() > 0) {
                        HongBaoCaiBetBean betBean = eventBean.getSignalData().getBetInfo().get(0);
                        tit += describeBetForDisplay(betBean.getBetNo(), betBean.getAmount());
                    }

                    // The sender is the betting user, and getMember looks them up separately for
                    // the name, the avatar and the contact.
                    msg = new GameMessage(System.currentTimeMillis() + "",
                            eventBean.getSignalData().getUserId() + "",
                            "",
                            new Date(System.currentTimeMillis()),
                            0,
                            tit,
                            "",
                            0L,
                            "",
                            getActivity().getIntent().getExtras().getInt("GroupId"),
                            getMember(eventBean.getSignalData().getUserId() + "",null).getNickName(),
                            UserManager.getInstance().getUser().getUserId()+"",
                            getMember( eventBean.getSignalData().getUserId() + "",null).getAvatar(),
                            null, getMember(eventBean.getSignalData().getUserId() + "",null).toContactBean());

                    // More than one bet selects PK10_MORE_BET; otherwise PK10_ONE_BET is used.
                    if (eventBean.getSignalData().getBetInfo().size() > 1) {
                        msg.setTextType(IMessage.TextType.PK10_MORE_BET);// 多注消息
                    } else {
                        msg.setTextType(IMessage.TextType.PK10_ONE_BET);// 单注消息
                    }
                    msg.setMessageStatus(IMessage.MessageStatus.SEND_SUCCEED);
                    // The bet message and the bet list as JSON are kept on the message, so
                    // resendBet can parse the same list back when a player follows this bet.
                    msg.setBetMessage(eventBean.getSignalData().getBetMessage());
                    msg.setBetData(JsonUtils.toJson(eventBean.getSignalData().getBetInfo()));

                    // 已在底部时滚动到新消息，否则显示回到底部按钮
                    RecyclerView rvc = mChatView.getMessageListView();
                    if (rvc.computeVerticalScrollExtent() + rvc.computeVerticalScrollOffset() >=
                            rvc.computeVerticalScrollRange()) {
                        addMessage(msg, true);
                    } else {
                        addMessage(msg, false);
                        if (fbScroll.getVisibility() != View.VISIBLE) {
                            fbScroll.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception xe) {
            xe.printStackTrace();
        }
    }

//    -----红包彩 投注 -----

    @Override
    protected void initChatInput() {
        // The parent sets up the input first. This method then installs this game's bet button and
        // the keypad listeners for chase counts, play types, bet numbers and amounts.
        super.initChatInput();

        mChatView.getChatInputView().setRedBtnResId(R.drawable.bet);

        mChatView.getChatInputView().setShowRedAndQuick(true, false);
        // Chase-count keypad. A type 1 key whose name contains "期" sets the count directly, so a
        // "10期" key sets "10"; other type 1 keys append a digit, so count "1" and key "2" give 12.
        // A result above 100 shows a toast and leaves the count unchanged. A type 2 key with an
        // empty name resets the count to "0". Every accepted key enables send and rewrites the
        // input as type/number/amount/count.
        mChatView.getChatInputView().setOnKeyItemClickListener2(new BetKeyBoard2.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard2.Item item) {
                switch (item.getType()) {
                    case 1: // 数字键：追号期数
                        if (item.getName().contains("期")) {
                            betState.setChaseCount(item.getName().replace("期",""));
                        } else {
                            int i = Integer.parseInt((betState.getChaseCount() == null || betState.getChaseCount().isEmpty()) ? "0" : betState.getChaseCount());
                            i = i * 10 + Integer.parseInt(item.getName());
                            if (i > 100){
                                ToastUtil.show("最大追号期数不能超过100");
                                return;
                            }
                            betState.setChaseCount(i + "");
                        }
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                        mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + betState.getBetNumber() + "/" + betState.getAmount() + "/" + betState.getChaseCount());
                        break;
                    case 2: // 功能键：名称为空时清空期数
                        if (item.getName().isEmpty()) {
                            betState.setChaseCount("0");
                        }
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                        mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + betState.getBetNumber() + "/" + betState.getAmount() + "/" + betState.getChaseCount());
                        break;
                    default:
                        mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                        mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                        mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + betState.getBetNumber() + "/" + betState.getAmount() + "/" + betState.getChaseCount());
                        break;
                }
            }
        });
        // First listener: a play type was chosen. The slip is replaced with that type and empty
        // fields, and the input shows "type/" followed by a grey hint. A back listener returns the
        // input to "type/" and resets the chase count. The number keys are shown after a 100 ms
        // delay posted to the main looper.
        mChatView.getChatInputView().setOnBet2ItemOnclickListener(new Bet2Layout.Bet2ClickListener() {
            @Override
            public void onClick(String fangshi) {
                betState = new BaseGameFragment.BetSlip(fangshi, "","","","");
                mChatView.getChatInputView().showRedBackBtn();
                mChatView.getChatInputView().getInputView().setText(fangshi + "/");
                mChatView.getChatInputView().setZuihaoBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/");
                        betState.setChaseCount("0");
                    }
                });
                SpannableStringBuilder toSpan = new SpannableStringBuilder("请输入" + getString(R.string.bet) + "内容");
                ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                // The hint is a span appended after the real text, drawn in a smaller grey style.
                // With SPAN_EXCLUSIVE_INCLUSIVE, text inserted at its end takes on the same style.
                toSpan.setSpan(new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(R.dimen.text_size_hint), colorStateList, null), 0, toSpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mChatView.getChatInputView().getInputView().append(toSpan);


                new Handler(getActivity().getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mChatView.getChatInputView().getBet2Layout().showBet1_2();
                    }
                }, 100);
            }
        }, new Bet2Layout.Bet2ClickListener() {
            // Second listener: a number key. The digit is appended, the multiple is set to "1" and
            // the input is rewritten. The play type then decides how many digits are needed and
            // when to ask for the amount. For most types, a key that pushes the number past its
            // length restarts the number with that digit and clears the amount and chase count.
            @Override
            public void onClick(String redKeyNum) {
                // tempp holds the number from before this key, so a refused key can be rolled
                // back.
                String tempp = betState.getBetNumber();
                betState.setBetNumber(betState.getBetNumber() + redKeyNum);
                betState.setMultiple("1");
                mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + betState.getBetNumber());
                switch (betState.getPlayType()) {
                    // 一尾 takes one digit: a second key replaces the first, and every key asks for
                    // the amount.
                    case "一尾":
                        if (betState.getBetNumber().length() > 1) {
                            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + redKeyNum);
                            betState.setBetNumber(redKeyNum);
                            betState.setChaseCount("");
                            betState.setAmount("");
                        }
                        if (betState.getBetNumber().length() >= 1) {
                            showAmountPrompt();
                        }
                        break;
                    // 双尾 needs two different digits. The check compares the key with the whole
                    // previous number, so it fires only when that number is the same single digit:
                    // "3" followed by "3" is refused, and "3" is kept.
                    case "双尾":
                        if (tempp != null && tempp.equals(redKeyNum)) {
                            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + tempp);
                            ToastUtil.show("请输入两个不一样的数字");
                            betState.setBetNumber(tempp);
                            break;
                        }
                        if (betState.getBetNumber().length() > 2) {
                            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + redKeyNum);
                            betState.setBetNumber(redKeyNum);
                            betState.setChaseCount("");
                            betState.setAmount("");
                        }
                        if (betState.getBetNumber().length() >= 2) {
                            showAmountPrompt();
                        }
                        break;
                    case "三尾":
                        if (betState.getBetNumber().length() > 3) {
                            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + redKeyNum);
                            betState.setBetNumber(redKeyNum);
                            betState.setChaseCount("");
                            betState.setAmount("");
                        }
                        if (betState.getBetNumber().length() >= 3) {
                            showAmountPrompt();
                        }
                        break;
                    // 四尾 and 五尾 ask for the amount only at exactly four or five digits, and a
                    // further key restarts the number.
                    case "四尾":
                        if (betState.getBetNumber().length() > 4) {
                            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + redKeyNum);
                            betState.setBetNumber(redKeyNum);
                            betState.setChaseCount("");
                            betState.setAmount("");
                        }
                        if (betState.getBetNumber().length() == 4) {
                            showAmountPrompt();
                        }
                        break;
                    case "五尾":
                        if (betState.getBetNumber().length() > 5) {
                            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + redKeyNum);
                            betState.setBetNumber(redKeyNum);
                            betState.setChaseCount("");
                            betState.setAmount("");
                        }
                        if (betState.getBetNumber().length() == 5) {
                            showAmountPrompt();
                        }
                        break;
                    // 双对 always stores a doubled digit. The first key "5" gives "5", which is
                    // rewritten as "55", and any later key replaces it with its own pair.
                    case "双对":
                        if (betState.getBetNumber().length() > 0) {
                            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + redKeyNum + redKeyNum);
                            betState.setBetNumber(redKeyNum + redKeyNum);
                            betState.setChaseCount("");
                            betState.setAmount("");
                        }
                        if (betState.getBetNumber().length() >= 2) {
                            showAmountPrompt();
                        }
                        break;
                    // 三对 needs three digits where the third repeats one of the first two. "12"
                    // followed by "3" trims back to "12" with a toast, while "12" followed by "1"
                    // gives "121" and asks for the amount.
                    case "三对":
                        if (betState.getBetNumber().length() > 3) {
                            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + redKeyNum);
                            betState.setBetNumber(redKeyNum);
                            betState.setChaseCount("");
                            betState.setAmount("");
                        }else if (betState.getBetNumber().length() == 3 && tempp.indexOf(redKeyNum) < 0){
                            String a = betState.getBetNumber().substring(0,2);
                            betState.setBetNumber(a);
                            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + a);
                            showToast("请输入三对！");
                        }
                        if (betState.getBetNumber().length() >= 3) {
                            showAmountPrompt();
                        }
                        break;
                    // 三豹 needs the same digit three times. "1" followed by "2" trims back to "1",
                    // and "11" followed by "2" trims back to "11", each with a toast; "111" asks
                    // for the amount.
                    case "三豹":
                        if (betState.getBetNumber().length() > 3) {
                            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + redKeyNum);
                            betState.setBetNumber(redKeyNum);
                            betState.setChaseCount("");
                            betState.setAmount("");
                        }else if (betState.getBetNumber().length() == 2 && tempp.indexOf(redKeyNum) < 0){
                            String a = betState.getBetNumber().substring(0,1);
                            betState.setBetNumber(a);
                            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + a);
                            showToast("请输入三豹！");
                        }else if (betState.getBetNumber().length() == 3 && tempp.indexOf(redKeyNum) < 0){
                            String a = betState.getBetNumber().substring(0,2);
                            betState.setBetNumber(a);
                            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + a);
                            showToast("请输入三豹！");
                        }
                        if (betState.getBetNumber().length() >= 3) {
                            showAmountPrompt();
                        }
                        break;
                    default:
                        break;

                }
            }

            // Moves the input to the amount step: it appends "/" and a grey hint, switches the
            // keypad through showThree and installs a back listener. That back listener returns to
            // the number step with its hint and resets the chase count. It also installs a further
            // back listener that clears the input back to the play-type step.
            protected void showAmountPrompt() {
                SpannableStringBuilder toSpan = new SpannableStringBuilder("请输入金额");
                ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                toSpan.setSpan(new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(R.dimen.text_size_hint), colorStateList, null), 0, toSpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                mChatView.getChatInputView().getInputView().append("/");
                mChatView.getChatInputView().getInputView().append(toSpan);
                mChatView.getChatInputView().showThree();
                mChatView.getChatInputView().setAmountBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mChatView.getChatInputView().resetPcEggBetButton();
                        betState.setChaseCount("0");
                        mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/");
                        SpannableStringBuilder toSpan = new SpannableStringBuilder("请输入" + getString(R.string.bet) + "内容");
                        ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                        toSpan.setSpan(new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(R.dimen.text_size_hint), colorStateList, null), 0, toSpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                        mChatView.getChatInputView().getInputView().append(toSpan);
                        mChatView.getChatInputView().setBetNumberBackListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mChatView.getChatInputView().resetPcEggBetButton();
                                betState.setChaseCount("0");
                                mChatView.getChatInputView().getInputView().setText("");
                                SpannableStringBuilder toSpan = new SpannableStringBuilder("请选择游戏玩法");
                                ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                                toSpan.setSpan(new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(R.dimen.text_size_hint), colorStateList, null), 0, toSpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                                mChatView.getChatInputView().getInputView().append(toSpan);


                            }
                        });
                    }
                });
            }
        });


        // Keys on the amount keypad go to onBetKeyClicked.
        mChatView.getChatInputView().setOnKeyItemClickListener(new BetKeyBoard.OnKeyItemClickListener() {
            @Override
            public void onClick(BetKeyBoard.Item item) {
                onBetKeyClicked(item);

            }
        });
    }


    /**
     * Changes the slip's amount, or starts the chase-count step, from an amount keypad key. Type 2
     * keys are actions, type 1 keys append a digit and type 3 keys set a preset amount. The
     * doubling, digit and preset keys each refuse, with a toast, any amount above the balance and
     * leave the slip unchanged.
     */
    public void onBetKeyClicked(BetKeyBoard.Item item) {

        DragonRoomActivity activity = (DragonRoomActivity) getActivity();
        // The balance is read from the activity's money text with commas removed, so "1,250.50"
        // becomes 1250.5; text that does not parse throws before any key is handled.
        float count_money = Float.parseFloat(activity.tvMyMoney.getText().toString().replace(",",""));
        if (item.getType() == 2) {
            // The recharge key opens RechargeActivity, and its name matches none of the branches
            // below.
            if (item.getName().equals("充值")) {
                Intent intent = new Intent(getActivity(), RechargeActivity.class);
                startActivity(intent);
            }
            // The chase key needs a positive amount first. It disables send until a count is
            // entered, appends "/" and a hint, and shows the chase keypad. Its back listener
            // restores "type/number/amount", sets the count to "0" and enables send again.
            if (item.getName().equals("追号")) {
                if (Float.parseFloat(betState.getAmount().isEmpty() ? "0" : betState.getAmount()) > 0) {
                    mChatView.getChatInputView().setZuihaoBackListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                            mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                            mChatView.getChatInputView().getInputView().setText(betState.getPlayType() + "/" + betState.getBetNumber() + "/" + betState.getAmount());
                            betState.setChaseCount("0");
                        }
                    });


                    mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send_disabled);
                    mChatView.getChatInputView().getmSendBtn().setEnabled(false);
                    mChatView.getChatInputView().getInputView().append("/");

                    SpannableStringBuilder toSpan = new SpannableStringBuilder("请输入追号期数");
                    ColorStateList colorStateList = ColorStateList.valueOf(getResources().getColor(android.R.color.darker_gray));
                    toSpan.setSpan(new TextAppearanceSpan(null, 0, getResources().getDimensionPixelSize(R.dimen.text_size_hint), colorStateList, null), 0, toSpan.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                    mChatView.getChatInputView().getInputView().append(toSpan);
                    // 显示追号期数键盘
                    mChatView.getChatInputView().showBetKeyBoardHongBaoCai(true, 1);
                } else {
                    showToast("请输入" + getString(R.string.bet) + "金额");
                }
            }

            // 加倍 2倍逻辑
            else if (item.getName().equals("加倍")) {
                // Doubling checks the doubled amount against the balance: "15" becomes 30.0, which
                // is stored as "30" once the trailing ".0" is cut.
                float temp = Float.parseFloat((betState.getAmount().isEmpty()) ? "0" : betState.getAmount());
                if (temp * 2 > count_money) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                }
                String rst = (Float.parseFloat((betState.getAmount().isEmpty()) ? "0" : betState.getAmount()) * 2) + "";
                if (rst.endsWith(".0")) {
                    rst = rst.substring(0, rst.lastIndexOf("."));
                }
                betState.setAmount(rst);
                mChatView.getChatInputView().getInputView().setText(betState.getPlayType()  + "/" +  betState.getBetNumber() + "/" + betState.getAmount());
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
            } else if (item.getName().isEmpty()) {
                // An empty-named key clears the amount: an empty amount stays empty, and any other
                // becomes "0".
                if (betState.getAmount() == null || betState.getAmount().isEmpty()){
                    betState.setAmount("");
                }else{
                    betState.setAmount("0");
                }

                mChatView.getChatInputView().getInputView().setText(betState.getPlayType()  + "/" +  betState.getBetNumber() + "/" + betState.getAmount());
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
            } else if (item.getName().equals("梭哈")) {
                // The all-in key copies the balance text, without commas, as the amount, and no
                // limit is checked.
                betState.setAmount(activity.tvMyMoney.getText().toString().replace(",",""));
                mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
                mChatView.getChatInputView().getmSendBtn().setEnabled(true);
                mChatView.getChatInputView().getInputView().setText(betState.getPlayType()  + "/" +  betState.getBetNumber() + "/" + betState.getAmount());
            }
        }

        // 数字键：金额追加一位
        else if (item.getType() == 1) {
            // Digit keys shift the amount left by one place: "12" followed by key "5" gives 125,
            // and ".0" is trimmed before storing.
            float temp = Float.parseFloat((betState.getAmount().isEmpty())  ? "0" : betState.getAmount());
            float j = temp * 10 + Float.parseFloat(item.getName());


            if (j > count_money) {
                ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                return;
            }
            j = temp * 10 + Float.parseFloat(item.getName());
            String rst = j + "";
            if (rst.endsWith(".0")) {
                rst = rst.substring(0, rst.lastIndexOf("."));
            }
            betState.setAmount(rst);
            mChatView.getChatInputView().getInputView().setText(betState.getPlayType()  + "/" +  betState.getBetNumber() + "/" + betState.getAmount());
            mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
            mChatView.getChatInputView().getmSendBtn().setEnabled(true);
        } else if (item.getType() == 3) {
            // Preset keys replace the amount rather than add to it. A name ending in "千" is
            // multiplied by 1000 and one ending in "万" by 10000, so "5千" sets 5000 and "2万" sets
            // 20000. Any other name is used as the amount itself.
            float temp = Float.parseFloat((betState.getAmount().isEmpty())  ? "0" : betState.getAmount());


            String rst = "";
            if (item.getName().endsWith("千")) {
                float tm = Float.parseFloat(item.getName().split("千")[0]);
                if (tm * 1000 > count_money) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                }
                tm = Float.parseFloat(item.getName().split("千")[0]);
                tm = tm * 1000;
                rst = tm + "";
            } else if (item.getName().endsWith("万")) {
                float tm = Float.parseFloat(item.getName().split("万")[0]);
                if (tm * 10000 > count_money) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                }
                tm = Float.parseFloat(item.getName().split("万")[0]);
                tm = tm * 10000;
                rst = tm + "";
            } else {
                float tm = Float.parseFloat(item.getName());
                if (tm > count_money) {
                    ToastUtil.show(getString(R.string.term_started) + "金额不能超过您的余额，请充值");
                    return;
                }
                rst = tm + "";
            }
            mChatView.getChatInputView().getmSendBtn().setBackgroundResource(R.drawable.send);
            mChatView.getChatInputView().getmSendBtn().setEnabled(true);
            // Among the amount keys, only preset keys also make the send button visible.
            mChatView.getChatInputView().getmSendBtn().setVisibility(View.VISIBLE);
            if (rst.endsWith(".0")) {
                rst = rst.substring(0, rst.lastIndexOf("."));
            }
            betState.setAmount(rst);
            mChatView.getChatInputView().getInputView().setText(betState.getPlayType()  + "/" +  betState.getBetNumber() + "/" + betState.getAmount());
        }


    }

    /**
     * Sends the bet list for this room. On status 200, the body is read as text and parsed again
     * to get the new balance, which is shown; the activity's bet list is then cleared and its
     * panel hidden. The success toast still appears if that parsing fails. Status -1010 shows a
     * retry toast, other statuses show the server's message, and request errors are only printed.
     */
    public void submitBets(List<HongBaoCaiBetBean> betBeans) {
        addDisposable(apiService.placeBet(betBeans, roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseString) {
                        HttpResponse response = JsonUtils.getGson().fromJson(responseString, HttpResponse.class);
                        if (response.getStatus() == 200) {
                            try {
                                JSONObject jsonObject = new JSONObject(responseString);
                                JSONObject object = new JSONObject(jsonObject.getString("body"));
                                // The balance is read as a number and formatted with formatDecimal
                                // before it is shown.
                                Double balance = object.getDouble("balance");
                                updateBalance(PriceFormatter.formatDecimal(balance));
                                HongbaocaiRoomActivity activity = (HongbaocaiRoomActivity)getActivity();
                                activity.getBetFragment().clearBets();
                                activity.hideBetPanel();
                            } catch (Exception xe) {
                                xe.printStackTrace();
                            }
                            showToast(getString(R.string.term_started) + "成功");
                        }else if (response.getStatus() == -1010){
                            showToast("网络波动，请稍后重试");
                        } else {
                            showToast(response.getMessage());
                        }
                    }
                }, Throwable::printStackTrace));
    }

    /**
     * Loads the join information for the game type and room. On status 200, its body goes to
     * showTermStart, which also supplies the rates; other statuses are ignored.
     */
    @Override
    public void requestJoinInfo(String gameType,int roomId) {
        addDisposable(apiService.getJoinMessage(gameType,roomId)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseString) {
                        Type type = new TypeToken<HttpResponse<JoinMessageBean>>() {
                        }.getType();
                        HttpResponse<JoinMessageBean> responseHttpResponse = JsonUtils.getGson().fromJson(responseString, type);
                        if (responseHttpResponse.getStatus() == 200) {
                            JoinMessageBean joinMessageBean = responseHttpResponse.getBody();
                            showTermStart(joinMessageBean);
                        }
                    }
                }));
    }

    /**
     * Restores the term state when joining. The start message, the countdown and stage 1 need a
     * non-null end time, stage "01" and a term id. The rates are updated whenever the bean is
     * non-null, whatever its stage.
     */
    public void showTermStart(JoinMessageBean joinMessageBean) {
        if (joinMessageBean != null) {
            if (joinMessageBean.getEndTime() != null) {
                if (joinMessageBean.getStage().equals("01")) {
                    if (joinMessageBean.getTermId() != null) {
                        this.termId = joinMessageBean.getTermId();
                        String term = this.termId;
                        if (this.termId.length() >= 8) {
                            term = termId.substring(termId.length() - 8, this.termId.length());
                        }
                        String s = "【" + term + "】开始" + getString(R.string.term_started) +"\n最低单注：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMinimalBetAmount()) + "\n最高单注：" + PriceFormatter.formatAmountWithUnit(roomInfo.getMaximumBetAmount()) +
                        "\n敬请砸单";
                        ((HongbaocaiRoomActivity) getActivity()).showCountdown(joinMessageBean.getEndTime(), joinMessageBean.getTermId());
                        stage = 1;

                        // The start message is skipped when the adapter's first item is already
                        // from user "0" and already contains the same eight-character term, so
                        // joining again does not post it twice. The first item is read only when
                        // the adapter is not empty.
                        GameMessage lastMsg = null;
                        if (msgAdapter.getItemCount() > 0)
                            lastMsg = msgAdapter.getItem(0);
                        if (!(lastMsg != null && lastMsg.getFromUser().getId().equals("0") && lastMsg.getText().contains(term)))
                            addSystemMessage(s);
                    }
                }
            }

            updateRates(joinMessageBean.getRates());
        }

    }

    /**
     * Loads recent results. A non-200 status shows the server's message, and otherwise
     * showRecentResults passes them to the activity.
     */
    public void fetchRecentResults() {
        addDisposable(apiService.getRecentResults()
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String responseString) {
                        Type type = new TypeToken<HttpResponse<HongbaocaiResultsRecentBean>>() {
                        }.getType();
                        HttpResponse<HongbaocaiResultsRecentBean> responseHttpResponse = JsonUtils.getGson().fromJson(responseString, type);

                        if (responseHttpResponse.getStatus() != 200) {
                            showToast(responseHttpResponse.getMessage());
                        } else {
                            showRecentResults(responseHttpResponse.getBody());
                        }
                    }
                }));
    }

    /**
     * Adds this game's handlers to the message adapter. The follow button resends a bet, and both
     * a tap and a long press open a popup menu for text messages. A long press on an image offers
     * delete and save, plus a recognise option when a QR code is found.
     */
    @Override
    protected void setupMessageListeners() {
        super.setupMessageListeners();
        msgAdapter.setMessageOnFollowBtnClickListener(new MsgListAdapter.OnFollowBtnClickListener<GameMessage>() {
            @Override
            public void OnFollowClick(GameMessage message) {
                resendBet(message);
            }
        });
        msgAdapter.setOnMsgClickListener(new MsgListAdapter.OnMsgClickListener<GameMessage>() {
            @Override
            public void onMessageClick(GameMessage message, BaseMessageViewHolder holder) {
                handleMessageClick(holder,message);

                // Bet-type text messages get position 6 once a term id is known; every other case,
                // including any message before the first term, gets 1. The value is only passed on
                // to showAtAnchor.
                int position = 1;
                if (termId != null && (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) && (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET))
                    position = 6;
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu.create(getContext())
                            .setListener(new PopupMenu.PopupMenuListener() {
                                @Override
                                public void onCopy() {
                                    // Copy splits on the full-width colon. For BET and BET_HBC
                                    // messages that contain one, only the part after the first
                                    // colon is copied, so "内容：123/10" copies "123/10"; any other
                                    // text is copied whole.
                                    String txt = message.getText();
                                    String[] arr = txt.split("：");
                                    if (arr.length > 1 && (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC)) {
                                        AppUtils.copyToClipboard(getActivity(), arr[1]);
                                    } else {
                                        AppUtils.copyToClipboard(getActivity(), txt);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    // Cancel applies to BET and to both PK10 bet types, but not to
                                    // BET_HBC, and it sends the cancel request for the message id.
                                    if (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET)
                                        fetchBetDetail(message.getMsgId());
                                }

                                // More and follow both reopen the bet in a confirmation dialog
                                // through resendBet.
                                @Override
                                public void onMore() {
                                    resendBet(message);
                                }

                                @Override
                                public void onFollow() {
                                    resendBet(message);
                                }
                            })

                            .showAtAnchor(holder.itemView.findViewById(R.id.ll_text), position);
                }
            }
        });
        msgAdapter.setMsgLongClickListener(new MsgListAdapter.OnMsgLongClickListener<GameMessage>() {
            @Override
            public void onMessageLongClick(GameMessage message, BaseMessageViewHolder holder) {

                int position = 1;
                if (termId != null && (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) && (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET))
                    position = 6;
                // The holder of a long-pressed voice message is kept in voiceViewHolder.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_VOICE || message.getMessageType() == IMessage.MessageType.SEND_VOICE) {
                    voiceViewHolder = (VoiceViewHolder) holder;
                }
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_TEXT || message.getMessageType() == IMessage.MessageType.SEND_TEXT) {
                    PopupMenu.create(getContext())
                            .setListener(new PopupMenu.PopupMenuListener() {
                                @Override
                                public void onCopy() {
                                    String txt = message.getText();
                                    String[] arr = txt.split("：");
                                    if (arr.length > 1 && (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.BET_HBC)) {
                                        AppUtils.copyToClipboard(getActivity(), arr[1]);
                                    } else {
                                        AppUtils.copyToClipboard(getActivity(), txt);
                                    }
                                }

                                @Override
                                public void onCancel() {
                                    if (message.getTextType() == IMessage.TextType.BET || message.getTextType() == IMessage.TextType.PK10_MORE_BET || message.getTextType() == IMessage.TextType.PK10_ONE_BET)
                                        fetchBetDetail(message.getMsgId());
                                }

                                @Override
                                public void onMore() {
                                    resendBet(message);
                                }

                                @Override
                                public void onFollow() {
                                    resendBet(message);
                                }
                            })
                            .showAtAnchor(holder.itemView.findViewById(R.id.ll_text), position);
                }
                // For images, the bitmap's pixels are copied into an int array and scanned for a
                // QR code with ZXing. A failed decode is printed and leaves result null, and the
                // reader is reset either way. A found code adds a third option, whose label is
                // replaced when AppLauncher.detectQrType returns 1, 2 or 3.
                if (message.getMessageType() == IMessage.MessageType.RECEIVE_IMAGE || message.getMessageType() == IMessage.MessageType.SEND_IMAGE) {
                    String[] list = {"删除", "保存"};
                    PhotoViewHolder devh = (PhotoViewHolder) holder;
                    QRCodeReader reader = new QRCodeReader();
                    Bitmap bitmap = devh.getmPhotoBitMap();
                    if (bitmap != null) {
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        int[] data = new int[width * height];
                        bitmap.getPixels(data, 0, width, 0, 0, width, height);
                        RGBLuminanceSource source = new RGBLuminanceSource(width, height, data);
                        BinaryBitmap binaryBitmap = new BinaryBitmap(new HybridBinarizer(source));
                        Result result = null;
                        try {
                            result = reader.decode(binaryBitmap);
                        } catch (NotFoundException e) {
                            e.printStackTrace();
                        } catch (FormatException e) {
                            e.printStackTrace();
                        } catch (ChecksumException e) {
                            e.printStackTrace();
                        } finally {
                            reader.reset();
                        }
                        if (result != null) {
                            list = new String[]{"删除", "保存", "识别二维码"};
                            int qrType = AppLauncher.detectQrType(result.getText());
                            if (qrType != -1) {
                                switch (qrType) {
                                    case 1:
                                        list = new String[]{"删除", "保存", "识别QQ二维码"};
                                        break;
                                    case 2:
                                        list = new String[]{"删除", "保存", "识别微信二维码"};
                                        break;
                                    case 3:
                                        list = new String[]{"删除", "保存", "识别支付宝二维码"};
                                        break;
                                }
                            }
                        }
                    }
                    // The menu is shown even when the bitmap is not loaded, and then it has only
                    // the first two options.
                    showImageMenu(list, message, devh);
                }
            }
        });
    }


    /**
     * Shows the confirmation dialog for bets picked on the panel, passed in as maps, and builds
     * the bet list only when the user confirms. Every bet gets allcount / size as its amount, so a
     * total of 30 over 3 bets gives "10.0" each.
     */
    public void confirmMixedBets(String[] betcontent, int size, double allcount, List<Map<String, Object>> extralBetData,int betFanDians,int isAddNumber,String betMessage) {
        BetDialog.BetBuilder builder = new BetDialog.BetBuilder(getContext());
        builder.setItems(betcontent);

        builder.setNum(Html.fromHtml("总注数：<font color='red_packet'>" + size + "</font>"));
        builder.setMoney(Html.fromHtml("总金额：<font color='red_packet'>" + PriceFormatter.formatDecimal(allcount) + "</font>"));
        builder.setBetType(isAddNumber);
        builder.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    List<HongBaoCaiBetBean> betBeans = new ArrayList<>();

                    for (Map<String, Object> extralMap : extralBetData) {

                        // betPhrase picks the digit builder and how many digits each bet takes.
                        // "01", "02", "06", "07" and "08" make combo bets of 1, 2, 3, 4 and 5
                        // digits from betLane. "05" makes the two-plus-one bets from pairs. "03"
                        // and "04" double or triple the name field. These are the keys
                        // buildBetDescription uses for the same shapes.
                        switch (extralMap.get("betPhrase").toString()) {
                            case "01":
                                String tmp1 = extralMap.get("betLane").toString();
                                betBeans.addAll(buildComboBets(tmp1,allcount / size + "",1));
                                break;
                            case "02":
                                String tmp2 = extralMap.get("betLane").toString();
                                betBeans.addAll(buildComboBets(tmp2,allcount / size + "",2));
                                break;
                            case "07":
                                String tmp7 = extralMap.get("betLane").toString();
                                betBeans.addAll(buildComboBets(tmp7,allcount / size + "",4));
                                break;
                            case "08":
                                String tmp8 = extralMap.get("betLane").toString();
                                betBeans.addAll(buildComboBets(tmp8,allcount / size + "",5));
                                break;
                            case "05":
                                String tmp5 = extralMap.get("betLane").toString();
                                betBeans.addAll(buildTailBets(tmp5,allcount / size + "",2));
                                break;
                            case "06":
                                String tmp6 = extralMap.get("betLane").toString();
                                betBeans.addAll(buildComboBets(tmp6,allcount / size + "",3));
                                break;
                            case "03":
                                String tmp3 = extralMap.get("name").toString();
                                betBeans.addAll(buildDuplicateBet(tmp3,allcount / size + ""));
                                break;
                            case "04":
                                String tmp4 = extralMap.get("name").toString();
                                betBeans.addAll(buildTripleBet(tmp4,allcount / size + ""));
                                break;
                            default:
                                break;

                        }

                        //betType
                        switch (extralMap.get("betType").toString()) {
                            // Both switches run for every map, so one entry can add bets from
                            // each. betType "02" joins the phrase and lane, so "da" and "3" give
                            // "da_3". "03" adds "_q3" when the lane is "1" and "_h3" otherwise.
                            // "04" picks q3 or h3 from position 3 or 4. "05" uses the phrase
                            // alone.
                            case "02":
                                betBeans.add(new HongBaoCaiBetBean(allcount / size + "",extralMap.get("betPhrase").toString() + "_" + extralMap.get("betLane").toString()));
                                break;
                            case "03":
                                betBeans.add(new HongBaoCaiBetBean(allcount / size + "",extralMap.get("betPhrase").toString() + "_" + (extralMap.get("betLane").toString().equals("1") ? "q3" : "h3")));
                                break;
                            case "04":
                                switch (extralMap.get("position").toString()) {
                                    case "3":
                                        betBeans.add(new HongBaoCaiBetBean(allcount / size + "",extralMap.get("betPhrase").toString() + "_q3"));
                                        break;
                                    case "4":
                                        betBeans.add(new HongBaoCaiBetBean(allcount / size + "",extralMap.get("betPhrase").toString() + "_h3"));
                                        break;
                                    default:
                                        break;

                                }
                                break;
                            case "05":
                                betBeans.add(new HongBaoCaiBetBean(allcount / size + "",extralMap.get("betPhrase").toString() + ""));
                                break;
                            default:
                                break;

                        }


                        new StringBuilder().append("").append(getString(R.string.bet)).append("数据");
                        new StringBuilder().append("onClick: \n").append(betBeans);
                    }
                    // An empty list is not sent, and the dialog is already dismissed by then.
                    if (betBeans.size() > 0) {
                        submitBets(betBeans);
                    }
                    HongbaocaiRoomActivity activity = (HongbaocaiRoomActivity)getActivity();
                } catch (Exception xe) {
                    xe.printStackTrace();
                }
            }
        });

        builder.getDialog().show();
    }

    /**
     * Shows the confirmation dialog for ready-made bets. On confirm, it submits them unchanged
     * when there are any and clears the activity's bet list. The item lines, count and total only
     * fill the dialog; the amounts sent are the ones already in orders.
     */
    public void confirmBets(String[] betcontent, int size, double allcount, List<HongBaoCaiBetBean> orders,int betFanDians,int isAddNumber,String betMessage) {
        BetDialog.BetBuilder builder = new BetDialog.BetBuilder(getContext());
        builder.setItems(betcontent);

        builder.setNum(Html.fromHtml("总注数：<font color='red_packet'>" + size + "</font>"));
        builder.setMoney(Html.fromHtml("总金额：<font color='red_packet'>" + PriceFormatter.formatDecimal(allcount) + "</font>"));
        builder.setBetType(isAddNumber);
        builder.setConfirmListener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                try {
                    if (orders.size() > 0) {
                        submitBets(orders);
                    }
                    HongbaocaiRoomActivity activity = (HongbaocaiRoomActivity)getActivity();
                    activity.getBetFragment().clearBets();
                } catch (Exception xe) {
                    xe.printStackTrace();
                }
            }
        });

        builder.getDialog().show();
    }

    /**
     * Tags the current result and every history item as HBC, then passes the bean to the
     * activity's loadHistory. The history is copied into a new list that replaces the old one.
     * Loading is hidden first, even when the bean is null and nothing else happens.
     */
    public void showRecentResults(HongbaocaiResultsRecentBean resultsRecentBean) {
        hideLoading();
        if (resultsRecentBean == null)
            return;
        HongbaocaiResultsBean current = resultsRecentBean.getCurrent();
        current.setType(HongbaocaiResultsBean.TYPE.HBC);
        resultsRecentBean.setCurrent(current);

        List<HongbaocaiResultsBean> history = new ArrayList<>();
        for (HongbaocaiResultsBean item : resultsRecentBean.getHistory()) {
            item.setType(HongbaocaiResultsBean.TYPE.HBC);
            history.add(item);
        }
        resultsRecentBean.setHistory(history);

        ((HongbaocaiRoomActivity) getActivity()).loadHistory(resultsRecentBean);
    }


    /**
     * Overridden with an empty body, so this fragment binds nothing to the room activity here.
     */
    @Override
    protected void bindRoomActivity(DragonRoomActivity activity) {

    }
}
