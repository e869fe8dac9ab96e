/*
 * Reads and writes two long values in a private preferences file. load fills a new object on each
 * call, and save writes both values back with apply.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stored battery usage: time used since the last reset and when it was last counted.
 */
public class BatteryStore {
    private static final String PREFS = "battery_store";
    private static final String KEY_USED_TIME = "used_time";
    private static final String KEY_TIMESTAMP = "timestamp";

    public long usedTime;
    /**
     * -1 means no time has been stored; load uses the same default when the key is missing.
     */
    public long timestamp = -1L;

    public static BatteryStore load(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        BatteryStore store = new BatteryStore();
        store.usedTime = prefs.getLong(KEY_USED_TIME, 0L);
        store.timestamp = prefs.getLong(KEY_TIMESTAMP, -1L);
        return store;
    }

    public static void save(Context context, BatteryStore store) {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a load right after a save sees the new values.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong(KEY_USED_TIME, store.usedTime)
                .putLong(KEY_TIMESTAMP, store.timestamp)
                .apply();
    }
}
