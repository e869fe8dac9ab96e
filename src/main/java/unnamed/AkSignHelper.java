/*
 * Adds a request signature to a JSON payload. putSignature writes an access key, made once by
 * encrypting the app key from AppConfig2 and then cached. It also writes an uppercase hex
 * HMAC-SHA1 over a string built from the payload's device id and timestamp. The HMAC key comes
 * from AppConfig2's getSimStatus. The two fields are written together or not at all, so a payload
 * never carries one without the other.
 */
package unnamed;

import android.text.TextUtils;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AKSign 签名工具类
 */
public class AkSignHelper {

    private static final String ACCESS_KEY_NAME = "accessKey";
    private static final String AK_SIGN_NAME = "akSign";
    /**
     * Stays null until a non-empty app key encrypts without error, so an empty key or a failed
     * attempt is tried again on every later call.
     */
    private static volatile String cachedAccessKey;

    private static final String CHARSET_NAME = "UTF-8";
    private static final String HMAC_ALGORITHM = "HmacSHA1";

    /**
     * 获取 ak 的源串
     */
    private static String getAccessKeySource() {
        return ServiceLocator.get(AppConfig2.class).getAppKey();
    }

    /**
     * 根据源串获取最终的 ak
     */
    private static String getAccessKey() {
        if (cachedAccessKey == null) {
            synchronized (AkSignHelper.class) {
                String source = getAccessKeySource();
                try {
                    cachedAccessKey = TextUtils.isEmpty(source) ? null : SignCrypto.encrypt(source);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return cachedAccessKey;
    }

    private static String hmacSha1Hex(String secret, String source) throws Exception {
        byte[] secretBytes = secret.getBytes(CHARSET_NAME);
        SecretKeySpec signingKey = new SecretKeySpec(secretBytes, HMAC_ALGORITHM);
        Mac mac = Mac.getInstance(HMAC_ALGORITHM);
        mac.init(signingKey);
        byte[] rawHmac = mac.doFinal(source.getBytes(CHARSET_NAME));

        StringBuilder sb = new StringBuilder();
        for (byte b : rawHmac) {
            // OR-ing 0x100 forces three hex digits and substring(1, 3) keeps the last two, giving
            // a zero-padded byte: 0x0A becomes 0x10A, then "10a", then "0a". The 20-byte SHA-1 MAC
            // gives 40 characters.
            sb.append(Integer.toHexString((b & 0xFF) | 0x100).substring(1, 3));
        }
        return sb.toString().toUpperCase();
    }

    private static String buildSign(JSONObject json) {
        String key = getSecretKey();
        // Without a secret no signature is made, and putSignature then leaves the payload
        // unchanged.
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        String sourceStr = buildSignSource(json);
        String signStr = null;
        try {
            signStr = hmacSha1Hex(key, sourceStr);
        } catch (Exception e) {
            // On failure signStr stays null, which putSignature treats the same as a missing
            // secret.
            e.printStackTrace();
        }

        return signStr;
    }

    /**
     * 生成签名所需的秘钥
     */
    private static String getSecretKey() {
        return ServiceLocator.get(AppConfig2.class).getSimStatus();
    }

    /**
     * 填充签名参数
     */
    public static void putSignature(JSONObject json) {
        String accessKey = getAccessKey();
        String safeSign = buildSign(json);

        // Both values must be non-empty; otherwise the JSON is returned untouched and without
        // either field.
        if (!TextUtils.isEmpty(accessKey) && !TextUtils.isEmpty(safeSign)) {
            try {
                json.put(ACCESS_KEY_NAME, accessKey);
                json.put(AK_SIGN_NAME, safeSign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private static String buildSignSource(JSONObject jr) {
        StringBuilder sb = new StringBuilder();
        sb.append("");

        String did = jr.optString("deviceId");
        // A payload without a deviceId may carry it encrypted under signatureD. If decryption
        // throws, the raw encrypted value is signed instead.
        if (TextUtils.isEmpty(did) && jr.has("signatureD")) {
            did = jr.optString("signatureD");
            try {
                did = SignCrypto.decrypt(did);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        sb.append(jr.optString(""));
        sb.append("&deviceId=");
        sb.append(did);

        sb.append("&timestamp=");
        // optLong gives 0 for a missing or non-numeric timestamp, so such a source ends with
        // "&timestamp=0".
        sb.append(jr.optLong("timestamp"));
        return sb.toString();
    }
}
