package unnamed;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Callback invoked for log events.
 */
public interface LogListener {

    /**
     * Called when a log is generated.
     *
     * @param level  The log level.
     * @param tag    A tag for the log message; may be null.
     * @param msg    The log message.
     */
    void onLog(int level, @Nullable String tag,@NonNull String msg);

}
