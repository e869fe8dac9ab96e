/*
 * Static helpers that build bitmap cache keys from a prefix and an ad size, and that select, list,
 * remove or order the entries of a BitmapCache by key prefix.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class CacheKeys {

    private static final String SEPARATOR = "_";
    private static final String EMPTY = "";

    private CacheKeys() {
    }

    public static String buildKey(String prefix, AdSize adSize) {
        return new StringBuilder(prefix)
                .append(SEPARATOR)
                .append(adSize.getWidth())
                .append(EMPTY)
                .append(adSize.getHeight())
                .toString();
    }

    /**
     * Matching is a plain startsWith, so the prefix "banner" also collects keys such as
     * "banner2_..."; bitmaps are added in the order keys() returns them.
     */
    public static List<Bitmap> getBitmapsWithPrefix(String prefix, BitmapCache bitmapCache) {
        List<Bitmap> bitmaps = new ArrayList<>();
        for (String key : bitmapCache.keys()) {
            if (key.startsWith(prefix)) {
                bitmaps.add(bitmapCache.get(key));
            }
        }
        return bitmaps;
    }

    /**
     * Orders keys by their text before the last "_", so "a_b_3" against "a_c_1" compares "a_b"
     * with "a_c". A key with no "_" makes substring(0, -1) throw StringIndexOutOfBoundsException.
     */
    public static Comparator<String> keyPrefixComparator() {
        return new Comparator<String>() {
            @Override
            public int compare(String left, String right) {
                String leftPrefix = left.substring(0, left.lastIndexOf(SEPARATOR));
                String rightPrefix = right.substring(0, right.lastIndexOf(SEPARATOR));
                return leftPrefix.compareTo(rightPrefix);
            }
        };
    }

    /**
     * Matching keys are gathered into a separate list first, so the loop over keys() has finished
     * before any entry is removed.
     */
    public static void removeWithPrefix(String prefix, BitmapCache bitmapCache) {
        List<String> keys = new ArrayList<String>();
        for (String key : bitmapCache.keys()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        for (String key : keys) {
            bitmapCache.remove(key);
        }
    }

    public static List<String> keysWithPrefix(String prefix, BitmapCache bitmapCache) {
        List<String> keys = new ArrayList<String>();
        for (String key : bitmapCache.keys()) {
            if (key.startsWith(prefix)) {
                keys.add(key);
            }
        }
        return keys;
    }
}
