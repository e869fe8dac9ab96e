/*
 * Wraps android.util.Log behind a level gate. Each logging method asks levelChecker.isLevelReached
 * with its own level before writing, so lower-level messages are dropped. Tags come from buildTag,
 * which joins decoded string pieces with the given tag. For the *WithObject variants, buildTag
 * also adds the sender's class name and the name of the method that called the logger. The
 * Throwable variants pass the exception to Log so its stack trace is appended.
 */
package unnamed;

import android.util.Log;

public final class Logger3 {

    /**
     * Values 2 to 7 equal android.util.Log's VERBOSE to ASSERT priorities, so printLine can pass
     * them straight to Log.println.
     */
    public static final int LEVEL_VERBOSE = 2;
    public static final int LEVEL_DEBUG = 3;
    public static final int LEVEL_LOG = 4;
    public static final int LEVEL_WARN = 5;
    public static final int LEVEL_ERROR = 6;
    public static final int LEVEL_ASSERT = 7;

    public static final String TAG_PREFIX = StringDecoder.decode(new byte[]{},
            new byte[]{});
    /**
     * Shared by every method. It holds the threshold and flags behind isLevelReached, isActive and
     * isLegacy.
     */
    private static LevelChecker levelChecker = new LevelChecker();

    /**
     * With a sender, the stack is read: index 0 is buildTag, 1 is the Logger3 method and 2 is its
     * caller. For example, Foo.bar calling debugWithObject gets a tag that contains Foo's class
     * name and "bar". Any exception leaves the tag as built up to that point.
     */
    private static final String buildTag(String tag, Object sender) {
        String enclosed = StringDecoder.decode(new byte[]{},
                new byte[]{});

        try {
            if (sender != null) {
                enclosed = enclosed + sender.getClass().getName();
                enclosed = enclosed + StringDecoder.decode(new byte[]{},
                        new byte[]{});

                StackTraceElement[] traces = (new Exception()).getStackTrace();
                String method = traces[2].getMethodName();
                enclosed = enclosed + method;

                enclosed = enclosed + StringDecoder.decode(new byte[]{},
                        new byte[]{});
            }

            // The caller's tag is appended in both cases, with or without a sender.
            enclosed = enclosed + tag;
        } catch (Exception e) {

        }
        return enclosed;
    }

    /**
     * Reports levelChecker.isActive(); it does not consult the platform's Log.isLoggable.
     */
    public static final boolean isLoggable() {
        return levelChecker.isActive();
    }

    /**
     * Asks the platform only, and ignores levelChecker.
     */
    public static final boolean isLoggableLevel(String tag, int level) {
        return Log.isLoggable(tag, level);
    }

    /**
     * Reports levelChecker.isLegacy(), not the level gate.
     */
    public static final boolean isEnabled() {
        return levelChecker.isLegacy();
    }

    /**
     * Returns the value from Log.println when the level passes, and -1 when it is filtered out.
     */
    public static final int printLine(int level, String tag, String msg) {
        if (levelChecker.isLevelReached(level)) {
            return android.util.Log.println(level, buildTag(tag, null), msg);
        }
        //不处理
        return -1;
    }

    public static final void verbose(String tag, String msg) {
        if (levelChecker.isLevelReached(LEVEL_VERBOSE)) {
            Log.v(buildTag(tag, null), msg);
        }
    }

    public static final void debug(String tag, String msg) {
        if (levelChecker.isLevelReached(LEVEL_DEBUG)) {
            Log.d(buildTag(tag, null), msg);
        }
    }

    public static final void info(String tag, String msg) {
        if (levelChecker.isLevelReached(LEVEL_LOG)) {
            Log.i(buildTag(tag, null), msg);
        }

    }

    public static final void warn(String tag, String msg) {
        if (levelChecker.isLevelReached(LEVEL_WARN)) {
            Log.w(buildTag(tag, null), msg);
        }

    }

    public static final void error(String tag, String msg) {
        if (levelChecker.isLevelReached(LEVEL_ERROR)) {
            Log.e(buildTag(tag, null), msg);
        }
    }

    /**
     * Same gate as verbose, but the tag also names the sender's class and the calling method.
     */
    public static final void verboseWithObject(String tag, String msg, Object sender) {
        if (levelChecker.isLevelReached(LEVEL_VERBOSE)) {
            Log.v(buildTag(tag, sender), msg);
        }
    }


    public static final void debugWithObject(String tag, String msg, Object sender) {
        if (levelChecker.isLevelReached(LEVEL_DEBUG)) {
            Log.d(buildTag(tag, sender), msg);
        }
    }

    public static final void infoWithObject(String tag, String msg, Object sender) {
        if (levelChecker.isLevelReached(LEVEL_LOG)) {
            Log.i(buildTag(tag, sender), msg);
        }

    }

    public static final void warnWithObject(String tag, String msg, Object sender) {
        if (levelChecker.isLevelReached(LEVEL_WARN)) {
            Log.w(buildTag(tag, sender), msg);
        }
    }

    public static final void errorWithObject(String tag, String msg, Object sender) {
        if (levelChecker.isLevelReached(LEVEL_ERROR)) {
            Log.e(buildTag(tag, sender), msg);
        }
    }


    /**
     * Tags here carry no sender, so they hold only the decoded prefix and the given tag.
     */
    public static final void verboseWithThrowable(String tag, String msg, Throwable throwable) {
        if (levelChecker.isLevelReached(LEVEL_VERBOSE)) {
            Log.v(buildTag(tag, null), msg, throwable);
        }
    }

    public static final void debugWithThrowable(String tag, String msg, Throwable throwable) {
        if (levelChecker.isLevelReached(LEVEL_DEBUG)) {
            Log.d(buildTag(tag, null), msg, throwable);
        }
    }

    public static final void infoWithThrowable(String tag, String msg, Throwable throwable) {
        if (levelChecker.isLevelReached(LEVEL_LOG)) {
            Log.i(buildTag(tag, null), msg, throwable);

        }
    }

    public static final void warnWithThrowable(String tag, String msg, Throwable throwable) {
        if (levelChecker.isLevelReached(LEVEL_WARN)) {
            Log.w(buildTag(tag, null), msg, throwable);
        }
    }

    public static final void errorWithThrowable(String tag, String msg, Throwable throwable) {
        if (levelChecker.isLevelReached(LEVEL_ERROR)) {
            Log.e(buildTag(tag, null), msg, throwable);
        }
    }

    /**
     * Formats the throwable's stack trace as a string without writing anything to the log.
     */
    public static final String stackTraceOf(Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }
}
