/*
 * Both bounds come from DayTimeUtils and are inclusive, so a query for one day matches start <= t
 * <= end.
 */
package unnamed;

import java.util.Date;

/**
 * Bounds of a day for time-range queries: from its midnight to its last millisecond.
 */
public final class DateUtil {

    private DateUtil() {
    }

    public static long rangeStart(Date date) {
        return DayTimeUtils.getStartOfDay(date);
    }

    public static long rangeEnd(Date date) {
        return DayTimeUtils.getEndOfDay(date);
    }
}
