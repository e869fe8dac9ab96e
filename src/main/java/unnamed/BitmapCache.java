/*
 * Contract for a string-keyed bitmap store supporting lookup, insert, removal, clearing and key
 * listing.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.Collection;

public interface BitmapCache {
    Bitmap get(String key);

    boolean put(String key, Bitmap bitmap);

    Bitmap remove(String key);

    void clear();
    Collection<String> keys();
}
