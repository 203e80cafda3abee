/*
 * Trims the text and matches it whole against the bid pattern in mode 1, or the bet pattern in any
 * other mode, returning the captured amount.
 */
package app.misc;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the amount out of a typed niuniu room command. Mode 1 is a banker bid ("100" or
 * "竞庄100"), mode 2 a bet ("100", "单倍100" or "下注100"; a "/" between word and amount is
 * allowed). Any other text is chat and gives "".
 */
public class CommandParser {
    /**
     * A bare number matches both patterns; "竞庄/100" and "抢庄100" both give "100".
     */
    private static final Pattern BID = Pattern.compile("^(?:竞庄|抢庄)?/?(\\d+(?:\\.\\d+)?)$");
    private static final Pattern BET = Pattern.compile("^(?:单倍|下注|押注|投注)?/?(\\d+(?:\\.\\d+)?)$");

    /**
     * @return the amount as typed, e.g. "100" or "12.5", or "" when the text is no command of
     * this mode
     */
    public static String parseCommand(String text, int mode) {
        if (text == null) {
            return "";
        }
        Matcher matcher = (mode == 1 ? BID : BET).matcher(text.trim());
        return matcher.matches() ? matcher.group(1) : "";
    }
}
