/*
 * Splits a string into one entry per char. ASCII chars come back unchanged, and CJK chars map to
 * an upper-case letter by comparing them, under one China-locale Collator, with a fixed list of
 * boundary chars. Every other char, including full-width punctuation and each half of a surrogate
 * pair, maps to "".
 */
package app.helper;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Locale;

/**
 * First letters of Chinese characters, for sorting and indexing contacts by name. A Han character
 * gets the letter of its pinyin from the Chinese collator (on Android, ICU's pinyin order): the
 * last letter whose first character sorts at or before it. Other characters are kept as they are.
 */
public class PinyinHelper {

    /**
     * LETTERS and FIRST_CHARS pair up by index, so they must keep the same length and order; there
     * are no entries for I, U or V.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    /** The first character of each letter in the pinyin collation order (a, ba, ca, ... za). */
    private static final String FIRST_CHARS = "阿八嚓咑妸发旮铪丌咔垃呣拏噢妑七呥仨他屲夕丫帀";

    private static PinyinHelper instance;

    /**
     * getInstance keeps a single instance, so all lookups share this one collator.
     */
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    public static synchronized PinyinHelper getInstance() {
        if (instance == null) {
            instance = new PinyinHelper();
        }
        return instance;
    }

    /** One Pinyin per character of the input; pinyin is "" when no letter is known. */
    public ArrayList<Pinyin> get(String input) {
        ArrayList<Pinyin> list = new ArrayList<>();
        if (input == null) {
            return list;
        }
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            Pinyin pinyin = new Pinyin();
            pinyin.source = String.valueOf(c);
            pinyin.pinyin = c < 0x80 ? pinyin.source : letterOf(c);
            list.add(pinyin);
        }
        return list;
    }

    private String letterOf(char c) {
        // CJK unified ideographs and extension A
        if (c < 0x3400 || c > 0x9FFF) {
            return "";
        }
        String s = String.valueOf(c);
        // Scanning from the last boundary down returns the first boundary that sorts at or before
        // c. A char sorting after the B boundary but before the C boundary fails every test from Z
        // down to C and gets "B". A char sorting before the first boundary gets "".
        for (int i = FIRST_CHARS.length() - 1; i >= 0; i--) {
            if (collator.compare(String.valueOf(FIRST_CHARS.charAt(i)), s) <= 0) {
                return String.valueOf(LETTERS.charAt(i));
            }
        }
        return "";
    }

    public static class Pinyin {
        /** The character looked up. */
        public String source;
        /** Its first pinyin letter (upper case), or the character itself if it is not Chinese. */
        public String pinyin;
    }
}
