/*
 * Each switch is read fresh on every call: logging from DebugLog.isEnabled, debug features from
 * AppContextHolder2.isDebug.
 */
package unnamed;

/**
 * Debug switches: file logging and debug features follow the SDK's debug flag.
 */
public final class DebugSwitch {
    private DebugSwitch() {
    }

    public static boolean isLogEnabled() {
        return DebugLog.isEnabled();
    }

    public static boolean isDebugEnabled() {
        return AppContextHolder2.isDebug();
    }
}
