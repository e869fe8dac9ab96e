/*
 * Sizes a bitmap cache by bytes on top of MemoryCache and keeps its own list of accepted bitmaps
 * in insertion order, so removeNext hands out the oldest one. put, remove and clear keep that list
 * in step with the base cache, and the list holds strong references while values are wrapped in
 * weak references.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BitmapLruCache extends MemoryCache {
    private final List<Bitmap> bitmaps = Collections
            .synchronizedList(new LinkedList<Bitmap>());

    public BitmapLruCache(int maxSize) {
        super(maxSize);
    }

    @Override
    public void clear() {
        bitmaps.clear();
        super.clear();
    }

    @Override
    public int sizeOf(Bitmap value) {
        // Size in bytes is bytes per row times the number of rows, e.g. 400 × 50 = 20000.
        return value.getRowBytes() * value.getHeight();
    }

    @Override
    public boolean put(String key, Bitmap value) {
        if (super.put(key, value)) {
            bitmaps.add(value);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public Bitmap removeNext() {
        // Returns the oldest accepted bitmap; throws IndexOutOfBoundsException when the list is
        // empty.
        return bitmaps.remove(0);
    }

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<Bitmap>(value);
    }

    @Override
    public Bitmap remove(String key) {
        Bitmap bitmap;
        if ((bitmap = super.get(key)) != null) {
            bitmaps.remove(bitmap);
        }
        return super.remove(key);
    }

}
