/*
 * Reads today's date parts from Calendar, cuts the month and day out of server date text by
 * character position, and formats the current time or a Unix time either as server text or as a
 * post's age. Each call builds its own Calendar and SimpleDateFormat, so no formatter is shared
 * between threads.
 */
package app.helper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates in the server's text form, "yyyy-MM-dd" and "yyyy-MM-dd HH:mm:ss".
 */
public class DateUtils {

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * @return the current month, 0 for January (Calendar.MONTH)
     */
    public static int getMonth() {
        // Mind the bases: in March this returns 2, while getMonth on text whose month field is 03
        // returns 3.
        return Calendar.getInstance().get(Calendar.MONTH);
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * @param date "yyyy-MM-dd..." text
     * @return the month written in the text, 1 for January
     */
    public static int getMonth(String date) {
        // Reads characters 5 and 6 after trimming; text shorter than 7 characters throws
        // StringIndexOutOfBoundsException, and a non-digit there throws NumberFormatException.
        return Integer.parseInt(date.trim().substring(5, 7));
    }

    /**
     * @param date "yyyy-MM-dd..." text
     * @return the day of month written in the text
     */
    public static int getDay(String date) {
        // Reads characters 8 and 9, with the same failures as getMonth for short or malformed
        // text.
        return Integer.parseInt(date.trim().substring(8, 10));
    }

    public static String getToday() {
        return formatDate(0);
    }

    public static String getYesterday() {
        return formatDate(-1);
    }

    public static String getDaysAgo7() {
        return formatDate(-7);
    }

    public static String getNow() {
        return formatDateTime(System.currentTimeMillis());
    }

    public static String formatDateTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * Age of a post: "刚刚" under a minute, then minutes, hours and days, and the date from 30 days
     * on.
     *
     * @param seconds Unix time in seconds
     */
    public static String formatTime(long seconds) {
        // Elapsed seconds since the given time; a time in the future gives a negative value and so
        // reads as 刚刚.
        long elapsed = System.currentTimeMillis() / 1000 - seconds;
        if (elapsed < 60) {
            return "刚刚";
        } else if (elapsed < 3600) {
            return elapsed / 60 + "分钟前";
        } else if (elapsed < 86400) {
            return elapsed / 3600 + "小时前";
        } else if (elapsed < 30 * 86400L) {
            return elapsed / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(seconds * 1000));
    }

    private static String formatDate(int dayOffset) {
        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year, so a negative offset on the 1st lands in the
        // previous month.
        calendar.add(Calendar.DAY_OF_MONTH, dayOffset);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }
}
