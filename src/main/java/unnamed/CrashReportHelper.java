/*
 * Installs a default uncaught-exception handler that asks CrashCallback for key-value extras and
 * attaches them to the Umeng crash report as a JSON string. The handler that was present at
 * install time is kept and is always called afterwards, so the usual crash handling still runs.
 */
package unnamed;

import android.app.Application;
import android.util.Log;

import com.umeng.umcrash.UMCrash;

import org.json.JSONObject;

import java.util.Map;

/**
 * Starts Umeng's crash reporting and, for each Java crash, asks the callback for extra data that
 * goes into the report as a custom log.
 */
public final class CrashReportHelper {
    public static final int TYPE_JAVA = 1;
    private static final String TAG = "CrashReportHelper";

    private CrashReportHelper() {
    }

    public static void initialize(Application application, String appKey, String channel, String model,
                                  String publicKey, String privateKey, boolean debug, final CrashCallback callback) {
        try {
            UMCrash.setDebug(debug);
            UMCrash.init(application, appKey, channel);
        } catch (Throwable e) {
            // A failed start is only logged; the crash handler below is still installed.
            Log.w(TAG, "crash reporting not started", e);
        }
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, error) -> {
            try {
                // A throwable with no message is passed as the string "null". A null callback or
                // null extras means nothing is attached.
                Map<String, String> extras = callback == null ? null : callback.buildCrashExtras(TYPE_JAVA,
                        error.getClass().getName(), String.valueOf(error.getMessage()), Log.getStackTraceString(error));
                if (extras != null) {
                    UMCrash.generateCustomLog(error, new JSONObject(extras).toString());
                }
            } catch (Throwable e) {
                // Errors while building or attaching the extras are caught, so they never stop the
                // crash from reaching the previous handler.
                Log.w(TAG, "crash extras not recorded", e);
            }
            if (previous != null) {
                previous.uncaughtException(thread, error);
            }
        });
    }

    public interface CrashCallback {
        Map<String, String> buildCrashExtras(int type, String errorType, String errorMessage, String stackTraceText);
    }
}
