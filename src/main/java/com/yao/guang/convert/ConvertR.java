/*
 * Both inputs are Base64-decoded, the key is rebuilt from PKCS#8 bytes, and the ciphertext is cut
 * into modulus-sized pieces. The pieces are decrypted one after another and joined as UTF-8 text.
 * Empty input or any failure gives null instead of an exception.
 */
package com.yao.guang.convert;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA decryption of Base64 text with a Base64 PKCS#8 private key, block by block.
 */
public final class ConvertR {
    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    private ConvertR() {
    }

    /** The plain text, or null when the key or the text can't be read. */
    public static String decryptByPrivate(String cipherText, String privateKeyBase64) {
        if (TextUtils.isEmpty(cipherText) || TextUtils.isEmpty(privateKeyBase64)) {
            return null;
        }
        try {
            byte[] keyBytes = Base64.decode(privateKeyBase64, Base64.DEFAULT);
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(keyBytes));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, key);
            byte[] data = Base64.decode(cipherText, Base64.DEFAULT);
            int blockSize = keyModulusBytes(key);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Each doFinal handles one block and leaves the cipher ready for the next; a 512-byte
            // input with a 2048-bit key is two 256-byte blocks.
            for (int offset = 0; offset < data.length; offset += blockSize) {
                int length = Math.min(blockSize, data.length - offset);
                out.write(cipher.doFinal(data, offset, length));
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private static int keyModulusBytes(PrivateKey key) {
        if (key instanceof java.security.interfaces.RSAKey) {
            // Bit length rounded up to whole bytes: 2048 bits gives 256, and 1024 gives 128.
            return (((java.security.interfaces.RSAKey) key).getModulus().bitLength() + 7) / 8;
        }
        // Used only when the key isn't an RSAKey.
        return 128;
    }
}
