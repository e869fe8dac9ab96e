/*
 * The global config lives in NetworkUtil's static slot and position configs in a concurrent map
 * keyed by placement id. Both are filled lazily from SharedPreferences, where the raw protobuf
 * bytes are kept as Base64 text under "global" and "position_" plus the id. The put methods parse
 * first, then update memory, then write the cache, while the get methods parse cached bytes only
 * when memory is empty. clear wipes memory and the whole preference file.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.google.protobuf.InvalidProtocolBufferException;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 广告配置：全局配置与各广告位的配置。配置以服务端的 protobuf 字节给出（经 AdConfigMapper 转换），
 * 字节同时存入本地缓存，下次启动时从缓存读出。
 */
public final class AdConfigCenter {
    private static final String PREFS_NAME = "ad_config_cache";
    private static final String KEY_GLOBAL = "global";
    private static final String KEY_POSITION_PREFIX = "position_";

    private static final Map<String, PositionConfigBean> POSITION_CONFIGS = new ConcurrentHashMap<>();

    private AdConfigCenter() {
    }

    private static SharedPreferences prefs() {
        Context context = AppContextHolder2.getContext();
        // Null until an app context is registered; until then reads find nothing and writes are
        // skipped, so configs live only in memory.
        return context != null ? context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE) : null;
    }

    /** 全局配置（内存中存于 {@link NetworkUtil#getAdConfig()}）；内存中没有时读缓存 */
    public static AdConfig2 getGlobalConfig() {
        if (NetworkUtil.getAdConfig() == null) {
            byte[] cached = readCache(KEY_GLOBAL);
            if (cached != null) {
                try {
                    NetworkUtil.setAdConfig(AdConfigMapper.toGlobalConfig(GlobalConfigBeanPb.Resp.parseFrom(cached)));
                } catch (InvalidProtocolBufferException e) {
                    // A bad cache entry is logged and the method returns null. The entry stays, so
                    // the next call parses it and fails again.
                    DebugLog.printErrorQuiet(null, "bad cached global ad config: " + e.getMessage());
                }
            }
        }
        return NetworkUtil.getAdConfig();
    }

    public static void setGlobalConfig(AdConfig2 config) {
        NetworkUtil.setAdConfig(config);
    }

    /** 由服务端的 protobuf 字节设置全局配置并缓存 */
    public static AdConfig2 putGlobalConfig(byte[] respBytes) throws InvalidProtocolBufferException {
        // Parsing comes first, so bytes that fail to parse throw before memory or the cache is
        // touched, and the old config stays.
        AdConfig2 config = AdConfigMapper.toGlobalConfig(GlobalConfigBeanPb.Resp.parseFrom(respBytes));
        NetworkUtil.setAdConfig(config);
        writeCache(KEY_GLOBAL, respBytes);
        return config;
    }

    /** 广告位的配置；内存中没有时读缓存，都没有时为 null */
    public static PositionConfigBean getPositionConfig(String placementId) {
        if (placementId == null) {
            // ConcurrentHashMap rejects null keys, so a null id returns early.
            return null;
        }
        PositionConfigBean config = POSITION_CONFIGS.get(placementId);
        if (config == null) {
            byte[] cached = readCache(KEY_POSITION_PREFIX + placementId);
            if (cached != null) {
                try {
                    config = AdConfigMapper.toPositionConfigBean(AdConfigProto.AdConfigResp.parseFrom(cached));
                    // Only a non-null result is kept in memory; after a null one, the next call
                    // looks in the cache again.
                    if (config != null) {
                        POSITION_CONFIGS.put(placementId, config);
                    }
                } catch (InvalidProtocolBufferException e) {
                    DebugLog.printErrorQuiet(null, "bad cached ad config of " + placementId + ": " + e.getMessage());
                }
            }
        }
        return config;
    }

    public static void setPositionConfig(String placementId, PositionConfigBean config) {
        if (config == null) {
            // ConcurrentHashMap holds no null values, so a null config removes the entry instead.
            POSITION_CONFIGS.remove(placementId);
        } else {
            POSITION_CONFIGS.put(placementId, config);
        }
    }

    /** 由服务端的 protobuf 字节设置广告位配置并缓存 */
    public static PositionConfigBean putPositionConfig(String placementId, byte[] respBytes) throws InvalidProtocolBufferException {
        PositionConfigBean config = AdConfigMapper.toPositionConfigBean(AdConfigProto.AdConfigResp.parseFrom(respBytes));
        setPositionConfig(placementId, config);
        writeCache(KEY_POSITION_PREFIX + placementId, respBytes);
        return config;
    }

    /** 广告位是否被全局配置关闭 */
    public static boolean isPositionClosed(String placementId) {
        AdConfig2 config = getGlobalConfig();
        // With no global config or no close list, every placement counts as open.
        return config != null && config.closePositionList != null && placementId != null
                && config.closePositionList.contains(placementId);
    }

    /** 清空内存与缓存中的配置 */
    public static void clear() {
        POSITION_CONFIGS.clear();
        NetworkUtil.setAdConfig(null);
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            // apply writes in the background; memory is already empty when clear returns.
            prefs.edit().clear().apply();
        }
    }

    private static byte[] readCache(String key) {
        SharedPreferences prefs = prefs();
        String value = prefs != null ? prefs.getString(key, null) : null;
        // NO_WRAP on both sides keeps the stored text on a single line and decodes back to the
        // exact bytes written.
        return value != null ? Base64.decode(value, Base64.NO_WRAP) : null;
    }

    private static void writeCache(String key, byte[] bytes) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putString(key, Base64.encodeToString(bytes, Base64.NO_WRAP)).apply();
        }
    }
}
