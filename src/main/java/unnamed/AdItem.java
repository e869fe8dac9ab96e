/*
 * Wraps a loader for a sorted pool: compareTo puts higher ecpm first and breaks ties by a global
 * insertion counter, e.g. loaders at 5.0 and 8.0 order as 8.0 then 5.0.
 */
package unnamed;

import com.yao.guang.adcore.ad.loader.AdLoader;

/**
 * 缓存池中的一项：一个已加载的广告加载器。按价格从高到低排序，同价先入池者在前。
 */
public class AdItem implements Comparable<AdItem> {
    private static final java.util.concurrent.atomic.AtomicLong SEQUENCE = new java.util.concurrent.atomic.AtomicLong();

    public final AdLoader adLoader;
    public final long putTime;
    /**
     * Unique per item, so compareTo never returns 0 for two items and a sorted set keeps both of
     * two equal prices, in put order, even when putTime is the same millisecond.
     */
    private final long sequence;

    public AdItem(AdLoader adLoader) {
        this.adLoader = adLoader;
        this.putTime = System.currentTimeMillis();
        this.sequence = SEQUENCE.incrementAndGet();
    }

    @Override
    public int compareTo(AdItem other) {
        int byPrice = Double.compare(other.adLoader.getEcpm(), adLoader.getEcpm());
        if (byPrice != 0) {
            return byPrice;
        }
        return Long.compare(sequence, other.sequence);
    }
}
