/*
 * Bridges LimitedMemoryCache's protected getSize to a public abstract sizeOf. A subclass states a
 * bitmap's cost once, and the superclass counts that cost against maxSize.
 */
package unnamed;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.cache.memory.LimitedMemoryCache;

/**
 * Size-limited bitmap memory cache over universal-image-loader's {@link LimitedMemoryCache}:
 * subclasses give the size of a bitmap ({@link #sizeOf}), the bitmap to evict next
 * ({@code removeNext()}) and the reference kind that holds it ({@code createReference}).
 */
public abstract class MemoryCache extends LimitedMemoryCache implements BitmapCache {

    public MemoryCache(int maxSize) {
        super(maxSize);
    }

    public abstract int sizeOf(Bitmap value);

    @Override
    protected int getSize(Bitmap value) {
        return sizeOf(value);
    }
}
