/*
 * Keeps ad loaders in one concurrent sorted set per string key, wrapped in AdItem so the set's
 * order decides which loader comes first. A loader is valid only when it exists and is not
 * destroyed, shown or expired. Lookups sweep invalid items out first and call onPoolCleared with
 * the ad type when that sweep empties a set. A request either takes matching loaders out of the
 * set or, with fetchOnly, leaves them in place, and its excluded loader can also exclude loaders
 * that share its position id.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

/**
 * 线程安全的加载器缓存池：每个键一个按价格从高到低排列的集合。
 * 取出时跳过已过期、已展示或已销毁的加载器（并把它们移出池）。
 */
public abstract class ConcurrentPool {
    public String tag = "AdLoaderPool";
    /**
     * getOrCreateSet casts this map to ConcurrentHashMap, so it must stay that type.
     */
    public final Map<String, ConcurrentSkipListSet<AdItem>> pools = new ConcurrentHashMap<>();

    public ConcurrentPool() {
    }

    public ConcurrentPool(String tag) {
        this.tag = tag;
    }

    /** 某类型广告的池因过期清空后调用 */
    public abstract void onPoolCleared(int key);

    /**
     * Invalid loaders are not swept here, so a set that holds only expired loaders still counts as
     * present; an empty set counts as absent.
     */
    public boolean containsKey(String key) {
        ConcurrentSkipListSet<AdItem> set = pools.get(key);
        return set != null && !set.isEmpty();
    }

    public Set<AdItem> getPoolSet(String key) {
        return pools.get(key);
    }

    /** 取得键的集合，没有时创建；removeInvalid 时先移除失效的加载器 */
    public Set<AdItem> getOrCreateSet(String key, boolean removeInvalid) {
        ConcurrentSkipListSet<AdItem> set = pools.get(key);
        if (set == null) {
            set = new ConcurrentSkipListSet<>();
            // putIfAbsent keeps one set per key when two threads create it at once. The losing
            // thread adopts the winner's set, so no items go into a discarded one.
            ConcurrentSkipListSet<AdItem> old = ((ConcurrentHashMap<String, ConcurrentSkipListSet<AdItem>>) pools).putIfAbsent(key, set);
            if (old != null) {
                set = old;
            }
        }
        if (removeInvalid) {
            removeInvalid(set);
        }
        return set;
    }

    /** 有效加载器的数量；isPrefix 时统计所有以 key 开头的键 */
    public int countItems(String key, boolean isPrefix) {
        // Counts valid loaders without removing invalid ones. With isPrefix, key "a" counts the
        // sets under "a", "a1" and "ab".
        int count = 0;
        for (Map.Entry<String, ConcurrentSkipListSet<AdItem>> entry : pools.entrySet()) {
            if (isPrefix ? entry.getKey().startsWith(key) : entry.getKey().equals(key)) {
                for (AdItem item : entry.getValue()) {
                    if (isValid(item.adLoader)) {
                        count++;
                    }
                }
            }
        }
        return count;
    }

    /** 取价格最高的可用加载器（fetchOnly 时不移出池） */
    public AdLoader requestLoader(AdRequestBuilder.Request request) {
        ConcurrentSkipListSet<AdItem> set = pools.get(request.key);
        if (set == null) {
            return null;
        }
        // Iteration follows the set's order, so the first match is the first valid, non-excluded
        // loader in that order.
        removeInvalid(set);
        for (AdItem item : set) {
            if (matches(item.adLoader, request)) {
                if (!request.fetchOnly) {
                    set.remove(item);
                }
                return item.adLoader;
            }
        }
        return null;
    }

    /** 取全部可用加载器（fetchOnly 时不移出池） */
    public AdLoader[] fetchAll(AdRequestBuilder.Request request) {
        ConcurrentSkipListSet<AdItem> set = pools.get(request.key);
        if (set == null) {
            return new AdLoader[0];
        }
        removeInvalid(set);
        // Removing during the loop works because the skip-list set's iterator is weakly
        // consistent.
        List<AdLoader> result = new ArrayList<>();
        for (AdItem item : set) {
            if (matches(item.adLoader, request)) {
                result.add(item.adLoader);
                if (!request.fetchOnly) {
                    set.remove(item);
                }
            }
        }
        return result.toArray(new AdLoader[0]);
    }

    /** 在键的前 depth 个加载器中找广告源为 sourceName 的 */
    public AdLoader searchLoader(String key, String sourceName, int depth) {
        ConcurrentSkipListSet<AdItem> set = pools.get(key);
        if (set == null) {
            return null;
        }
        // depth counts every item, valid or not, so invalid items use up places. For example,
        // depth 2 checks only the first two items, and depth 0 always returns null.
        int index = 0;
        for (AdItem item : set) {
            if (index++ >= depth) {
                break;
            }
            AdLoader loader = item.adLoader;
            if (isValid(loader) && loader.getAdSource() != null
                    && loader.getAdSource().getAdSourceName().equals(sourceName)) {
                return loader;
            }
        }
        return null;
    }

    public Collection<? extends SortedSet<AdItem>> getAllSets() {
        return pools.values();
    }

    /**
     * Drops the whole set without calling onPoolCleared.
     */
    public void clearPool(String key) {
        pools.remove(key);
    }

    public void addAllItems(String key, Set<AdItem> items) {
        if (items == null) {
            return;
        }
        getOrCreateSet(key, false).addAll(items);
    }

    public void addItem(String key, AdLoader loader) {
        if (loader != null) {
            getOrCreateSet(key, false).add(new AdItem(loader));
        }
    }

    /** 放入加载器，替换同一加载器的旧项 */
    public void putItem(String key, AdLoader loader) {
        // The old entry is matched by identity and removed before the new AdItem goes in, so the
        // loader is not held twice.
        if (loader == null) {
            return;
        }
        Set<AdItem> set = getOrCreateSet(key, false);
        for (Iterator<AdItem> it = set.iterator(); it.hasNext(); ) {
            if (it.next().adLoader == loader) {
                it.remove();
            }
        }
        set.add(new AdItem(loader));
    }

    /**
     * With no excluded loader, every valid loader matches. Otherwise the excluded loader itself
     * never matches, and a loader with the same non-null position id matches only when
     * includeSimilar is set.
     */
    private boolean matches(AdLoader loader, AdRequestBuilder.Request request) {
        if (!isValid(loader)) {
            return false;
        }
        AdLoader excluded = request.excludedLoader;
        if (excluded == null) {
            return true;
        }
        if (loader == excluded) {
            return false;
        }
        return request.includeSimilar || loader.getPositionId() == null
                || !loader.getPositionId().equals(excluded.getPositionId());
    }

    private boolean isValid(AdLoader loader) {
        return loader != null && !loader.destroyed && !loader.isShown() && !loader.isExpired();
    }

    private void removeInvalid(Set<AdItem> set) {
        // Keeps the ad type of the last invalid loader removed. onPoolCleared fires only when the
        // sweep removed an item that had a loader and left the set empty, so a set that was
        // already empty reports nothing.
        int clearedType = -1;
        for (Iterator<AdItem> it = set.iterator(); it.hasNext(); ) {
            AdItem item = it.next();
            if (!isValid(item.adLoader)) {
                clearedType = item.adLoader != null ? item.adLoader.getAdType() : -1;
                it.remove();
            }
        }
        if (clearedType != -1 && set.isEmpty()) {
            onPoolCleared(clearedType);
        }
    }
}
