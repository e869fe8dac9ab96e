/*
 * Holds one volatile override that getDebugValue reads without locking.
 */
package unnamed;

/**
 * 调试时设定的覆盖值（未设定时为 null）
 */
public final class DebugSettings {
    private static volatile String debugValue;

    private DebugSettings() {
    }

    public static String getDebugValue() {
        return debugValue;
    }
}
