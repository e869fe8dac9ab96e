/*
 * Encrypts and decrypts strings with a symmetric cipher. The caller chooses the transformation,
 * algorithm, key and IV, and ciphertext travels as Base64 text. One lazily created instance is
 * shared through getInstance. It holds no state, so each call builds its own Cipher.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public class AesCryptor {
    private static AesCryptor instance;

    private AesCryptor() {
    }

    public static AesCryptor getInstance() {
        // Created on the first call. The object has no fields, so any instance behaves the same.
        if (instance == null) {
            instance = new AesCryptor();
        }
        return instance;
    }

    // 解密
    public String decrypt(String str, String key, String iv, String transformation, String algorithm) throws Exception {
        // Null or empty input returns "" without touching the cipher, the same as encrypt.
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        try {
            // The key length must be one the algorithm accepts, for example 16 ASCII characters
            // for a 128-bit AES key. Otherwise init throws and the catch below runs.
            byte[] raw = key.getBytes("ASCII");
            SecretKeySpec skeySpec = new SecretKeySpec(raw, algorithm);
            Cipher cipher = Cipher.getInstance(transformation);
            cipher.init(Cipher.DECRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
            // The input is Base64-decoded before decryption, and the plaintext is read as UTF-8,
            // the inverse of encrypt.
            byte[] original = cipher.doFinal(Base64.decode(str, Base64.DEFAULT));
            return new String(original, StandardCharsets.UTF_8.name());
        } catch (Exception e) {
            // On any failure, the exception message and the input ciphertext are passed to
            // AppConfig2.updateConfig when one is registered. The method then returns null, so
            // callers must tell null (failure) apart from "" (empty input).
            try {
                AppConfig2 config = ServiceLocator.get(AppConfig2.class);
                if (config != null) {
                    JSONObject errorJson = new JSONObject();
                    errorJson.put("errorMessage", e.getMessage());
                    errorJson.put("errorSrc", str);
                    config.updateConfig(errorJson);
                }
            } catch (JSONException ex) {
            }
        }
        return null;
    }

    // 加密
    public String encrypt(String str, String key, String iv, String transformation, String algorithm) throws Exception {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        Cipher cipher = Cipher.getInstance(transformation);
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), algorithm);
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, new IvParameterSpec(iv.getBytes()));
        byte[] encrypted = cipher.doFinal(str.getBytes(StandardCharsets.UTF_8.name()));
        // NO_WRAP keeps the Base64 output on one line, and trim removes any surrounding
        // whitespace.
        return new String(Base64.encode(encrypted, Base64.NO_WRAP), StandardCharsets.UTF_8.name()).trim();
    }
}
