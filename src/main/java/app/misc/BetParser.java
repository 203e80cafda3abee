/*
 * Matches each space-separated token against one pattern and then checks its digits. One failing
 * token makes the whole text chat, so the bets come all or none. Group 1 is the bet number, group
 * 2 the amount string passed on as typed, and group 3 the optional follow count.
 */
package app.misc;

import com.obvenia.im.model.bean.HongBaoCaiBetBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses bets typed in the Hongbaocai room. Bets are separated by spaces; each is
 * "tail digits/amount" with an optional "/follow-count", e.g. "12/10" or "777/5/3". The digits
 * are the bet number: one to five different tails, a pair ("33"), a triple ("777") or a triple
 * with one pair ("112").
 */
public class BetParser {
    private static final Pattern BET = Pattern.compile("^(\\d{1,5})/(\\d+(?:\\.\\d+)?)(?:/(\\d{1,9}))?$");

    /**
     * @return the bets, or null when the text is not bet syntax (it is then sent as chat)
     */
    public static List<HongBaoCaiBetBean> parseBetList(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        List<HongBaoCaiBetBean> bets = new ArrayList<>();
        for (String token : text.trim().split("\\s+")) {
            Matcher matcher = BET.matcher(token);
            if (!matcher.matches() || !isBetNo(matcher.group(1))) {
                return null;
            }
            HongBaoCaiBetBean bet = new HongBaoCaiBetBean(matcher.group(2), matcher.group(1));
            if (matcher.group(3) != null) {
                // At most nine digits, so parseInt cannot overflow int.
                bet.setKeepUpCount(Integer.parseInt(matcher.group(3)));
            }
            bets.add(bet);
        }
        return bets;
    }

    private static boolean isBetNo(String betNo) {
        Set<Character> tails = new HashSet<>();
        for (char c : betNo.toCharArray()) {
            tails.add(c);
        }
        // No repeated digit passes, e.g. "12345". With a repeat, only lengths two and three pass:
        // "33" and "112" do, "1123" does not.
        if (tails.size() == betNo.length()) {
            return true;
        }
        // Repeated tails are only a pair, a triple, or a triple holding one pair.
        return betNo.length() == 2 || betNo.length() == 3;
    }
}
