/*
 * Parses server time text into a Date with the device's default locale, and formats a Date back as
 * a date or, for a time today, as a clock time. parse, parseTime and toDate all make the same
 * call.
 */
package app.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Server times are "yyyy-MM-dd HH:mm:ss" strings; a string that does not parse gives null.
 */
public class DateUtils2 {

    private static final String SERVER_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            // A new formatter is built on each call; because a failure returns null, callers must
            // check the result before formatting it.
            return new SimpleDateFormat(SERVER_FORMAT, Locale.getDefault()).parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Date parseTime(String time) {
        return parse(time);
    }

    public static Date toDate(String time) {
        return parse(time);
    }

    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }

    /**
     * A time of today shows as "HH:mm", an earlier one as its date.
     */
    public static String formatTime(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // Today means the same calendar year and day of year in the default time zone, so a time
        // from late yesterday shows its date.
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR) && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        }
        return formatDate(date);
    }
}
