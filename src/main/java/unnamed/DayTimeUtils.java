/*
 * A day ends one millisecond before the next calendar day's midnight, found with Calendar.add, so
 * days of 23 or 25 hours still end at the right time.
 */
package unnamed;

import java.util.Date;

/**
 * First and last millisecond of a date's day.
 */
public final class DayTimeUtils {

    private DayTimeUtils() {
    }

    public static long getStartOfDay(Date date) {
        return DateFormatter.getDayStart(date.getTime());
    }

    public static long getEndOfDay(Date date) {
        return DateFormatter.getDayStart(DateFormatter.addDays(new Date(getStartOfDay(date)), 1).getTime()) - 1;
    }
}
