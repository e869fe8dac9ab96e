/*
 * Keeps a process-wide map from event name to the wall-clock millis when recordTime last ran for
 * it. getInstance creates the single store lazily with double-checked locking on a volatile field.
 * The concurrent map lets threads record and read without extra locking.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TimestampStore {
    private static volatile TimestampStore sInstance;

    private Map<String, Long> timestamps = new ConcurrentHashMap<>();

    public static TimestampStore getInstance() {
        if (sInstance == null) {
            synchronized (TimestampStore.class) {
                if (sInstance == null) {
                    sInstance = new TimestampStore();
                }
            }
        }
        return sInstance;
    }

    /**
     * Null names are skipped because ConcurrentHashMap rejects null keys. A repeat call overwrites
     * the earlier time.
     */
    public void recordTime(String event) {
        if (event != null) {
            timestamps.put(event, System.currentTimeMillis());
        }
    }

    /**
     * Null and never-recorded events both read as 0, so a 0 result doesn't tell the two apart.
     */
    public long getRecordedTime(String event) {
        if (event == null) {
            return 0;
        }
        Long timestamp = timestamps.get(event);
        return timestamp != null ? timestamp : 0;
    }
}
