/*
 * Holds one constant computed at class load by StringDecoder.decode from two byte arrays.
 */
package unnamed;

public class EncodedStrings {

    // Decoded at runtime
    public static final String text = StringDecoder.decode(
            new byte[]{},
            new byte[]{});
}
