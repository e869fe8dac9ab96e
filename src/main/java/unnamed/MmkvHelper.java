package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Named MMKV stores.
 */
public final class MmkvHelper {
    private MmkvHelper() {
    }

    public static MMKV getMmkv(String name) {
        return MMKV.mmkvWithID(name);
    }
}
