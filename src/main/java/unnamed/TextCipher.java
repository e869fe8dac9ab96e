/*
 * Encrypt gzips before masking and decrypt unmasks before gunzipping, so the mask always covers
 * exactly the stored bytes. Both sides need the same key and flag: asking decrypt to decompress
 * bytes that are not gzip data throws IllegalArgumentException, while a wrong key without
 * compression gives garbled text rather than an error.
 */
package unnamed;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

/**
 * Encoding of stored step text: the UTF-8 bytes (gzipped when asked) are masked byte by byte with a
 * stream that the key seeds; {@link #decrypt} with the same key and flag gives the text back.
 */
public final class TextCipher {

    private TextCipher() {
    }

    public static byte[] encrypt(String text, int key, boolean compress) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        if (compress) {
            bytes = gzip(bytes);
        }
        return mask(bytes, key);
    }

    public static String decrypt(byte[] data, int key, boolean compressed) {
        // Masking is its own inverse, so decrypt reuses mask; it must run before gunzip because
        // the gzip header is itself masked.
        byte[] bytes = mask(data, key);
        if (compressed) {
            bytes = gunzip(bytes);
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    // XOR with a linear congruential stream: applying it twice restores the input
    private static byte[] mask(byte[] data, int key) {
        byte[] out = new byte[data.length];
        int state = key;
        for (int i = 0; i < data.length; i++) {
            // The int product wraps modulo 2^32. With key 1 the first state is 1103527590; its
            // bits from 16 up give 16838, and the byte cast keeps 198, so the first byte is XORed
            // with 0xC6.
            state = state * 1103515245 + 12345;
            out[i] = (byte) (data[i] ^ (state >>> 16));
        }
        return out;
    }

    private static byte[] gzip(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The zip stream is closed by the try block before toByteArray, so the gzip trailer is
        // already written to out.
        try (GZIPOutputStream zip = new GZIPOutputStream(out)) {
            zip.write(data);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    private static byte[] gunzip(byte[] data) {
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(data))) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalArgumentException("not an encoded text", e);
        }
    }
}
