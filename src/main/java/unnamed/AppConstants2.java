/*
 * Holds constants: a debug switch, three strings produced by StringDecoder when the class loads,
 * and a numeric version code.
 */
package unnamed;

public final class AppConstants2 {
    /**
     * A compile-time constant, so its value is inlined into callers, which must be recompiled when
     * it changes.
     */
    public static final boolean IS_DEBUG = false;
    public static final String APP_CONFIG_VALUE_1 = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );
    public static final String APP_CONFIG_VALUE_2 = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );
    public static final String APP_CONFIG_VALUE_3 = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );
    public static final int VERSION_CODE = 1000200;
}
