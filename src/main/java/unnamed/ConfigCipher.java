/*
 * Builds an AES cipher from a token and a time string and uses it to encrypt or decrypt UTF-8
 * text. encrypt and decrypt each build a fresh Cipher through cipher(), so no Cipher instance is
 * shared between calls. A value decrypts only with the exact token and time strings that were used
 * to encrypt it.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES (CBC, PKCS#5) over text exchanged with the server, keyed by the user's token and a time stamp:
 * the SHA-256 of {@code token + ":" + time} gives the 128-bit key (first half) and the IV (second half).
 * The text travels as Base64 without line breaks.
 */
public final class ConfigCipher {

    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

    private ConfigCipher() {
    }

    public static String encrypt(String data, String token, String time) throws GeneralSecurityException {
        Cipher cipher = cipher(Cipher.ENCRYPT_MODE, token, time);
        byte[] out = cipher.doFinal(data.getBytes(StandardCharsets.UTF_8));
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    public static String decrypt(String data, String token, String time) throws GeneralSecurityException {
        Cipher cipher = cipher(Cipher.DECRYPT_MODE, token, time);
        // Input that is not valid Base64 throws IllegalArgumentException before decryption; a
        // wrong token or time usually fails the padding check with a GeneralSecurityException.
        byte[] out = cipher.doFinal(Base64.decode(data, Base64.NO_WRAP));
        return new String(out, StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String token, String time) throws GeneralSecurityException {
        // A null token or time counts as empty: token "abc" with a null time gives the seed
        // "abc:", the same seed an empty time gives.
        String seed = (token == null ? "" : token) + ":" + (time == null ? "" : time);
        byte[] hash = MessageDigest.getInstance("SHA-256").digest(seed.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, new SecretKeySpec(Arrays.copyOfRange(hash, 0, 16), "AES"),
                new IvParameterSpec(Arrays.copyOfRange(hash, 16, 32)));
        return cipher;
    }
}
