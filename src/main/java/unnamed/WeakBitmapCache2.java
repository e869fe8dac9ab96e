/*
 * Pairs the base MemoryCache with a synchronized LinkedHashMap kept in access order. The map holds
 * strong references only for entries the base cache accepted in put. get touches the map so a read
 * moves that entry to the most recent end. removeNext takes the eldest entry out of the map.
 * remove and clear update the map and the base cache together.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Bitmap memory cache that tracks its entries in access order, so the least
 * recently used bitmap can be evicted. The base cache holds the bitmaps
 * through weak references.
 */
public class WeakBitmapCache2 extends MemoryCache {
    private final Map<String, Bitmap> bitmaps;

    private static final float LOAD_FACTOR = 1.1f;


    private static final int INITIAL_CAPACITY = 10;
    {
        // The true flag selects access order. A load factor above 1 lets the table hold more
        // entries than it has buckets before it resizes.
        bitmaps = Collections.synchronizedMap(
                new LinkedHashMap<String, Bitmap>(INITIAL_CAPACITY, LOAD_FACTOR, true));
    }


    public WeakBitmapCache2(int maxSize) {
        super(maxSize);

    }

    @Override
    public void clear() {
        bitmaps.clear();
        super.clear();
    }

    @Override
    public Bitmap remove(String aURI) {
        bitmaps.remove(aURI);
        return super.remove(aURI);
    }


    @Override
    public Bitmap get(String aURI) {
        // The result is thrown away; the lookup only moves the entry to the most recently used
        // end.
        bitmaps.get(aURI);
        return super.get(aURI);
    }


    @Override
    public int sizeOf(Bitmap bitmap) {
        // Counts the bytes of the pixel rows. For example, 400 row bytes × 50 rows gives 20000.
        return (bitmap.getRowBytes() * bitmap.getHeight());
    }

    @Override
    public boolean put(String aURI, Bitmap bitmap) {
        if (super.put(aURI, bitmap)) {
            bitmaps.put(aURI, bitmap);//Just keep a map of the strongly referenced ones
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Bitmap removeNext() {
        // Iterating a synchronizedMap needs a manual lock on the map, or another thread could
        // change it mid-iteration.
        synchronized (bitmaps) {
            Iterator<Map.Entry<String, Bitmap>> iterator = bitmaps.entrySet().iterator();
            Bitmap evictedBitmap = null;
            if (iterator.hasNext()) {
                // The first entry in access order is the least recently used one. An empty map
                // returns null.
                evictedBitmap = iterator.next().getValue();
                iterator.remove();
            }

            return evictedBitmap;
        }
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap aValue) {
        return new WeakReference<Bitmap>(aValue);
    }
}
