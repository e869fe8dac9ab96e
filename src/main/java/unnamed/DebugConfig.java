/*
 * Every getter returns AppConfig.DEBUG, so a debug build turns on all of these switches and
 * selects the test environment at once. None of them can be set separately.
 */
package unnamed;

/**
 * Debug switches of the build: all follow {@link AppConfig#DEBUG}.
 */
public final class DebugConfig {
    private DebugConfig() {
    }

    public static boolean isDebug() {
        return AppConfig.DEBUG;
    }

    public static boolean isDebugMode() {
        return AppConfig.DEBUG;
    }

    public static boolean isEnabled() {
        return AppConfig.DEBUG;
    }

    public static boolean isDebugEnabled() {
        return AppConfig.DEBUG;
    }

    /** true selects the test environment, false the production one. */
    public static boolean getEnvironment() {
        return AppConfig.DEBUG;
    }
}
