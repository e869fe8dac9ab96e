/*
 * Compile-time SDK settings: a debug switch, three text constants decoded once when the class
 * initializes, a version code and a changeable log file name.
 */
package unnamed;

public final class SdkConfig {

    public static final boolean DEBUG_ENABLED = false;

    public static final String CONFIG_TEXT_1 = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public static final String CONFIG_TEXT_2 = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
    public static final String CONFIG_TEXT_3 = StringDecoder.decode(
            new byte[]{},
            new byte[]{});

    /**
     * SDK版本号
     */
    public static final int SDK_VERSION_CODE = 3020000;

    /**
     * Log file the SDK's logger writes to when asked to
     */
    public static final class LogSettings {
        /**
         * Not final, so any code can change the log file name at runtime, and the change is seen
         * by every reader.
         */
        public static String logFile = "sdk_log.txt";

        private LogSettings() {
        }
    }
}
