/*
 * Static logger gated by one shared RequestInterceptor. Nothing is printed until setFilter
 * installs one, and each message must then pass that interceptor's shouldIntercept check.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

/**
 * App logger: writes to logcat the messages its filter lets through.
 */
public final class Logger2 {
    private static volatile RequestInterceptor filter;

    private Logger2() {
    }

    public static void setFilter(RequestInterceptor interceptor) {
        filter = interceptor;
    }

    public static void error(String tag, String msg) {
        log(Log.ERROR, tag, msg);
    }

    private static void log(int level, String tag, String msg) {
        // Read once into a local, so a concurrent setFilter cannot swap the interceptor between
        // the check and getConfig.
        RequestInterceptor current = filter;
        if (current == null || !current.shouldIntercept(level, msg)) {
            return;
        }
        LogConfig config = current.getConfig();
        // The tag comes from the caller first, then the config, then "Logger2". A null msg prints
        // as "null".
        String logTag = !TextUtils.isEmpty(tag) ? tag
                : (config != null && !TextUtils.isEmpty(config.getTag()) ? config.getTag() : "Logger2");
        Log.println(level, logTag, msg == null ? "null" : msg);
    }
}
