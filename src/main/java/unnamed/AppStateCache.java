/*
 * Reads and writes app-wide flags, counters and settings in MMKV stores obtained from MmkvManager:
 * wallpaper state goes through WALLPAPER_MMKV_ID and everything else through MMKV_ID. Every
 * accessor fetches its store on each call and, if the store is null, skips the write or returns a
 * fixed fallback. Launch and session counters are read-then-write pairs. recordDailyOpen keeps a
 * JSON-serialized AppStartCacheBean holding daily and total open counts plus the last open time.
 * Permission checking stores a timestamp and later tests whether it falls on today.
 */
package unnamed;

import android.text.TextUtils;
import android.text.format.DateUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.mmkv.MMKV;

public class AppStateCache {
    /**
     * Store ids and keys are resolved once at class load, and each setter shares its key with its
     * getter, so changing a key orphans values already stored under the old one.
     */
    private static final String MMKV_ID = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String WALLPAPER_MMKV_ID = StringDecoder.decode(new byte[]{},
            new byte[]{});

    private static final String TRANSPARENCY_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String FIRST_LAUNCH_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String APP_START_CACHE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String LAUNCH_COUNT_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String SESSION_COUNT_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String HAS_DESK_COMPONENT_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private static final String GUIDE_SHOWN_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String PRIVACY_AGREED_KEY = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String FIRST_RUN_DONE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String WALLPAPER_ENABLED_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String ONBOARDING_DONE_KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    private AppStateCache() {}


    /**
     * Stores the value as a string rather than a boolean; getWallpaperEnabled returns an empty
     * default when nothing was stored or the store is null.
     */
    public static void setWallpaperEnabled(String enableWallpaper) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(WALLPAPER_MMKV_ID);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(WALLPAPER_ENABLED_KEY, enableWallpaper);
    }

    public static String getWallpaperEnabled() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(WALLPAPER_MMKV_ID);
        if (mmkv == null) {
            return "";
        }
        return mmkv.decodeString(WALLPAPER_ENABLED_KEY,"");
    }


    public static void setPrivacyAgreed() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(PRIVACY_AGREED_KEY, true);
    }

    public static boolean isPrivacyAgreed() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv == null) {
            return false;
        }
        return mmkv.decodeBool(PRIVACY_AGREED_KEY, false);
    }

    public static void setGuideShown() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(GUIDE_SHOWN_KEY, true);
    }

    public static boolean isGuideShown() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv == null) {
            return false;
        }
        return mmkv.decodeBool(GUIDE_SHOWN_KEY, false);
    }

    public static void setOnboardingDone() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(ONBOARDING_DONE_KEY, true);
    }

    /**
     * Unlike the other flag readers, this returns true when the store is null, while a present
     * store without the key still gives false.
     */
    public static boolean isOnboardingDone() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv == null) {
            return true;
        }
        return mmkv.decodeBool(ONBOARDING_DONE_KEY, false);
    }

    public static void setFirstRunDone() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(FIRST_RUN_DONE_KEY, true);
    }

    public static boolean isFirstRunDone() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv == null) {
            return false;
        }
        return mmkv.decodeBool(FIRST_RUN_DONE_KEY, false);
    }

    /**
     * Adds one to the value from getLaunchCount; a missing key counts as 0, so the first call
     * stores 1, and nothing is saved when the store is null.
     */
    public static void incrementLaunchCount() {
        int count = getLaunchCount();
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv != null) {
            mmkv.encode(LAUNCH_COUNT_KEY, count + 1);
        }
    }

    public static int getLaunchCount() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv != null) {
            return mmkv.getInt(LAUNCH_COUNT_KEY, 0);
        }
        return 0;
    }


    /**
     * Same read-then-store scheme as incrementLaunchCount, on its own key.
     */
    public static void incrementSessionCount() {
        int count = getSessionCount();
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv != null) {
            mmkv.encode(SESSION_COUNT_KEY, count + 1);
        }
    }

    public static int getSessionCount() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv != null) {
            return mmkv.getInt(SESSION_COUNT_KEY, 0);
        }
        return 0;
    }


    ///// 桌面组件
    public static void setHasDeskComponent(boolean hasDeskComponent) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv != null) {
            mmkv.encode(HAS_DESK_COMPONENT_KEY, hasDeskComponent);
        }
    }

    public static boolean hasDeskComponent() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv != null) {
            return mmkv.getBoolean(HAS_DESK_COMPONENT_KEY, false);
        }
        return false;
    }
    ///// 桌面组件 end


    ///// 透明度，默认 20
    public static void setTransparency(int transparency) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(TRANSPARENCY_KEY, transparency);
    }

    /**
     * Defaults to 20 both when the store is null and when no value has been set.
     */
    public static int getTransparency() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv == null) {
            return 20;
        }
        return mmkv.decodeInt(TRANSPARENCY_KEY, 20);
    }

    ///// 透明度 end

    private static void saveAppStartCache(AppStartCacheBean appStartCacheBean) {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv == null) {
            return;
        }
        mmkv.encode(APP_START_CACHE_KEY, JSON.toJSONString(appStartCacheBean));
    }

    /**
     * Returns null when the store is null, nothing is stored, or parsing throws; the exception is
     * swallowed, so an unparsable entry reads as absent and the next recordDailyOpen replaces it.
     */
    public static AppStartCacheBean getAppStartCache() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv != null) {
            try {
                String jsonStr = mmkv.decodeString(APP_START_CACHE_KEY, "");
                if (!TextUtils.isEmpty(jsonStr)) {
                    return JSON.parseObject(jsonStr, AppStartCacheBean.class);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /**
     * A missing cache starts from a new bean. For example, a lastOpenTime from today with
     * dailyCount 2 and totalCount 5 becomes 3 and 6, while the same counts with a time from an
     * earlier day become 1 and 6; lastOpenTime is then set to now and the bean saved.
     */
    public static void recordDailyOpen() {
        AppStartCacheBean cache = getAppStartCache();
        if (cache == null) {
            cache = new AppStartCacheBean();
        }
        int dailyCount = cache.dailyCount;
        int totalCount = cache.totalCount;
        // DateUtils.isToday compares against the current local day, so a day change between two
        // opens resets the daily count.
        boolean isToday = DateUtils.isToday(cache.lastOpenTime);
        if (isToday) {
            cache.dailyCount = dailyCount + 1;
        } else {
            cache.dailyCount = 1;
        }
        cache.totalCount = totalCount + 1;
        cache.lastOpenTime = System.currentTimeMillis();
        // The save is skipped silently if the store is null, so the updated counts are lost.
        saveAppStartCache(cache);
    }

    ///// ROM permission check
    private static final String PERMISSION_GRANTED_TIME_KEY = "permission_granted_time";

    /**
     * Stores the current time in milliseconds; isCheckedToday only compares it with today, so a
     * grant from yesterday reads as unchecked.
     */
    public static void markPermissionGranted() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv != null) {
            mmkv.encode(PERMISSION_GRANTED_TIME_KEY, System.currentTimeMillis());
        }
    }

    public static boolean isCheckedToday() {
        MMKV mmkv = MmkvManager.getInstance().getMmkv(MMKV_ID);
        if (mmkv == null) {
            return false;
        }
        // A missing timestamp defaults to 0L, which is never today, so the result stays false
        // until markPermissionGranted runs.
        return DateUtils.isToday(mmkv.decodeLong(PERMISSION_GRANTED_TIME_KEY, 0L));
    }
}
