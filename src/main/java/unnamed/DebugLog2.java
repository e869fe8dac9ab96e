/*
 * Static logger: every public log method goes through printLog. printLog drops output while the
 * volatile enabled flag is off, formats the message with String.format when arguments exist, adds
 * the throwable's stack trace, and writes under ImageLoader.TAG. Debug messages also need verbose
 * to be set.
 */
package unnamed;

import android.util.Log;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * A debug log class used to replace {@link android.util.Log}.
 * Use {@link #setEnabled(boolean)} to disable or enable log at runtime.
 */
public final class DebugLog2 {

    private DebugLog2() {

    }

    /**
     * volatile, so a toggle made on one thread is seen by loggers on other threads without
     * locking.
     */
    private static volatile boolean verbose = false;

    private static volatile boolean enabled = true;

    private static final String STACK_TRACE_FORMAT = "";

    public static void setVerbose(boolean isVerbose) {
        verbose = isVerbose;
    }

    /**
     * @deprecated use {@link #setEnabled(boolean)} instead
     */
    @Deprecated
    public static void disableLogging() {
        setEnabled(false);
    }

    /**
     * @deprecated use {@link #setEnabled(boolean)} instead
     */
    @Deprecated
    public static void enableLogging() {
        setEnabled(true);
    }

    public static void setEnabled(boolean isEnabled) {
        enabled = isEnabled;
    }

    public static void logError(String format, Object... args) {
        printLog(Log.ERROR, null, format, args);
    }

    public static void logInfo(String format, Object... args) {
        printLog(Log.INFO, null, format, args);
    }

    public static void logDebug(String format, Object... args) {
        if (verbose) {
            printLog(Log.DEBUG, null, format, args);
        }
    }

    public static void logWarn(String format, Object... args) {
        printLog(Log.WARN, null, format, args);
    }

    public static void logThrowable(Throwable ex) {
        printLog(Log.ERROR, ex, null);
    }

    public static void logErrorWithCause(Throwable ex, String format, Object... args) {
        printLog(Log.ERROR, ex, format, args);
    }

    private static void printLog(int priority, Throwable ex, String format, Object... args) {
        if (!enabled) {
            return;
        }
        // Formatting happens only when arguments are given, so a message such as "100%" with no
        // args is printed as is instead of making String.format throw.
        if (args.length > 0) {
            format = String.format(format, args);
        }
        if (ex != null) {
            // logThrowable passes a null format, so the exception's own message is used before the
            // stack trace is added.
            if (format == null) {
                format = ex.getMessage();
            }
            format = String.format(STACK_TRACE_FORMAT, format, Log.getStackTraceString(ex));
        }
        Log.println(priority, ImageLoader.TAG, format);
    }
}
