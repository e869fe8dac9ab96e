package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;
import java.util.Comparator;

/**
 * Bitmap cache wrapper: before putting a bitmap, removes any existing key
 * that the comparator considers equal to the new key.
 */

public class ComparatorBitmapCache implements BitmapCache {

    private final BitmapCache delegate;

    private final Comparator<String> comparator; // decides which existing key is replaced

    public ComparatorBitmapCache(final BitmapCache delegate, final Comparator<String> comparator) {
        this.delegate = delegate;
        this.comparator = comparator;
    }

    /**
     * clears all temporary data from the cache
     */
    @Override
    public void clear() {
        delegate.clear();
    }

    /**
     * returns the bitmap stored under the given key
     *
     * @param url
     */
    @Override
    public Bitmap get(final String url) {
        return delegate.get(url);
    }

    /**
     * removes a matching key, then puts the bitmap into the delegate
     * @return the delegate's result
     */
    @Override
    public boolean put(final String url, final Bitmap bm) {
        synchronized (delegate) {
            String keyToRemove = null;
            for (String key : delegate.keys()) {
                if ( comparator.compare(url, key) == 0) {
                    keyToRemove = key;
                    break;
                }
            }
            if ( keyToRemove != null ) {
                delegate.remove(keyToRemove);
            }
        }
        return delegate.put(url, bm); // put and remove is not atomic operation
    }

    /**
     * @return the keys of the delegate cache
     */
    @Override
    public Collection<String> keys() {
        return delegate.keys();
    }

    @Override
    public Bitmap remove(String url) {
        return delegate.remove(url);
    }
}
