/*
 * Maps a date to its local midnight in milliseconds, so all times on the same day share one key.
 */
package unnamed;

import java.util.Date;

/**
 * Turns a date into the key of its day: the time of that day's midnight.
 */
public final class DateConverter {

    private DateConverter() {
    }

    public static long toDayKey(Date date) {
        return DateFormatter.getDayStart(date.getTime());
    }
}
