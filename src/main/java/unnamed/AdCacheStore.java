/*
 * Keeps ad-related flags and identifiers: one boolean lives in an in-memory map, while tokens,
 * blocked ids and a timestamp go to SharedPrefs stores opened from the application on each call.
 * The one instance is reached through getInstance, which returns the object built by the nested
 * Holder. Every key comes from StringDecoder.decode rather than a literal.
 */
package unnamed;

import com.syvetor.basis.utils.date.DateStyle;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

//缓存
public class AdCacheStore implements TokenStore {

    /**
     * Backs isReady and setEnabled; a key that is absent or mapped to null both read as the
     * caller's default.
     */
    private Map<String, Boolean> cache = new HashMap<>();

    public static class Holder {

        /**
         * Built when Holder is first touched, which is the first getInstance call, so creation is
         * lazy and done once by class initialization.
         */
        private static final AdCacheStore INSTANCE = new AdCacheStore();

        private Holder() {

        }

        public static AdCacheStore get() {
            return INSTANCE;
        }

    }

    private AdCacheStore() {

    }

    public static AdCacheStore getInstance() {
        return Holder.get();
    }

    private boolean getCachedFlag(String key, boolean defaultVal) {
        if (!cache.containsKey(key)) {
            return defaultVal;
        } else {
            if (cache.get(key) == null) {
                return defaultVal;
            } else {
                return cache.get(key);
            }
        }
    }

    @Override
    public boolean isReady() {
        return getCachedFlag(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    @Override
    public void setEnabled(boolean flag) {
        cache.put(StringDecoder.decode(new byte[]{}, new byte[]{}), flag);
    }

    @Override
    public void setToken(String token) {
        // Read-modify-write: loads the saved set, adds the token (a duplicate leaves it
        // unchanged), writes the whole set back, then commit2.
        SharedPrefs sp = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication());
        Set<String> set = sp.getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<String>());
        set.add(token);
        sp.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), set);
        sp.commit2();
    }

    @Override
    public boolean isAllowed(String token) {
        SharedPrefs sp = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication());
        Set<String> set = sp.getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<String>());
        return set.contains(token);
    }

    @Override
    public void clear() {
        SharedPrefs sp = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication());
        // Removes nothing: it stores the current TimeProvider time, formatted with
        // DateStyle.YYYY_MM_DD_HH_MM_SS, as a string.
        sp.putString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                DateFormatter.format(new Date(TimeProvider.getInstance().getCurrentTime()), DateStyle.YYYY_MM_DD_HH_MM_SS));
        sp.commit2();
    }

    @Override
    public int countMatching(Set<String> blocked) {
        SharedPrefs sp = SharedPrefs.openQuaternaryPrefs(AppHelper.getApplication());
        Set<String> tokenSet = sp.getStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), new HashSet<String>());
        if (blocked != null) {
            // Mutates the caller's set: stored ids are removed and the remainder counted, e.g.
            // blocked {a,b,c} with stored {b} leaves {a,c} and returns 2; null returns 0.
            blocked.removeAll(tokenSet);
            return blocked.size();
        }
        return 0;
    }

    @Override
    public void setBlockedIds(Set<String> blockIds) {
        if (blockIds == null) {
            return;
        }
        SharedPrefs sp = SharedPrefs.openQuaternaryPrefs(AppHelper.getApplication());
        // Replaces the whole stored set; a null argument returned above, leaving the old set in
        // place.
        sp.putStringSet(StringDecoder.decode(new byte[]{}, new byte[]{}), blockIds);
        sp.commit2();
    }

    @Override
    public String getToken() {
        SharedPrefs sp = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication());
        return sp.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

}
