/*
 * Keeps one process-wide map from string keys to ConfigBean objects, created lazily on the first
 * getInstance call. put stores under any key, while get refuses empty keys.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.internal.LinkedTreeMap;

public class ConfigCache {
    /**
     * volatile lets the double-checked creation publish a fully built instance to other threads.
     */
    private static volatile ConfigCache instance;

    private LinkedTreeMap<String, ConfigBean> cacheMap = new LinkedTreeMap<>();

    public static ConfigCache getInstance(){
        if (instance == null) {
            synchronized (ConfigCache.class) {
                if (instance == null) {
                    instance = new ConfigCache();
                }
            }
        }
        return instance;
    }

    public void put(String key, ConfigBean bean){
        cacheMap.put(key, bean);
    }

    public ConfigBean get(String key) {
        if(TextUtils.isEmpty(key)){
            return null;
        }
        return cacheMap.get(key);
    }

}
