/*
 * Holds a splash timeout chosen per user group from a JSON list kept in MMKV, plus a delimited
 * string of key/value entries. On the first call, getTimeout parses the stored list, picks the
 * entry whose userGroup equals KeyValidator.getUserGroup, and caches the result for every later
 * call. The setters update the field and MMKV together. setCachedConfig does not clear the cached
 * timeout, so a new config changes the result only if getTimeout has not yet run.
 */
package unnamed;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.bean.FirstSplashTimeoutBean;
import com.tencent.mmkv.MMKV;

import java.util.List;

public class FirstSplashConfig {

    public static final String KEY_CONFIG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Taken from SingletonHolder, so both getInstance methods return the same object.
     */
    private static final FirstSplashConfig INSTANCE = SingletonHolder.getInstance();
    // -1: not read yet, -2: no timeout configured for the current user group
    private int cachedTimeout = -1;
    private String cachedConfig;
    private String cachedUserGroups;
    /**
     * The value getTimeout stores when nothing matches; it must equal the -2 written there, or
     * hasTimeout gives the wrong answer.
     */
    private final int noTimeoutValue = -2;
    private final MMKV mmkv = MMKV.defaultMMKV();

    public int getTimeout() {

        if (cachedTimeout == -1) {
            if (TextUtils.isEmpty(cachedConfig)) {
                // MMKV is read only when memory holds nothing, so a value already passed to
                // setCachedConfig takes precedence.
                cachedConfig = mmkv.decodeString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            if (!TextUtils.isEmpty(cachedConfig)) {
                List<FirstSplashTimeoutBean> timeoutList = null;
                try {
                    // Malformed JSON is swallowed and leaves the list null, which ends in the
                    // no-timeout result.
                    timeoutList = JSON.parseArray(cachedConfig, FirstSplashTimeoutBean.class);
                } catch (Exception ignore) {
                }
                if (timeoutList != null) {
                    int currentUserGroupId = KeyValidator.getUserGroup();
                    for (FirstSplashTimeoutBean bean : timeoutList) {
                        if (bean.userGroup != null && bean.userGroup == currentUserGroupId) {
                            // The first matching entry wins, and a match with no timeout value
                            // defaults to 5.
                            cachedTimeout = bean.timeout == null ? 5 : bean.timeout;
                            break;
                        }
                    }
                }
            }
        }
        // Reached with no config, a parse failure or no matching group. For example, user group 3
        // with entries only for groups 1 and 2 caches -2. Because -2 is not -1, later calls skip
        // parsing.
        if (cachedTimeout == -1) {
            cachedTimeout = -2;
        }
        return cachedTimeout;
    }

    public boolean hasTimeout() {
        return getTimeout() != noTimeoutValue;
    }

    public void setCachedUserGroups(String str) {
        // Empty input is ignored, so memory and MMKV keep their previous values; setCachedConfig
        // below follows the same rule.
        if (!TextUtils.isEmpty(str)) {
            this.cachedUserGroups = str;
            mmkv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), str);
        }
    }

    /**
     * Splits the stored string into entries, then each entry into key and value. Entries without a
     * second part are skipped. The value of the first entry whose key KeyValidator accepts is
     * returned; null is returned if nothing is stored or no key passes.
     */
    public String getMatchedGroupValue() {
        if (this.cachedUserGroups != null) {
            String[] split = cachedUserGroups.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String s : split) {
                String[] split2 = s.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (split2.length > 1) {
                    String key = split2[0];
                    String value = split2[1];
                    if (KeyValidator.isValid(key)) {
                        return value;
                    }
                }
            }
        }
        return null;
    }

    private boolean isUserGroupMatched(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        String targetUserGroup = String.valueOf(KeyValidator.getUserGroup());
        try {
            String[] groups = str.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
            for (String group : groups) {
                if (targetUserGroup.equals(group)) {
                    return true;
                }
            }
        } catch (Exception ignore) {
        }
        return false;
    }

    public void setCachedConfig(String value) {
        if (!TextUtils.isEmpty(value)) {
            cachedConfig = value;
            mmkv.encode(StringDecoder.decode(new byte[]{}, new byte[]{}), value);
        }
    }

    public static FirstSplashConfig getInstance() {
        return INSTANCE;
    }

    private FirstSplashConfig() {
    }

    public static class SingletonHolder {
        private static final FirstSplashConfig INSTANCE = new
                FirstSplashConfig();

        public static FirstSplashConfig getInstance() {
            return INSTANCE;
        }

        private SingletonHolder() {
        }

    }

}
