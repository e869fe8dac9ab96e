/*
 * Static reporting entry points whose bodies are all empty, so every call returns at once without
 * effect.
 */
package unnamed;

public class StatsReporter {
    public static void resetTracking() {
    }

    public static void clearStats() {
    }

    public static void reportCount(int value) {
    }

    public static void reportErrorCode(int errCode) {
    }

    public static void reportEvent(String event) {
    }

    public static void reportWarningCode(int warnCode) {
    }
}
