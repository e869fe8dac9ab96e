/*
 * Eager singleton that initialises MMKV once and caches one MMKV instance per id. All of its
 * methods hold the instance lock.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens the app's MMKV stores by id, once each, after {@link #init()}.
 */
public final class MmkvManager {
    private static final MmkvManager INSTANCE = new MmkvManager();
    /**
     * Plain HashMap guarded by the synchronized methods. Entries are never removed, so repeated
     * getMmkv("a") calls return the same object.
     */
    private final Map<String, MMKV> stores = new HashMap<>();
    private volatile boolean initialized;

    private MmkvManager() {
    }

    public static MmkvManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (!initialized) {
            MMKV.initialize(AppHelper.getApplication());
            initialized = true;
        }
    }

    public synchronized MMKV getMmkv(String id) {
        // Calling init here lets getMmkv be used before any explicit init. The flag skips
        // MMKV.initialize on later calls.
        init();
        MMKV store = stores.get(id);
        if (store == null) {
            store = MMKV.mmkvWithID(id);
            stores.put(id, store);
        }
        return store;
    }

    /** Empties every store opened so far. */
    public synchronized void clearAll() {
        // Stores never opened through getMmkv are untouched. The cleared instances stay in the map
        // and are reused.
        for (MMKV store : stores.values()) {
            store.clearAll();
        }
    }
}
