/*
 * Writes the given device id, version name and A/B result, together with the current time, into
 * one private preferences file through a single eagerly created instance.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records the device id, version name and A/B result the crash reports go out with.
 */
public class AppVersionRecorder {
    private static final AppVersionRecorder INSTANCE = new AppVersionRecorder();
    private static final String PREFS = "app_version_record";

    private AppVersionRecorder() {
    }

    public static AppVersionRecorder getInstance() {
        return INSTANCE;
    }

    public void record(String deviceId, String versionName, String abResult) {
        SharedPreferences prefs = AppHelper.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Each call overwrites the same four keys, so only the latest record is kept; apply()
        // updates memory at once and writes to disk in the background.
        prefs.edit()
                .putString("device_id", deviceId)
                .putString("version_name", versionName)
                .putString("ab_result", abResult)
                .putLong("record_time", System.currentTimeMillis())
                .apply();
    }
}
