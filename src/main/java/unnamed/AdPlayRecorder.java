/*
 * A lazily made singleton over one private SharedPreferences file: recordShow bumps a per-key show
 * count and stamps the time, and recordVideoComplete bumps one global counter.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the play record of full-screen video ads in the app's preferences: how often each source
 * key was shown (and when last), and how many videos played to the end.
 */
public final class AdPlayRecorder {
    private static final String PREFS_NAME = "ad_play_record";
    private static final String KEY_SHOW_COUNT = "show_count_";
    private static final String KEY_LAST_SHOW = "last_show_";
    private static final String KEY_COMPLETE_COUNT = "video_complete_count";

    private static volatile AdPlayRecorder instance;

    private final SharedPreferences prefs;

    private AdPlayRecorder(Context context) {
        // The application context keeps the long-lived singleton from holding on to an Activity.
        prefs = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Double-checked locking on the volatile field: only the first call's context is used, and
     * later ones are ignored.
     */
    public static AdPlayRecorder getInstance(Context context) {
        if (instance == null) {
            synchronized (AdPlayRecorder.class) {
                if (instance == null) {
                    instance = new AdPlayRecorder(context);
                }
            }
        }
        return instance;
    }

    public void recordShow(String sourceKey) {
        // A null key maps to the empty suffix, so its count lands under the bare prefix.
        String key = sourceKey == null ? "" : sourceKey;
        // Reads the old count and writes count plus one with the current time, e.g. 2 becomes 3;
        // apply writes to disk in the background.
        prefs.edit()
                .putInt(KEY_SHOW_COUNT + key, prefs.getInt(KEY_SHOW_COUNT + key, 0) + 1)
                .putLong(KEY_LAST_SHOW + key, System.currentTimeMillis())
                .apply();
    }

    public void recordVideoComplete() {
        prefs.edit().putInt(KEY_COMPLETE_COUNT, prefs.getInt(KEY_COMPLETE_COUNT, 0) + 1).apply();
    }
}
