/*
 * Decrypts JSON configuration whose values are individually encrypted strings. decodeDynamicJson
 * replaces each value with its decrypted JSON object and logs the result. parseEncryptedMap turns
 * each value into a list of app credential strings. Both route every value through decrypt, and
 * parseAppCredentials reads the fields out of each decrypted value.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.convert.ConvertR;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigParser {

    private static final String PRIVATE_KEY = "";

    /**
     * 解析动态配置
     */
    public static void decodeDynamicJson(String resultData) {
        // Runs only in debug mode, since its only output is a log line.
        if (!AppContextHolder2.isDebugMode()) {
            return;
        }
        if (TextUtils.isEmpty(resultData)) {
            DebugLog.printWarn(null, "dynamic response is null");
            return;
        }
        JSONObject decodeData;
        try {
            decodeData = new JSONObject(resultData);
            Iterator<String> keys = decodeData.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String encode = decodeData.optString(key);
                if (!TextUtils.isEmpty(encode)) {
                    // Each non-empty value is replaced in place by its decrypted JSON; empty
                    // values stay as they are.
                    String secret = decrypt(encode);
                    decodeData.put(key, new JSONObject(secret));
                }
            }
        } catch (JSONException e) {
            // Any parse failure, whether of the whole input or of one decrypted value, discards
            // all results and logs an empty object instead.
            e.printStackTrace();
            decodeData = new JSONObject();
        }
        String printDecodeJson = decodeData.toString();
        DebugLog.printInfoQuiet(null, "printDecodeJson " + printDecodeJson);
    }

    /**
     * 加密业务信息的映射表
     */
    public static Map<String, List<String>> parseEncryptedMap(String translateData) {
        // Every top-level key gets an entry; for input with keys a (encrypted) and b (empty), a
        // maps to its four credentials and b maps to an empty list.
        Map<String, List<String>> settings = new HashMap<>();
        if (TextUtils.isEmpty(translateData)) {
            return settings;
        }
        try {
            JSONObject jsonObject = new JSONObject(translateData);
            Iterator<String> keys = jsonObject.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                String encrypted = jsonObject.optString(key);
                List<String> credentials = new ArrayList<>();
                if (!TextUtils.isEmpty(encrypted)) {
                    String decrypted = decrypt(encrypted);
                    if (!TextUtils.isEmpty(decrypted)) {
                        //解析出appId、appKey、appSecret、appWebKey
                        List<String> gds = parseAppCredentials(decrypted);
                        credentials.addAll(gds);
                    }
                }
                settings.put(key, credentials);
            }
        } catch (JSONException e) {
            // Only the initial parse can throw here, so malformed input yields an empty map.
            e.printStackTrace();
        }
        return settings;
    }

    private static List<String> parseAppCredentials(String keysJson) {
        // The list is either empty, when keysJson is not valid JSON, or holds exactly four strings
        // in the order appId, appKey, appSecret, appWebKey, with a missing field giving an empty
        // string.
        List<String> gds = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(keysJson);
            String appId = jsonObject.optString("appId", "");
            String appKey = jsonObject.optString("appKey", "");
            String appSecret = jsonObject.optString("appSecret", "");
            String appWebKey = jsonObject.optString("appWebKey", "");
            gds.add(appId);
            gds.add(appKey);
            gds.add(appSecret);
            gds.add(appWebKey);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return gds;
    }

    /**
     * Every value decrypted in this class passes through here, using ConvertR's private-key
     * decryption with PRIVATE_KEY.
     */
    public static String decrypt(String cipherText) {
        return ConvertR.decryptByPrivate(cipherText, PRIVATE_KEY);
    }
}
