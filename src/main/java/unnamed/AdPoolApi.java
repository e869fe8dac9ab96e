/*
 * The contract of a pool of loaded loaders, keyed by slot or position id and kept as AdItem sets,
 * highest ecpm first. Lookups can match a key exactly or as a prefix, leave one loader out, or
 * only peek.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/**
 * 广告加载器缓存池：按键（广告位/代码位）存取已加载的加载器
 */
public interface AdPoolApi {
    boolean hasPool(String posId);

    /** 某类型的池清空后 */
    void onPoolCleared(int key);

    String dumpPool(String poolId);

    Set<AdItem> getAdLoaders(String posId);

    AdLoader getAdLoader(String posId);

    Set<AdItem> getAdLoaderSet(String posId, boolean isPrefix);

    int countAdLoaders(String key, boolean isPrefix);

    /**
     * excludedAd may be null; includeSimilar matches the flag of the same name in
     * AdRequestBuilder.Request.
     */
    AdLoader[] getAdLoaders(String posId, @Nullable AdLoader excludedAd, boolean includeSimilar);

    AdLoader findAdLoader(String key, String baseName, int depth);

    Collection<? extends SortedSet<AdItem>> getAllPools();

    void putAdLoader(String posId, AdLoader adLoader);

    void removePool(String posId);

    void copyFromCache(String posId, AdCache source);

    void addAdLoader(String posId, AdLoader adLoader);

    /**
     * Takes the same inputs that a built AdRequestBuilder.Request carries, plus isBottomAd.
     */
    AdLoader obtainAdLoader(String posId, @Nullable AdLoader excludedAd, boolean includeSimilar, boolean isBottomAd);

    AdLoader peekAdLoader(String posId, boolean fetchOnly);

    void storeLoader(String posId, AdLoader adLoader);
}
