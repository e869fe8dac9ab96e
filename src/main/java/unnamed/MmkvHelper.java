/*
 * Static shortcut to MmkvManager.getMmkv, which initialises MMKV on first use and reuses one store
 * per name.
 */
package unnamed;

import com.tencent.mmkv.MMKV;

/**
 * Named MMKV stores, opened through MmkvManager.
 */
public final class MmkvHelper {
    private MmkvHelper() {
    }

    public static MMKV getMmkv(String name) {
        return MmkvManager.getInstance().getMmkv(name);
    }
}
