/*
 * Wraps SimpleDateFormat and Calendar, always in the device's default time zone and locale. Day
 * counting goes through getDayStart: getInterval parses two strings in the DateStyle.YYYY_MM_DD
 * pattern and passes their midnights to daysBetween, which normalises them again and rounds the
 * gap.
 */
package unnamed;

import android.text.TextUtils;

import com.syvetor.basis.utils.date.DateStyle;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers in the device's time zone: formatting, start of day, day counts and fields.
 */
public final class DateFormatter {

    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private DateFormatter() {
    }

    public static String format(Date date, DateStyle style) {
        // A null date or style gives an empty string, not an exception.
        if (date == null || style == null) {
            return "";
        }
        // A new SimpleDateFormat is made on each call because the class is not safe to share
        // between threads.
        return new SimpleDateFormat(style.getValue(), Locale.getDefault()).format(date);
    }

    public static String formatDate(Date date) {
        return format(date, DateStyle.YYYY_MM_DD);
    }

    /**
     * Whole days from the date {@code earlier} to the date {@code later}, both written as {@link #formatDate}
     * writes them; -1 when either can't be read.
     */
    public static long getInterval(String later, String earlier) {
        // A null or empty string returns -1 at once, the same value an unreadable date gives.
        if (TextUtils.isEmpty(later) || TextUtils.isEmpty(earlier)) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat(DateStyle.YYYY_MM_DD.getValue(), Locale.getDefault());
        try {
            Date a = format.parse(later);
            Date b = format.parse(earlier);
            return daysBetween(getDayStart(a.getTime()), getDayStart(b.getTime()));
        } catch (ParseException e) {
            return -1;
        }
    }

    /**
     * Midnight (00:00:00.000) of the day the time falls in.
     */
    public static long getDayStart(long timeMillis) {
        // Calendar.getInstance takes the device's current default zone, so the same instant can
        // map to a different midnight after the zone changes.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Calendar days from the day of {@code earlier} to the day of {@code later},
     * negative when {@code later} is the earlier day.
     */
    public static int daysBetween(long later, long earlier) {
        // Example: the two midnights around a 23-hour day are 82,800,000 ms apart, 0.958 days,
        // which rounds to 1. A 25-hour day gives 1.042, which is also 1.
        long a = getDayStart(later);
        long b = getDayStart(earlier);
        // round, so a day of 23 or 25 hours (daylight saving) still counts as one
        return (int) Math.round((a - b) / (double) DAY_MILLIS);
    }

    public static int getHourOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.HOUR_OF_DAY);
    }

    public static int getMinute(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar.get(Calendar.MINUTE);
    }

    /**
     * Calendar.add rolls months and years over, so adding 1 to a month's last day gives the next
     * month's first day. Negative counts go back.
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }
}
