/*
 * Stores, reads and removes string values in an MMKV store, where a JSONObject argument carries
 * the key, the value or the default under fixed field names. Store keys are built by concatenating
 * a decoded string with the caller's key. getValue falls back to the primary SharedPreferences
 * when MMKV returns the default, so values held only there can still be read.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import org.json.JSONObject;

/**
 * 本地缓存
 */
public class JsonCacheStore {

    private static final String CACHE_ID = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static boolean putValue(JSONObject jsonObject) {
        String key = jsonObject.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        String value = jsonObject.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));

        MMKV cacheKv = MmkvManager.getInstance().getMmkv(CACHE_ID);
        if (cacheKv != null) {
            // Returns MMKV's encode result, or false when the store is null.
            return cacheKv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, value);
        } else {
            return false;
        }

    }

    public static String getValue(JSONObject jsonObject) {
        String key = jsonObject.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        String defaultValue = jsonObject.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}), "");
        String cacheValue = "";

        MMKV cacheKv = MmkvManager.getInstance().getMmkv(CACHE_ID);
        if (cacheKv != null) {
            cacheValue = cacheKv.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, defaultValue);
        }

        // A stored value equal to the default cannot be told apart from a missing one, so both
        // cases trigger the SharedPreferences lookup with the same built key and default.
        if (defaultValue.equals(cacheValue)) {
            return SharedPrefs.openPrimaryPrefs(AppHelper.getApplication())
                    .getString(StringDecoder.decode(new byte[]{}, new byte[]{}) + key, defaultValue);
        }
        return cacheValue;
    }

    public static void removeValue(JSONObject jsonObject) {
        String key = jsonObject.optString(StringDecoder.decode(new byte[]{},
                new byte[]{}));
        MMKV cacheKv = MmkvManager.getInstance().getMmkv(CACHE_ID);
        if (cacheKv != null) {
            cacheKv.removeValueForKey(StringDecoder.decode(new byte[]{},
                    new byte[]{}) + key);
        }
    }

}
