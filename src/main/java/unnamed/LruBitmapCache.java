/*
 * Adds no behaviour of its own. The constructor only passes maxSize to LruMemoryCache, and the
 * inherited methods fulfil BitmapCache.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;

/**
 * Strongly referenced least-recently-used bitmap cache limited to a number of bytes
 * (universal-image-loader's {@link LruMemoryCache}).
 */
public class LruBitmapCache extends LruMemoryCache implements BitmapCache {

    public LruBitmapCache(int maxSize) {
        super(maxSize);
    }
}
