/*
 * A concurrent pool of ad loaders keyed by position id, built on ConcurrentPool and exposed
 * through AdPoolApi. Most methods build their key as "" + posId, which turns a null id into the
 * key "null". The lookup methods differ only in the AdRequestBuilder flags they set before calling
 * requestLoader or fetchAll on the base pool.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentSkipListSet;

public final class AdLoaderPool extends ConcurrentPool implements AdPoolApi {

    public AdLoaderPool() {
        super();
        tag = tag + "";
    }

    @Override
    public boolean hasPool(String posId) {
        return containsKey("" + posId);
    }

    @Override
    public void onPoolCleared(int key) {
        if (key > 0) {
            DebugLog.printDebug(tag, "" + key + "]缓存过期清除后，缓存数量为0，重新检查并填充该类型的高价池");
            PoolStatistics.getInstance().recordEvent(String.valueOf(key), "");
        }
    }

    @Override
    public String dumpPool(String poolID) {
        String key = "" + poolID;
        // Output looks like "key:K,L1,L2," with a trailing comma after each loader key. An unknown
        // pool gives an empty string.
        StringBuilder sb = new StringBuilder("");
        ConcurrentSkipListSet<AdItem> adLoaders = pools.get(key);
        if (adLoaders != null) {
            sb.append("key:").append(key);
            sb.append(",");
            for (AdItem adItem : adLoaders) {
                sb.append(adItem.adLoader.getKey()).append(",");
            }
        }
        return sb.toString();
    }

    @Override
    public Set<AdItem> getAdLoaders(String posId) {
        return getPoolSet("" + posId);
    }

    @Override
    public AdLoader getAdLoader(String posId) {
        // Bypasses the cache, with no excluded loader and no retry.
        return requestLoader(AdRequestBuilder.Companion.create("" + posId).setUseCache(false).setLoader(null).setRetry(false).build());
    }

    @Override
    public Set<AdItem> getAdLoaderSet(String posId, boolean isPrefix) {
        return getOrCreateSet("" + posId, isPrefix);
    }

    @Override
    public int countAdLoaders(String key, boolean isPrefix) {
        return countItems("" + key, isPrefix);
    }

    @Override
    public AdLoader[] getAdLoaders(String posId, @Nullable AdLoader excludedAd, boolean includeSimilar) {
        // Returns every matching loader, not one: caching is on, there is no callback or listener,
        // fetchOnly is fixed to true, and includeSimilar maps to the retry flag.
        return fetchAll(AdRequestBuilder.Companion.create("" + posId).setUseCache(true).setCallback(null).setListener(null).setLoader(excludedAd).setRetry(includeSimilar).setFetchOnly(true).build());
    }

    @Override
    public AdLoader findAdLoader(String key, String baseName, int depth) {
        return searchLoader("" + key, baseName, depth);
    }

    @Override
    public Collection<? extends SortedSet<AdItem>> getAllPools() {
        return getAllSets();
    }

    @Override
    public void putAdLoader(String posId, AdLoader adLoader) {
        // Goes through storeLoader, so loaders added here are marked stored, unlike those given to
        // addAdLoader.
        storeLoader(posId, adLoader);
    }

    @Override
    public void removePool(String posId) {
        clearPool("" + posId);
    }

    @Override
    public void copyFromCache(String posId, AdCache source) {
        addAllItems("" + posId, source.getSet(posId));
    }

    @Override
    public void addAdLoader(String posId, AdLoader adLoader) {
        addItem("" + posId, adLoader);
    }

    @Override
    public AdLoader obtainAdLoader(String posId, @Nullable AdLoader excludedAd, boolean includeSimilar, boolean isBottomAd) {
        // The excluded loader is passed through setLoader, includeSimilar maps to retry, and
        // isBottomAd maps to fetchOnly.
        return requestLoader(AdRequestBuilder.Companion.create("" + posId).setUseCache(true).setLoader(excludedAd).setRetry(includeSimilar).setFetchOnly(isBottomAd).build());
    }

    @Override
    public AdLoader peekAdLoader(String posId, boolean fetchOnly) {
        return requestLoader(AdRequestBuilder.Companion.create("" + posId).setUseCache(true).setLoader(null).setRetry(false).setFetchOnly(fetchOnly).build());
    }

    @Override
    public void storeLoader(String posId, AdLoader adLoader) {
        // Marks the loader stored before inserting it under the prefixed key.
        adLoader.markStored();
        putItem("" + posId, adLoader);
    }

    public AdLoaderPool(String tag) {
        super(tag);
    }
}
