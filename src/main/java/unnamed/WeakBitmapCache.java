/*
 * Plugs weak references into Universal Image Loader's BaseMemoryCache, so the garbage collector
 * may reclaim any bitmap that nothing else holds strongly.
 */
package unnamed;

import android.graphics.Bitmap;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import com.nostra13.universalimageloader.cache.memory.BaseMemoryCache;

/**
 * Holds cached bitmaps only through weak references.
 */
public class WeakBitmapCache extends BaseMemoryCache {

    @Override
    public Reference<Bitmap> createReference(Bitmap value) {
        return new WeakReference<>(value);
    }
}
