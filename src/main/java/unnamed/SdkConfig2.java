/*
 * Holds a compile-time debug flag set to false and two strings decoded by StringDecoder when the
 * class loads.
 */
package unnamed;

public final class SdkConfig2 {
    public static final boolean DEBUG_MODE = false;

    public static final String ENCODED_STRING_ONE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String ENCODED_STRING_TWO = StringDecoder.decode(new byte[]{}, new byte[]{});
}
