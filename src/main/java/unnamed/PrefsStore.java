/*
 * Lazily created singleton that reads one string from the private prefs_store file. The file is
 * looked up through the application on every call.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The source value stored in place of the built-in one ("" when none is stored; the app stores none).
 */
public final class PrefsStore {
    private static final String PREFS_NAME = "prefs_store";
    private static final String KEY_VALUE = "value";
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile PrefsStore instance;

    private PrefsStore() {
    }

    public static PrefsStore getInstance() {
        if (instance == null) {
            synchronized (PrefsStore.class) {
                if (instance == null) {
                    instance = new PrefsStore();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs() {
        // The preferences are fetched on every call instead of being held in a field, so
        // AppHelper's application must be available whenever getValue runs.
        return AppHelper.getApplication().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public String getValue() {
        // When the key has never been written, the default passed here is returned.
        return prefs().getString(KEY_VALUE, "");
    }
}
