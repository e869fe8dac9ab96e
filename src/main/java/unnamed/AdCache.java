/*
 * Declares a cache of ads indexed first by posId, which returns a string, item sets or a loader
 * matched by source id and type, and stores loaders and nested caches.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.Collection;
import java.util.Set;
import java.util.SortedSet;

/*
 * 广告缓存，以posId为最高级目录索引
 * */
public interface AdCache {

    String getString(String posId);

    Set<AdItem> getSet(String posId);

    Set<AdItem> getSetOrCreate(String posId, boolean removeLoss);

    AdLoader getLoader(String posId, String adSrcId, int adSrcType);

    /**
     * Returns every cached set, each of them sorted.
     */
    Collection<? extends SortedSet<AdItem>> getAllSets();

    void putLoader(String posId, AdLoader loader);

    void putCache(String posId, AdCache cache);
}
