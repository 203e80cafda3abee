/*
 * For each token, tries the slash form first and then the slash-less one. A token matching neither
 * turns the whole text into chat. Amounts stay strings as typed.
 */
package app.misc;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Splits typed bet text into bets. Bets are separated by spaces or commas; each is a bet name
 * and an amount, with "/" between them ("大/100", "3/50") or directly after a name without digits
 * ("大100"). Each bet becomes a map with "name", "betAmount" and "betAdd" ("0": a plain bet).
 */
public class BetTextParser {
    /**
     * Accepts an ASCII or full-width slash. The name runs up to the last slash before the trailing
     * amount, so "a/b/5" gives name "a/b".
     */
    private static final Pattern WITH_SLASH = Pattern.compile("^(.+?)[/／](\\d+(?:\\.\\d+)?)$");
    /**
     * The name may hold no digit, so "3100" is rejected rather than split.
     */
    private static final Pattern NO_SLASH = Pattern.compile("^(\\D+?)(\\d+(?:\\.\\d+)?)$");

    /**
     * @return the bets, or null when the text is not bet syntax (it is then sent as chat)
     */
    public static List<Map<String, String>> parse(String text) {
        if (text == null || text.trim().isEmpty()) {
            return null;
        }
        List<Map<String, String>> bets = new ArrayList<>();
        for (String token : text.trim().split("[\\s,，]+")) {
            // A leading comma, as in ",大100", makes split yield an empty first token, which is
            // skipped.
            if (token.isEmpty()) {
                continue;
            }
            Matcher matcher = WITH_SLASH.matcher(token);
            if (!matcher.matches()) {
                matcher = NO_SLASH.matcher(token);
                if (!matcher.matches()) {
                    return null;
                }
            }
            Map<String, String> bet = new HashMap<>();
            bet.put("name", matcher.group(1));
            bet.put("betAmount", matcher.group(2));
            bet.put("betAdd", "0");
            bets.add(bet);
        }
        // Text of separators only, such as ",,", leaves no bet and also gives null.
        return bets.isEmpty() ? null : bets;
    }
}
