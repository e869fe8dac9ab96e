/*
 * Logs formatted debug and error messages under one fixed tag, formatting them only while the
 * public static enabled flag is true.
 */
package unnamed;

import android.util.Log;

public final class UpdateLog {
    private static final String TAG = "UpdatePluginLog";
    public static boolean enabled = true;

    public static void debug(String format, Object... args) {
        if (enabled) {
            Log.d(TAG, String.format(format, args));
        }
    }

    public static void error(Throwable e, String format, Object... args) {
        if (enabled) {
            Log.e(TAG, String.format(format, args), e);
        }
    }
}
