/*
 * Two constants computed once, when EncodedValues is first initialized: a decoded string, and the
 * int parsed from another decoded string plus 100000; non-numeric text fails that initialization.
 */
package unnamed;

public interface ObfuscatedConstants {

    interface EncodedValues {
        String decodedKey = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
        );

        int decodedNumber = Integer.parseInt(
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        ) + 100000;
    }
}
