/*
 * A memory cache that evicts the bitmap with the fewest hits. put starts a bitmap's counter at
 * zero, each get that finds it adds one, and removeNext picks the lowest count and drops that
 * counter. Counters are keyed by the bitmap, not by the string key, and are also dropped on remove
 * and clear. Sizes are counted in bytes, and createReference wraps values in weak references.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class HitCountBitmapCache extends MemoryCache {

    /**
     * One bitmap stored under two keys shares a single counter here.
     */
    private final Map<Bitmap, Integer> hitCounts = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    public HitCountBitmapCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        hitCounts.clear();
        super.clear();
    }

    @Override
    public Bitmap get(String key) {
        Bitmap value = super.get(key);
        if (value != null) {
            // Only bitmaps that already have a counter are incremented; a hit never creates a new
            // entry.
            Integer hitCount = hitCounts.get(value);
            if (hitCount != null)
                hitCounts.put(value, hitCount + 1);
        }
        return value;
    }

    @Override
    public int sizeOf(Bitmap data) {

        // Bytes per row times rows: a 100x100 ARGB_8888 bitmap has 400-byte rows, so 40,000 bytes.
        return data.getRowBytes() * data.getHeight();
    }

    @Override
    public boolean put(String key, Bitmap data) {
        // The counter is created only if the base cache accepted the entry.
        if (super.put(key, data)) {
            hitCounts.put(data, 0);
            return true;
        }
        return false;
    }

    @Override
    public Bitmap removeNext() {
        int minHits = 0;
        Bitmap leastUsed = null;
        Set<Map.Entry<Bitmap, Integer>> hitCountEntries = hitCounts.entrySet();
        // Iterating a synchronized map's entry set needs a manual lock on the map. Ties keep the
        // entry met first, because only a strictly smaller count replaces it. An empty map returns
        // null.
        synchronized (hitCounts) {
            leastUsed = null;
            for (Map.Entry<Bitmap, Integer> entry : hitCountEntries) {
                if (leastUsed == null) {
                    leastUsed = entry.getKey();
                    minHits = entry.getValue();
                } else {
                    Integer hits = entry.getValue();
                    if (hits < minHits) {
                        minHits = hits;
                        leastUsed = entry.getKey();
                    }
                }
            }
        }
        hitCounts.remove(leastUsed);
        return leastUsed;
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {

        return new WeakReference<Bitmap>(value);
    }

    @Override
    public Bitmap remove(String key) {
        // The value is fetched before the base removal so its counter can still be found and
        // dropped.
        Bitmap value = super.get(key);
        if (value != null)
            hitCounts.remove(value);
        return super.remove(key);
    }
}
