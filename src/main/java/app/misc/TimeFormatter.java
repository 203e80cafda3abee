/*
 * Compares calendar year and then day of year between now and the date to pick one of four
 * patterns. A new formatter is built on each call.
 */
package app.misc;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time label of a chat message or conversation: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm"
 * earlier this year, "yyyy-MM-dd HH:mm" before that.
 */
public class TimeFormatter {

    public static String format(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
        }
        // Only reached within one year, so the last day of a year seen on the next year's first
        // day gets the full format. A future date gives a negative difference and the "MM-dd
        // HH:mm" form.
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return time;
        }
        if (days == 1) {
            return "昨天 " + time;
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
