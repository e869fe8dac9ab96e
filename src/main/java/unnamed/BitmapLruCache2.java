/*
 * A bitmap memory cache that holds values through weak references and evicts the largest bitmap
 * first. A synchronized side map records each stored bitmap's byte size, and put, remove, clear
 * and removeNext keep it in step with the base cache.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * 以弱引用保存、优先淘汰占用最大的 Bitmap 内存缓存
 */
public class BitmapLruCache2 extends MemoryCache {
    /**
     * Keyed by the Bitmap itself, so lookups go through the bitmap object rather than the cache
     * key.
     */
    private final Map<Bitmap, Integer> sizeMap = Collections.synchronizedMap(new HashMap<Bitmap, Integer>());

    public BitmapLruCache2(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        sizeMap.clear();
        super.clear();
    }

    @Override
    public int sizeOf(Bitmap value) {
        // Bytes per row times rows; for example, 400 bytes per row and 100 rows gives 40000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public boolean put(String key, Bitmap value) {
        boolean result = super.put(key, value);
        // Sizes are recorded only when the base cache accepted the value.
        if (result) {
            sizeMap.put(value, sizeOf(value));
        }
        return result;
    }

    @Override
    public Bitmap removeNext() {
        Set<Map.Entry<Bitmap, Integer>> mapState = sizeMap.entrySet();
        Bitmap largestN = null;
        int max = 0;
        // Iterating a synchronizedMap's view must lock the map, or a concurrent put or remove
        // could break the loop.
        synchronized (sizeMap) {
            for (Map.Entry<Bitmap, Integer> entry : mapState) {
                if (largestN == null) {
                    largestN = entry.getKey();
                    max = entry.getValue();
                } else {
                    int nextSize = entry.getValue();
                    // The strict comparison keeps the first bitmap met when sizes tie; an empty
                    // map yields null.
                    if (nextSize > max) {
                        largestN = entry.getKey();
                        max = nextSize;
                    }
                }
            }
        }

        sizeMap.remove(largestN);
        return largestN;
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<Bitmap>(value);
    }

    @Override
    public Bitmap remove(String key) {
        // The value is read before the base removal, because the size entry is keyed by the
        // bitmap, not by the key.
        Bitmap value = super.get(key);
        if (value != null) {
            sizeMap.remove(value);
        }

        return super.remove(key);
    }
}
