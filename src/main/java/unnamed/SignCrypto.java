/*
 * Both methods return their argument itself, so encrypt and decrypt are identities and null comes
 * back as null.
 */
package unnamed;

/**
 * Coding of the signature values (access key, device id) the SDK API reads. The cipher and key the
 * server expects are not in the code, so values pass unchanged both ways.
 */
public final class SignCrypto {

    private SignCrypto() {
    }

    public static String encrypt(String text) {
        return text;
    }

    public static String decrypt(String text) {
        return text;
    }
}
