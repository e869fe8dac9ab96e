package unnamed;

import android.util.Log;

/**
 * Debug-only logging.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String message) {
        if (DebugLog.isEnabled()) {
            Log.d(tag, message);
        }
    }

    public static void log(String tag, Throwable error, String message) {
        if (DebugLog.isEnabled()) {
            Log.w(tag, message, error);
        }
    }
}
