/*
 * Wraps android.util.Log behind a global switch and a per-tag mute list from LogTagFilter, both
 * checked by shouldLog before any tag is resolved or message written. Debug, verbose and info
 * output breaks long messages into 4000-character pieces with a cap on their number, while warn
 * and error write the message whole. Info and error can also append "tag:message\r\n" to the file
 * named by SdkConfig.LogSettings.logFile through LogFileWriter. enabled starts false, so nothing
 * is logged until setEnabled(true).
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

public class DebugLog {
    // Long messages are split into chunks of this size
    public static final int CHUNK_SIZE = 4000;
    /**
     * The loops run while n <= MAX_CHUNKS, so up to five full chunks are written before the
     * remainder; a 30000-character message logs five 4000-character chunks and then one
     * 10000-character tail.
     */
    public static final int MAX_CHUNKS = 4;
    private static final String EMPTY_TAG = "";
    /**
     * Static and unsynchronised, so one setEnabled call switches logging for every caller.
     */
    private static boolean enabled;

    public static void printDebug(final String s, final String s2)
    {
        if (shouldLog(s) == false) {
            return;
        }

        final String tag = resolveTag(s);
        // A null message is dropped without output, but only after the tag has passed shouldLog.
        if (s2 == null) {
            return;
        }

        String s3 = s2;
        if (s3.length() > CHUNK_SIZE) {
            int n;
            for (n = 0; s3.length() > CHUNK_SIZE && n <= MAX_CHUNKS; s3 = s3.substring(CHUNK_SIZE), ++n) {
                Log.d(tag, s3.substring(0, CHUNK_SIZE));
            }
        }
        Log.d(tag, s3);
    }

    private static boolean shouldLog(final String s)
    {
        if (enabled) {
            // The mute list is checked with the raw tag, before resolveTag swaps an empty or null
            // tag for the default.
            if (!LogTagFilter.getInstance().isMuted(s)) {
                return true;
            }
        }
        return false;
    }

    public static LogTag createTagged(@Nullable final String s) {
        return new LogTag(s);
    }

    /**
     * Logs at error level without writing the message to the log file.
     */
    public static void printErrorQuiet(final String s, final String s2) {
        printError(s, s2, false);
    }

    public static void setEnabled(final boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static void printDebugWithThrowable(final String s, final String s2, final Throwable t)
    {
        if (shouldLog(s) == false) {
            return;
        }

        final String tag = resolveTag(s);
        if (s2 == null) {
            return;
        }

        // Log.d with a Throwable appends its stack trace; this path does not split long messages.
        Log.d(tag, s2, t);
    }

    /**
     * Writes five info lines, each filtered separately by shouldLog and none copied to the file.
     */
    public static void printBanner(final String s, final String s2) {
        printInfoQuiet(s, "================================================================================");
        printInfoQuiet(s, "==");
        printInfoQuiet(s, "==" + s2);
        printInfoQuiet(s, "==");
        printInfoQuiet(s, "================================================================================");
    }

    public static void printWarnBanner(final String s, final String s2) {
        printWarn(s, "================================================================================");
        printWarn(s, "==");
        printWarn(s, "==" + s2);
        printWarn(s, "==");
        printWarn(s, "================================================================================");
    }

    public static void printVerbose(final String s, final String s2)
    {
        if (shouldLog(s) == false) {
            return;
        }

        final String tag = resolveTag(s);
        if (s2 == null) {
            return;
        }
        String s3 = s2;
        if (s3.length() > CHUNK_SIZE) {
            int n;
            for (n = 0; s3.length() > CHUNK_SIZE && n <= MAX_CHUNKS; s3 = s3.substring(CHUNK_SIZE), ++n) {
                Log.v(tag, s3.substring(0, CHUNK_SIZE));
            }
        }
        Log.v(tag, s3);
    }

    public static void printWarn(final String s, final String s2)
    {
        if (shouldLog(s) == false) {
            return;
        }

        final String tag = resolveTag(s);
        if (s2 == null) {
            return;
        }
        Log.w(tag, s2);
    }

    public static void printDebugLong(final String s, final String s2)
    {
        if (shouldLog(s) == false) {
            return;
        }

        final String tag = resolveTag(s);
        if (s2 == null) {
            return;
        }
        String s3 = s2;
        if (s3.length() > CHUNK_SIZE) {
            int n;
            // The cap here is 8, so up to nine chunks precede the tail; a 50000-character message
            // gives nine 4000-character chunks and then a 14000-character remainder.
            for (n = 0; s3.length() > CHUNK_SIZE && n <= 8; s3 = s3.substring(CHUNK_SIZE), ++n) {
                Log.d(tag, s3.substring(0, CHUNK_SIZE));
            }
        }
        Log.d(tag, s3);
    }

    public static void printInfoQuiet(final String s, final String s2) {
        printInfo(s, s2, false);
    }

    public static void logException(final String s, final Throwable t)
    {
        if (shouldLog(s) == false) {
            return;
        }

        // With no message, the stack trace goes to standard error through printStackTrace instead
        // of the tagged log; otherwise only the message is logged at error level, without the
        // trace or the file.
        final String message = t.getMessage();
        if (message == null) {
            t.printStackTrace();
        }
        else {
            printErrorQuiet(s, message);
        }
    }

    public static void printInfo(final String s, final String s2, final boolean b)
    {
        if (shouldLog(s) == false) {
            return;
        }

        final String tag = resolveTag(s);
        if (s2 == null) {
            return;
        }

        String s3 = s2;
        if (s3.length() > CHUNK_SIZE) {
            int n;
            for (n = 0; s3.length() > CHUNK_SIZE && n <= MAX_CHUNKS; s3 = s3.substring(CHUNK_SIZE), ++n) {
                Log.i(tag, s3.substring(0, CHUNK_SIZE));
            }
        }

        Log.i(tag, s3);
        if (b) {
            // The file line uses s3, which after splitting holds only the last piece; a
            // 9000-character message logs 4000, 4000 and 1000 characters but writes just the final
            // 1000 to the file.
            LogFileWriter.append(SdkConfig.LogSettings.logFile, tag + ":" + s3 + "\r\n");
        }
    }

    public static void printError(final String s, final String s2, final boolean b)
    {
        if (shouldLog(s) == false) {
            return;
        }

        final String tag = resolveTag(s);
        if (s2 == null) {
            return;
        }

        Log.e(tag, s2);
        if (b) {
            // Unlike printInfo, the error path writes the whole message to the file, since it is
            // never split.
            LogFileWriter.append(SdkConfig.LogSettings.logFile, tag + ":" + s2 + "\r\n");
        }
    }

    private static String resolveTag(final String s) {
        // TextUtils.isEmpty covers both null and "", so neither reaches startsWith.
        if (TextUtils.isEmpty(s)) {
            return "ygsdk_DEBUGGING";
        }
        // Every non-null string starts with "", so any non-empty tag is returned unchanged.
        if (s.startsWith(EMPTY_TAG)) {
            return s;
        }
        return "" + s;
    }
}
