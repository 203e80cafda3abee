/*
 * Checks the two amount formats, and that the grouped balance text parses back to its value once
 * the commas are removed.
 */
package app.helper;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Balances show separators and two cut-off decimals, and the game rooms read them back by
 * removing the commas; amounts for input fields show no separators or trailing zeros.
 */
@RunWith(RobolectricTestRunner.class)
public class PriceFormatterTest {
    @Test
    public void balanceTextRoundTripsThroughTheRoomsParse() {
        String shown = PriceFormatter.formatDecimal(1234567.899);
        // The third decimal is cut, not rounded: .899 shows as .89.
        assertEquals("1,234,567.89", shown);
        // A zero delta requires the parsed text to equal 1234567.89 exactly.
        assertEquals(1234567.89, Double.parseDouble(shown.replace(",", "")), 0);
        assertEquals("0.00", PriceFormatter.formatDecimal(0));
        assertEquals("123,456", PriceFormatter.formatDecimal(123456.78).split("\\.")[0]);
    }

    @Test
    public void plainAmountsHaveNoSeparatorsOrTrailingZeros() {
        assertEquals("20", PriceFormatter.formatPlain(20.0));
        // Trailing zeros are dropped, so 12.50 shows as 12.5 and 20.0 as 20.
        assertEquals("12.5", PriceFormatter.formatPlain(12.50));
        assertEquals("10000", PriceFormatter.formatPlain(10000));
    }
}
