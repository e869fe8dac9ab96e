/*
 * Delegates straight to ConfigCipher.encrypt with the same three arguments, and any exception it
 * throws reaches the caller unchanged.
 */
package unnamed;

/**
 * Encrypts data sent to the server with the user's token and the request's time stamp, the way
 * {@link ConfigCipher} reads it back.
 */
public final class DataEncryptor {

    private DataEncryptor() {
    }

    public static String encrypt(String data, String token, String time) throws Exception {
        return ConfigCipher.encrypt(data, token, time);
    }
}
