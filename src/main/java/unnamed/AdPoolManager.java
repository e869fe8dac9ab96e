/*
 * Contract for keyed pools of ad loaders that extends AdCache, where an isBottom flag selects the
 * bottom-pool behaviour. BOTTOM_POOL_KEY_PREFIX is a key prefix constant for those bottom pools.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

public interface AdPoolManager extends AdCache {
    String BOTTOM_POOL_KEY_PREFIX = "AD_POOL_BOTTOM_";

    AdLoader[] getAdLoaders(String key, @Nullable AdLoader excludedAd, boolean isBottom);

    AdLoader peekAdLoader(String key);

    void removePool(String key);

    boolean hasCachedAd(String key, boolean isBottom);

    AdLoader obtainAdLoader(String key, @Nullable AdLoader excludedAd, boolean isBottom);

    void putAdLoader(String key, AdLoader loader);

    int countAdLoaders(String key, boolean isBottom);

    AdLoader getAdLoader(String key);

    void addAdLoader(String key, AdLoader loader);
}
