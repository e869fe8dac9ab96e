/*
 * Two static overloads forward to DebugLog's debug printers. The throwable overload reorders its
 * arguments to (tag, message, error).
 */
package unnamed;

/**
 * Debug-only logging, through DebugLog.
 */
public final class LogUtil {
    private LogUtil() {
    }

    public static void log(String tag, String message) {
        DebugLog.printDebug(tag, message);
    }

    public static void log(String tag, Throwable error, String message) {
        DebugLog.printDebugWithThrowable(tag, message, error);
    }
}
