/*
 * decode builds a String from data as UTF-8 and never reads key; a null data array throws.
 */
package unnamed;

import java.nio.charset.StandardCharsets;

/**
 * Gives back the code's hidden strings: the bytes as they stand, read as UTF-8.
 * The key is not used.
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
