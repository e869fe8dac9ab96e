/*
 * A singleton behavior hook that remembers the last ecpm per ad source: preload stores it when a
 * loader reports a ready price, and queryEcpm answers from that map at once, on the caller's
 * thread. report does nothing.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 各广告源最近一次加载的价格（元/千次）；加载器加载完成时记录，按广告源查询
 */
public final class AdEcpmManager implements AdBehaviorListener {
    private static final AdEcpmManager INSTANCE = new AdEcpmManager();

    private final Map<String, Double> lastEcpm = new ConcurrentHashMap<>();

    private AdEcpmManager() {
    }

    public static AdEcpmManager getInstance() {
        return INSTANCE;
    }

    /** 查询广告源最近一次的价格，没有记录时为 0 */
    public void queryEcpm(String sourceName, ValueCallback<Double> callback) {
        // ConcurrentHashMap refuses null keys, so a null source skips the lookup; both a null
        // source and an unseen one yield 0.0.
        Double ecpm = sourceName != null ? lastEcpm.get(sourceName) : null;
        callback.onResult(ecpm != null ? ecpm : 0.0);
    }

    @Override
    public void preload(AdLoader loader, BehaviorCallback callback) {
        if (loader == null || loader.getAdSource() == null) {
            return;
        }
        String sourceName = loader.getAdSource().getAdSourceName();
        // Unready loaders leave the entry alone, while a ready one overwrites it, e.g. 12.5 then
        // 8.0 leaves 8.0 for later queries.
        if (sourceName != null && loader.ecpmReady) {
            lastEcpm.put(sourceName, loader.getEcpm());
            callback.onResult(sourceName + ":" + loader.getEcpm());
        }
    }

    @Override
    public void report(BehaviorCallback callback) {
    }

    @Override
    public int getTypeId() {
        return 10026;
    }
}
