/*
 * Static helper that writes each record at info level under the StepRecord tag. String.valueOf
 * turns a null record into the text null instead of failing.
 */
package unnamed;

import android.util.Log;

/**
 * Writes step records to the log.
 */
public final class RecordLogger {

    private static final String TAG = "StepRecord";

    private RecordLogger() {
    }

    public static void log(String record) {
        Log.i(TAG, String.valueOf(record));
    }
}
