/*
 * Keeps one entry per ad source name in a concurrent map, pairing each source with its loader
 * factory. register() replaces any earlier entry of the same name, and get() looks names up
 * without regard to case.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 已接入的广告源：按名称（代码位配置的 adPlatform）找到广告源与它的加载器工厂
 */
public final class AdSourceRegistry {

    public static final class Entry {
        public final AdSource adSource;
        public final AdLoaderFactory loaderFactory;

        Entry(AdSource adSource, AdLoaderFactory loaderFactory) {
            this.adSource = adSource;
            this.loaderFactory = loaderFactory;
        }
    }

    private static final Map<String, Entry> ENTRIES = new ConcurrentHashMap<>();

    private AdSourceRegistry() {
    }

    public static void register(AdSource adSource, AdLoaderFactory loaderFactory) {
        ENTRIES.put(key(adSource.getAdSourceName()), new Entry(adSource, loaderFactory));
    }

    public static Entry get(String sourceName) {
        return sourceName != null ? ENTRIES.get(key(sourceName)) : null;
    }

    /** 以宿主的初始化配置初始化各广告源的 SDK */
    public static void initAll(android.content.Context context, InitConfig config) {
        if (config == null) {
            return;
        }
        for (Entry entry : ENTRIES.values()) {
            // Every source is initialized with the same config and a null third argument; nothing
            // runs when the config is null.
            entry.adSource.loadAd(context, config, null);
        }
    }

    private static String key(String name) {
        // Uses Locale.ROOT so that lookups do not depend on the device language; a null name gets
        // one fixed key.
        return name == null ? "" : name.toLowerCase(java.util.Locale.ROOT);
    }
}
