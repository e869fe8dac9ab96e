/*
 * Produces a string id from input text by hashing its bytes with MessageDigest and printing the
 * hash as a base-36 number.
 */
package unnamed;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashIdGenerator implements IdGenerator {
    private static final String ALGORITHM = "";
    private static final int RADIX = 36;

    /**
     * Logs the exception and returns null when the platform has no digest algorithm with the
     * configured name.
     */
    private byte[] digest(byte[] value) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance(ALGORITHM);
            messageDigest.update(value);
            return messageDigest.digest();
        } catch (NoSuchAlgorithmException e) {
            DebugLog2.logThrowable(e);
            return null;
        }
    }

    @Override
    public String generate(String data) {
        byte[] digest = digest(data.getBytes());
        // The digest is read as a signed two's-complement number, then made positive and written
        // with the digits 0-9 and a-z. For example, the single byte 0xFF reads as -1, giving "1".
        return new BigInteger(digest).abs().toString(RADIX);
    }

}
