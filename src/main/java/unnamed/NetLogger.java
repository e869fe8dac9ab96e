package unnamed;

import android.util.Log;

/**
 * Logs request and answer bodies while debug logging is on.
 */
public final class NetLogger {
    private static final String TAG = "NetLogger";

    private NetLogger() {
    }

    public static void log(String message) {
        if (DebugLog.isEnabled()) {
            Log.d(TAG, String.valueOf(message));
        }
    }
}
