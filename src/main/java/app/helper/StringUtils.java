/*
 * Null-safe emptiness checks for any CharSequence, where text made only of whitespace still counts
 * as non-empty.
 */
package app.helper;

public class StringUtils {
    public static boolean isEmpty(CharSequence str) {
        if (str == null || str.length() == 0)
            return true;
        else
            return false;
    }

    public static boolean isNotEmpty(CharSequence str) {
        return !isEmpty(str);
    }
}
