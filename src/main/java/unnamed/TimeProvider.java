/*
 * One shared instance hands out wall-clock time in epoch milliseconds; getCurrentTime returns the
 * same value by way of currentTimeMillis.
 */
package unnamed;

/**
 * The current time for logs and caches.
 */
public final class TimeProvider {
    private static final TimeProvider INSTANCE = new TimeProvider();

    private TimeProvider() {
    }

    public static TimeProvider getInstance() {
        return INSTANCE;
    }

    public long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    public long getCurrentTime() {
        return currentTimeMillis();
    }
}
