/*
 * Static accessors for one MMKV store, named by CACHE_ATTRIBUTION, which holds a blackbox string,
 * the time it was saved, a timeout and a package value. Each call fetches the store again from
 * MmkvProvider. Missing longs read as 0 and missing strings as "".
 */
package unnamed;

import com.tencent.mmkv.MMKV;

public class BlackBoxCache {
    private static final String CACHE_ATTRIBUTION = "cache_attribution";

    private static final String KEY_BLACKBOX = "key_tongdun_blackbox";
    private static final String KEY_BLACKBOX_TIME = "key_tongdun_blackbox_time";
    private static final String KEY_BLACKBOX_TIMEOUT = "key_tongdun_blackbox_timeout";

    private static final String KEY_BLACK_PKG = "key_black_pkg";

    public static long getBlackBoxTimeout() {
        return getMmkv().getLong(KEY_BLACKBOX_TIMEOUT, 0);
    }

    public static long getBlackBoxTime() {
        return getMmkv().getLong(KEY_BLACKBOX_TIME, 0);
    }

    public static void setBlackBoxTimeout(long value) {
        getMmkv().encode(KEY_BLACKBOX_TIMEOUT, value);
    }

    public static String getBlackPkg() {
        return getMmkv().getString(KEY_BLACK_PKG, "");
    }

    public static MMKV getMmkv() {
        return MmkvProvider.getStore(CACHE_ATTRIBUTION);
    }

    public static void saveBlackBox(String value) {
        // The value and its timestamp are written as two separate encodes, and the time is in
        // epoch milliseconds from System.currentTimeMillis.
        getMmkv().encode(KEY_BLACKBOX, value);
        getMmkv().encode(KEY_BLACKBOX_TIME, System.currentTimeMillis());
    }

    public static String getBlackBox() {
        return getMmkv().getString(KEY_BLACKBOX, "");
    }

    public static void setBlackPkg(final String value) {
        getMmkv().encode(KEY_BLACK_PKG, value);
    }


}
