/*
 * Wraps three stores behind one singleton: SharedPrefs values under keys produced by
 * StringDecoder, MMKV entries in the store named by mmkvName and fetched through MmkvManager, and
 * a per-instance HashMap that keeps a few values only while the object lives. Most SharedPrefs
 * setters write one key and call commitNow before returning. Several boolean results combine
 * reads, as resolveEnabledState does with a component-level override and setFlagAndPost does by
 * posting a sticky EventBus event after its write. Launch counting, the identifier parity check
 * and date staleness are standalone helpers built on the same stores.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.tencent.mmkv.MMKV;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class UserPreferences {
    /**
     * Declared volatile so the double-checked locking in getInstance never hands another thread a
     * reference to an object whose constructor has not finished.
     */
    private static volatile UserPreferences instance;
    /**
     * Key into memoryCache for getCachedBoolean; it is set once per instance by the constructor.
     */
    private final String boolKey;
    /**
     * Key into memoryCache shared by cacheBoolean, which writes it, and getCachedFlag, which reads
     * it.
     */
    private final String flagKey;
    /**
     * Static keys and the MMKV store name are computed once, when the class is initialised, and
     * then shared by every instance and by the static methods.
     */
    private static final String intKey;
    private static final String longKey;
    private static final String mmkvName;
    /**
     * In-memory values only: nothing here is written to disk, so they are gone when the instance
     * or the process ends, and the plain HashMap gives no guarantees under concurrent access.
     */
    private HashMap<String, Object> memoryCache;
    private static final String KEY_REWARD_ENABLED = "reward_enabled";
    private static final String KEY_GUIDE_ENABLED = "guide_enabled";

    static {
        mmkvName = StringDecoder.decode(new byte[]{}, new byte[]{});
        intKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        longKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public UserPreferences() {
        this.boolKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.flagKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        this.memoryCache = new HashMap<>();
    }

    // Uses the parity of the character code of the identifier's last character.
    public static boolean isTrailingDigitEven(Context context) {
        String oaidOrFallback = DeviceInfoBuilder.getOaidOrFallback(context);
        // Integer.valueOf receives a char, which widens to its character code, so a trailing '4'
        // gives 52 and returns true, and a trailing 'a' gives 97 and returns false. An empty or
        // null identifier short-circuits to false before charAt runs.
        if (!TextUtils.isEmpty(oaidOrFallback) && Integer.valueOf(oaidOrFallback.charAt(oaidOrFallback.length() - 1)).intValue() % 2 == 0) {
            return true;
        }
        return false;
    }

    public static UserPreferences getInstance() {
        // The first, unlocked check skips synchronisation once the instance exists. The second
        // check inside the lock stops two threads that both saw null from each building an
        // instance.
        if (instance == null) {
            synchronized (UserPreferences.class) {
                if (instance == null) {
                    instance = new UserPreferences();
                }
            }
        }
        return instance;
    }

    public static long getLaunchCount() {
        // The static helpers check for a null MMKV handle, so a missing store yields a count of 0
        // and a skipped increment instead of an exception.
        MMKV mmkvWithID = MmkvManager.getInstance().getMmkv(mmkvName);
        if (mmkvWithID != null) {
            return mmkvWithID.decodeLong(longKey, 0L);
        }
        return 0L;
    }

    public static void incrementLaunchCount() {
        MMKV mmkvWithID = MmkvManager.getInstance().getMmkv(mmkvName);
        if (mmkvWithID != null) {
            // Reads the current count and then writes it back plus one, so a stored 3 becomes 4,
            // and an absent key, read as 0, becomes 1.
            mmkvWithID.encode(longKey, getLaunchCount() + 1);
        }
    }

    public int getStoredInt() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).getInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    }

    public void setMmkvString(String str) {
        MmkvManager.getInstance().getMmkv(mmkvName).encode(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
    }

    public void cacheInt(int i) {
        this.memoryCache.put(intKey, Integer.valueOf(i));
    }

    public boolean getStoredBoolean() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public long getStoredLong() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
    }

    public boolean getStoredBooleanTrue() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public void initializeStoredValues() {
        SharedPrefs prefs = SharedPrefs.getInstance(AppHelper.getApplication());
        // An empty default lets one isEmpty test cover both a missing key and a stored empty
        // string.
        String storedValue = prefs.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        // First case: nothing stored yet, so a value is seeded and committed at once. Second case:
        // the stored value equals one particular constant, and a replacement value is written. Any
        // other stored value leaves the preferences untouched.
        if (TextUtils.isEmpty(storedValue)) {
            String key = StringDecoder.decode(new byte[]{}, new byte[]{});
            String value = StringDecoder.decode(new byte[]{}, new byte[]{});
            prefs.putString(key, value);
            prefs.commitNow();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(storedValue)) {
            String value = StringDecoder.decode(new byte[]{}, new byte[]{});
            prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
            prefs.commitNow();
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    public void setFlagAndPost(boolean z) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), z);
        // The commit finishes before the event is posted, so a subscriber that reads preferences
        // on receipt sees the new value. Being sticky, the event also reaches subscribers that
        // register later.
        prefs.commitNow();
        if (isStoredEnabled()) {
            EventBus.getDefault().postSticky(new LoginEvent(z));
        }
    }

    public void setFlag(boolean z) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), z);
        prefs.commitNow();
    }

    public boolean getStoredFlag() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public boolean getMmkvFlag() {
        return MmkvManager.getInstance().getMmkv(mmkvName).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public void saveStringValue(String str) {
        MmkvManager.getInstance().getMmkv(mmkvName).encode(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
    }

    public boolean getCachedFlag() {
        if (this.memoryCache.containsKey(this.flagKey)) {
            // Returns true when no value has been cached, so callers see the enabled state until
            // cacheBoolean stores one.
            return ((Boolean) this.memoryCache.get(this.flagKey)).booleanValue();
        }
        return true;
    }

    public void saveMmkvString(String str) {
        MmkvManager.getInstance().getMmkv(mmkvName).encode(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
    }

    public void setStoredString(String str) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppHelper.getApplication());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        // Commits through commit2, while the neighbouring setters use commitNow.
        prefs.commit2();
    }

    public String getMmkvString() {
        return MmkvManager.getInstance().getMmkv(mmkvName).decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void setStoredTrue() {
        SharedPrefs prefs = SharedPrefs.getInstance(AppHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
        prefs.commitNow();
    }

    public boolean isNotLegacyValue() {
        String storedValue = SharedPrefs.getInstance(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(storedValue)) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return false;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return true;
    }

    public boolean getCachedBoolean() {
        if (this.memoryCache.containsKey(this.boolKey)) {
            return ((Boolean) this.memoryCache.get(this.boolKey)).booleanValue();
        }
        return false;
    }

    public boolean isFeatureStored() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public int getCachedInt() {
        Object obj;
        // Returns -1 in every fallback case: no entry, a null entry, or an entry that is not an
        // Integer, where the cast throws ClassCastException and the catch turns it into -1.
        if (this.memoryCache.containsKey(intKey) && (obj = this.memoryCache.get(intKey)) != null) {
            try {
                return ((Integer) obj).intValue();
            } catch (Exception unused) {
                return -1;
            }
        }
        return -1;
    }

    public void setStoredFlag(boolean z) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), z);
        prefs.commitNow();
    }

    public void cacheBoolean(boolean z) {
        this.memoryCache.put(this.flagKey, Boolean.valueOf(z));
    }

    public void setStoredLong(long j) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppHelper.getApplication());
        prefs.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), j);
        prefs.commitNow();
    }

    public void saveMmkvBoolean(boolean z) {
        MmkvManager.getInstance().getMmkv(mmkvName).encode(StringDecoder.decode(new byte[]{}, new byte[]{}), z);
    }

    public String getStoredString() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public int getParsedConfigInt() {
        // The stored string is parsed as a decimal int, so "30" returns 30, while "0" is replaced
        // by AdConfig5.DEFAULT_VALUE. Text that is not a number makes Integer.parseInt throw
        // NumberFormatException, and nothing here catches it.
        int parseInt = Integer.parseInt(MediaStoreSettings.getInstance().getString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        return parseInt == 0 ? AdConfig5.DEFAULT_VALUE : parseInt;
    }

    public boolean resolveEnabledState() {
        // A non-null override from the app component wins outright. Only when it is null do the
        // stored preferences decide.
        Boolean override = ComponentManager.Companion.getInstance().getAppComponent().getEnabledOverride();
        if (override != null) {
            return override.booleanValue();
        }
        // When the gate preference is false, the answer is false whatever the second flag holds.
        // When the gate is true, the second flag is returned, and it defaults to true if absent.
        if (isStoredEnabled()) {
            boolean enabled = SharedPrefs.getInstance(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
            String str = prefix + enabled;
            return enabled;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        return false;
    }

    public void setStoredInt(int i) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppHelper.getApplication());
        prefs.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), i);
        prefs.commitNow();
    }

    public String getStoredStringOrEmpty() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
    }

    public void saveConfigInt(int i) {
        // Stored as text because getParsedConfigInt reads it back through Integer.parseInt. Saving
        // 0 therefore reads back as AdConfig5.DEFAULT_VALUE.
        MediaStoreSettings.getInstance().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), String.valueOf(i));
    }

    public boolean containsStoredKey() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void setStoredStringAndCommit(String str) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppHelper.getApplication());
        prefs.putString(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        prefs.commitNow();
    }

    public void putStoredString(String str) {
        // No commit call follows, unlike setStoredStringAndCommit, which writes a value the same
        // way and then calls commitNow.
        SharedPrefs.getInstance(AppHelper.getApplication()).putString(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
    }

    public boolean isStoredEnabled() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), false);
    }

    public boolean isStoredAndNotEnabled() {
        // True only when the key has been written at some point and the resolved state, override
        // included, is false. A key that was never written gives false even though
        // resolveEnabledState would then also say false.
        return getInstance().containsStoredKey() && !getInstance().resolveEnabledState();
    }

    public void setStoredFlagAndCommit(boolean z) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), z);
        prefs.commitNow();
    }

    @Nullable
    public String getStoredNullableString() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
    }

    public String getMmkvValue() {
        return MmkvManager.getInstance().getMmkv(mmkvName).decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public void setStoredBoolean(boolean z) {
        SharedPrefs prefs = SharedPrefs.getInstance(AppHelper.getApplication());
        prefs.putBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), z);
        prefs.commitNow();
    }

    public boolean isDateStale() {
        String storedDate = SharedPrefs.getInstance(AppHelper.getApplication()).getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        String today = DateFormatter.formatDate(new Date());
        // Treated as stale when no date is stored, when today's formatted date is empty, or when
        // getInterval returns more than 55. An interval of 56 is stale and 55 is not.
        return TextUtils.isEmpty(storedDate) || TextUtils.isEmpty(today) || DateFormatter.getInterval(today, storedDate) > 55;
    }

    public boolean isStoredEnabledDefaultTrue() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}), true);
    }

    public String getMmkvText() {
        return MmkvManager.getInstance().getMmkv(mmkvName).decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public boolean isDisabled() {
        // Constant result, so every caller takes the not-disabled path.
        return false;
    }

    /** Whether reward ads may be offered (on unless stored off). */
    public boolean isRewardEnabled() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).getBoolean(KEY_REWARD_ENABLED, true);
    }

    /** Whether the permission guide may be shown (on unless stored off). */
    public boolean isGuideEnabled() {
        return SharedPrefs.getInstance(AppHelper.getApplication()).getBoolean(KEY_GUIDE_ENABLED, true);
    }

    /** Whether this is the first launch of the install. */
    public boolean isFirstActivation() {
        // Counts of 0 and 1 both count as the first activation, and 2 or more do not.
        return AppStateCache.getLaunchCount() <= 1;
    }
}
