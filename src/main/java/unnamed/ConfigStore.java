/*
 * Persists one configuration string in an MMKV store fetched from MmkvManager, and parses it back
 * into an AdStatsInfo with fastjson. save and load use the same store name and key, so loadConfig
 * reads whatever save last wrote.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

public class ConfigStore {
    private static final String MMKV_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String CONFIG_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static void save(String configStr) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_NAME);
        if (mmkv != null) {
            mmkv.encode(CONFIG_KEY, configStr);
        }

    }

    public static String load() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_NAME);
        if (mmkv != null) {
            return mmkv.decodeString(CONFIG_KEY, "");
        }
        return "";
    }

    /**
     * A parse exception is swallowed and null is returned, so callers must check for null.
     */
    public static AdStatsInfo loadConfig() {
        String saveConfig = ConfigStore.load();
        try {
            return JSON.parseObject(saveConfig, AdStatsInfo.class);
        } catch (Exception e) {
            //ignore
        }
        return null;
    }
}
