/*
 * Three static formatters built on DecimalFormat with US symbols, which fix the comma as grouping
 * mark and the dot as decimal point whatever the device locale. That keeps the comma-stripping
 * parse in the game rooms working. formatAmountWithUnit reuses formatPlain and appends the unit
 * that App reports.
 */
package app.helper;

import com.obvenia.im.app.App;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Money texts. Balances show thousands separators and two decimals ("1,250.50"); the game rooms
 * read them back by removing the commas. Amounts in input fields and hints show no separators and
 * no trailing zeros ("20", "12.5"). Decimals beyond the second are cut off, never rounded up, so a
 * shown balance is never more than the real one.
 */
public class PriceFormatter {
    private static final DecimalFormatSymbols SYMBOLS = DecimalFormatSymbols.getInstance(Locale.US);

    /**
     * @return the amount with thousands separators and two decimals, e.g. 1250.5 gives "1,250.50"
     */
    public static String formatDecimal(double amount) {
        // A new DecimalFormat is made per call, because a DecimalFormat keeps internal state and
        // must not be shared between threads. DOWN cuts toward zero, so 1250.509 gives "1,250.50".
        DecimalFormat format = new DecimalFormat("#,##0.00", SYMBOLS);
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(amount);
    }

    /**
     * @return the amount without separators or trailing zeros, e.g. 20.0 gives "20", 12.50 gives
     * "12.5"
     */
    public static String formatPlain(double amount) {
        // With DOWN, 12.999 gives "12.99". The pattern "0.##" drops zero decimals, so 3.10 gives
        // "3.1" and 0.004 gives "0".
        DecimalFormat format = new DecimalFormat("0.##", SYMBOLS);
        format.setRoundingMode(RoundingMode.DOWN);
        return format.format(amount);
    }

    /**
     * @return the plain amount followed by the site's money unit, e.g. "20元"
     */
    public static String formatAmountWithUnit(double amount) {
        return formatPlain(amount) + App.getInstance().getMoneyUnit();
    }
}
