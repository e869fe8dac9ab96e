/*
 * Keeps a timeout and an interval, each cached in memory and backed by a key-value store.
 * updateFromJson parses a JSON array of AdConfig entries, sets the timeout from them, and writes
 * the raw JSON to the store on a background thread. When memory holds -1, getTimeoutMs parses that
 * stored JSON again, and it falls back to 12000 ms if nothing qualifies. setInterval writes the
 * interval through to the store, and getInterval reads it lazily. The single instance is built
 * when InstanceHolder is first loaded.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

import java.util.List;
import unnamed.SplashAdManager.AdConfig;

/**
 * 远程配置管理
 * 管理广告配置参数
 */
public class RemoteConfig {

    /**
     * 默认加载超时时间（毫秒）
     */
    private static final int DEFAULT_TIMEOUT_MS = 12000;

    // ==================== 缓存键 ====================
    private static final String configKey = StringDecoder.decode(new byte[]{}, new byte[]{
    });
    private static final String listKey = StringDecoder.decode(new byte[]{}, new byte[]{
    });
    private static final String intervalKey = StringDecoder.decode(new byte[]{}, new byte[]{
    });

    // ==================== 内部状态 ====================
    /**
     * MMKV 缓存实例
     */
    private final MMKV cache;
    /**
     * 缓存的超时时间
     */
    private int timeoutMs;
    /**
     * 缓存的间隔时间
     */
    private Integer interval;

    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{
    });

    // ==================== 单例模式 ====================

    /**
     * 私有构造函数
     */
    private RemoteConfig() {
        // The store is opened once. The -1 values set below mean "not loaded yet" and make the
        // getters consult the store.
        cache = MmkvManager.getInstance().getMmkv(StringDecoder.decode(new byte[]{}, new byte[]{
        }));
        timeoutMs = -1;
        interval = -1;
    }

    /**
     * 获取单例实例
     *
     * @return RemoteConfig 单例实例
     */
    public static RemoteConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    // ==================== 配置获取 ====================

    /**
     * 从配置列表解析超时时间
     * 遍历所有广告配置，找到有效用户组的配置并提取其超时时间
     *
     * @param list 广告配置列表
     */
    private void parseTimeouts(List<AdConfig> list) {
        // 遍历所有广告配置
        for (AdConfig config : list) {
            // 获取当前广告配置的用户组
            String[] groups = config.getUserGroups();
            // 遍历用户组
            for (String group : groups) {
                // 如果用户组有效
                if (KeyValidator.isValid(group)) {
                    // 更新超时时间为当前广告配置的超时时间
                    timeoutMs = config.timeout * 1000;
                    // 跳出内层循环
                    break;
                }
            }

        }
    }

    /**
     * 保存 JSON 配置到缓存
     *
     * @param json JSON 字符串
     */
    private void saveJson(String json) {
        try {
            cache.encode(listKey, json);
        } catch (Exception ignored) {
        }
    }

    /**
     * 获取超时时间（毫秒）
     * 优先从内存获取，如果未设置则从缓存中解析
     *
     * @return 超时时间（毫秒）
     */
    public int getTimeoutMs() {
        // 如果超时时间未设置
        if (timeoutMs == -1) {
            // 从缓存中获取超时时间
            String json = cache.decodeString(listKey, "");
            // 如果缓存中有数据
            if (!TextUtils.isEmpty(json)) {
                // parseTimeouts walks every entry. For each entry with any group that KeyValidator
                // accepts, it overwrites timeoutMs with timeout * 1000, so the last qualifying
                // entry wins. For example, valid entries with timeouts 5 then 8 give 8000. If none
                // qualifies, timeoutMs stays -1.
                try {
                    // 解析缓存中的广告配置列表
                    List<AdConfig> list = JSON.parseArray(json, AdConfig.class);
                    // 如果解析到了广告配置列表
                    if (list != null) {
                        // 从广告配置列表中解析超时时间
                        parseTimeouts(list);
                    }
                } catch (Exception ignored) {
                }
            }
        }
        // 如果超时时间未设置,使用默认超时时间
        if (timeoutMs == -1) {
            // Reached when the cached JSON is missing, unparsable or has no qualifying entry. The
            // default is returned but not stored, so the next call parses the cache again.
            StringDecoder.decode(new byte[]{}, new byte[]{
            });
            return DEFAULT_TIMEOUT_MS;
            // 如果超时时间已设置,使用设置的超时时间
        } else {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{
            }) + timeoutMs + StringDecoder.decode(new byte[]{}, new byte[]{
            });
            // Once set, the timeout is served from memory and the store is not read again.
            return timeoutMs;
        }
    }

    /**
     * 获取间隔时间
     *
     * @return 间隔时间
     */
    public int getInterval() {
        // 如果间隔时间未设置
        if (interval == null || interval == -1) {
            // 从缓存中获取间隔时间
            interval = cache.decodeInt(intervalKey, -1);
        }
        // An absent key or a stored -1 yields -1, which callers receive as is. Because -1 is also
        // the "not loaded" marker, each such call reads the store again.
        return interval;
    }

    // ==================== 配置更新 ====================

    /**
     * 更新 JSON 配置
     * 解析 JSON 配置并缓存
     *
     * @param json JSON 字符串
     */
    public void updateFromJson(String json) {
        // 如果json不为空
        if (!TextUtils.isEmpty(json)) {
            // Parsing runs on the caller's thread, so the timeout is updated before this returns.
            // A parse failure is ignored, but the JSON is still saved.
            try {
                // 解析json为广告配置列表
                List<AdConfig> list = JSON.parseArray(json, AdConfig.class);
                // 如果解析到了广告配置列表
                if (list != null) {
                    // 从广告配置列表中解析超时时间
                    parseTimeouts(list);
                }
            } catch (Exception ignored) {
            }
            // 在后台线程中保存json到缓存
            BackgroundExecutor.getInstance().execute(() -> saveJson(json));

        }
    }

    /**
     * 设置间隔时间
     *
     * @param interval 间隔时间
     */
    public void setInterval(int interval) {
        // Memory and store are updated together, so getInterval returns this value without a store
        // read unless it is -1.
        this.interval = interval;
        cache.encode(intervalKey, interval);
    }

    // ==================== 单例实现 ====================

    /**
     * RemoteConfig 单例持有者
     */
    public static final class InstanceHolder {
        /** RemoteConfig 单例实例 */
        private static final RemoteConfig instance = new RemoteConfig();

        /**
         * 私有构造函数
         */
        private InstanceHolder() {
            // 禁止创建实例
        }

        /**
         * 获取单例实例
         *
         * @return RemoteConfig 单例实例
         */
        public static RemoteConfig getInstance() {
            // The holder class is initialised on the first call, so class loading builds exactly
            // one instance without explicit locking.
            return instance;
        }
    }
}
