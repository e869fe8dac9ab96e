/*
 * Forwards every message to DebugLog.printDebug under the fixed tag "NetLogger", adding no
 * formatting.
 */
package unnamed;

/**
 * Logs request and answer bodies while debug logging is on, through DebugLog.
 */
public final class NetLogger {
    private static final String TAG = "NetLogger";

    private NetLogger() {
    }

    public static void log(String message) {
        DebugLog.printDebug(TAG, message);
    }
}
