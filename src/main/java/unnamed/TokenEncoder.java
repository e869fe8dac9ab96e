/*
 * A null token comes back as the empty string instead of throwing, so callers always get a string
 * to put in the body.
 */
package unnamed;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes an ad SDK's bid token for the bid request body: Base64 of its UTF-8 bytes, on one line.
 */
public final class TokenEncoder {
    private TokenEncoder() {
    }

    public static String encode(String token) {
        if (token == null) {
            return "";
        }
        return Base64.encodeToString(token.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
