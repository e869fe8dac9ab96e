/*
 * Builds the description of the device and app that goes with requests as a JSONObject, along with
 * helper strings that join a source, a type and a value with the current time. buildInfoJson is
 * the entry point. After setEnabled(true) it hands off to buildCachedInfo, which keeps one shared
 * object in cachedInfo and refreshes its changing fields on each call; otherwise it builds a new
 * object every time. Both paths end with a timestamp field and a lowercase hash over the app id,
 * the identifier from getOaidOrFallback and that same timestamp. The static fields are shared by
 * all callers, and only buildCachedInfo is synchronized.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoBuilder {

    private static StringBuilder sharedBuilder;
    /**
     * Created on the first buildCachedInfo call that has a non-null context, then changed in place
     * on later calls there; callers receive parsed copies of it.
     */
    private static JSONObject cachedInfo;
    /**
     * Transformed identifier reused by buildCachedInfo. It is computed only while empty, and
     * clearCachedId empties it so the next debug-mode call computes it again.
     */
    private static String cachedId;
    /**
     * Picks the cached or the fresh path in buildInfoJson; as a static boolean it starts false.
     */
    private static boolean enabled;


    /**
     * In debug, reads the stored source from PrefsStore. A value equal to one decoded preset is
     * swapped for another decoded value, and any non-empty result is returned. A release call, or
     * an empty stored value, falls back to AdConfig5.defaultSource.
     */
    public static String getSafeSource(boolean isDebug) {
        if (isDebug) {
            String source = PrefsStore.getInstance().getValue();
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(source)) {
                source = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            if (!source.isEmpty()) {
                return source;
            }
        }
        return AdConfig5.defaultSource;
    }

    /**
     * Returns an empty string unless the stored flag in UserPreferences is true. With the flag
     * set, a debug build (checked through DebugConfig, not a parameter) first tries a
     * MediaStoreSettings property, where the null default makes a missing one count as empty. It
     * then falls back to DeviceInfoUtils.getComponentInfo.
     */
    public static String getOaidOrFallback(Context context) {
        if (UserPreferences.getInstance().getStoredBoolean()) {
            if (DebugConfig.isDebug()) {
                String oaid = MediaStoreSettings.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                if (!TextUtils.isEmpty(oaid)) {
                    return oaid;
                }
            }
            return DeviceInfoUtils.getComponentInfo(context);
        }
        return "";
    }

    /**
     * Like getSafeSource but without the preset swap. In debug an empty stored source yields a
     * fixed decoded value, so debug calls do not reach AdConfig5.defaultSource.
     */
    public static String getOrDefaultSource(boolean isDebug) {
        if (isDebug) {
            String source = PrefsStore.getInstance().getValue();
            if (!source.isEmpty()) {
                return source;
            }
            return StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        return AdConfig5.defaultSource;
    }

    /**
     * Maps the stored debug source to a type by substring. The three contains checks run in order
     * and the first match wins, so a source holding two markers gets the earlier type. No match,
     * an empty source or a release call all return AdConfig5.defaultSourceType.
     */
    public static String getSourceType(boolean isDebug) {
        if (isDebug) {
            String source = PrefsStore.getInstance().getValue();
            if (!source.isEmpty()) {
                if (source.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (source.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                } else if (source.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    return StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
        }
        return AdConfig5.defaultSourceType;
    }

    /** Base URL of the app's server and web pages: the test one when {@code testEnv}, else production. */
    public static String getBaseUrl(boolean testEnv) {
        return testEnv ? AppConstants3.BaseUrls.testBaseUrl : AppConstants3.BaseUrls.productionBaseUrl;
    }

    /** Whether the build talks to the test environment. */
    public static boolean isTestMode() {
        return DebugConfig.getEnvironment();
    }

    /**
     * Takes effect on the next buildInfoJson call. Switching to true does not reset cachedInfo, so
     * fields cached earlier keep their first values.
     */
    public static void setEnabled(boolean enabled) {
        DeviceInfoBuilder.enabled = enabled;
    }

    /**
     * Places infoJson under a decoded key beside a constant 0 and a debug flag. If any put throws,
     * the caller gets infoJson back unwrapped, so the result may have either shape.
     */
    public static JSONObject wrapPayload(JSONObject infoJson, boolean debug) {
        JSONObject wrapper = new JSONObject();
        try {
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            // debug true gives 0 and false gives 1; buildSignString and buildSignedText use the
            // same mapping.
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), debug ? 0 : 1);
            wrapper.put(StringDecoder.decode(new byte[]{}, new byte[]{}), infoJson);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the unwrapped input is returned
            return infoJson;
        }
        return wrapper;
    }

    /**
     * Same three-field layout as wrapPayload, built with JsonWrapper's typed put methods.
     */
    public static JsonWrapper putFlagObject(JsonWrapper infoJson, boolean debug) {
        JsonWrapper wrapper = new JsonWrapper();
        try {
            wrapper.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

            wrapper.putInt(StringDecoder.decode(new byte[]{}, new byte[]{}), debug ? 0 : 1);
            wrapper.putObject(StringDecoder.decode(new byte[]{}, new byte[]{}), infoJson);
        } catch (Exception e) {
            e.printStackTrace();
            // On failure the unwrapped input is returned
            return infoJson;
        }
        return wrapper;
    }

    /**
     * With enabled set, the call goes to buildCachedInfo and nothing below runs. A null context
     * yields an empty object. A JSONException stops filling at the failing field but still returns
     * the fields added before it.
     */
    public static JSONObject buildInfoJson(Context context, boolean returnOaid, boolean isDebug) {
        if (enabled) {
            return buildCachedInfo(context, returnOaid, isDebug);
        }
        long start = SystemClock.elapsedRealtime();
        JSONObject infoJson = new JSONObject();
        if (context != null) {
            try {
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getVersionCode());
                // The plain identifier is added only when the caller asks for it and isDebug is
                // true.
                if (returnOaid && isDebug) {
                    infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getOaidOrFallback(context));
                }
                if (isDebug) {
                    try {
                        // The transformed identifier goes under its own key. If transformId
                        // throws, the raw identifier is stored under that key so the field is
                        // still present.
                        infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getIdentityService().transformId(getOaidOrFallback(context)));
                    } catch (Exception e) {
                        infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getOaidOrFallback(context));
                    }
                }
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionName(context, context.getPackageName()));
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getDeviceIdentifier(context));
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getDeviceService().getDeviceId());
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);

                // Four fields are always -1 and one holds a fixed decoded string, on both the
                // fresh and the cached path.
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));

                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig5.appId);
                // getSourceType gets the global debug flag here, not isDebug, so the two can
                // differ within one call.
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getSourceType(DebugConfig.isDebug()));

                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getTimeZoneId());
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getDeviceStatus(context));
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getDeviceSerial());
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getNetworkType(context));
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getChannel(context));

                // The OAID and CDID fields are added only when mdid info exists and the matching
                // value is non-null. The OAID written is fetched again through fetchOaid rather
                // than read from the bean.
                MdidInfoBean mdidInfoBean = ComponentManager.Companion.getInstance().getIdentityService().getMdidInfo();
                if (mdidInfoBean != null) {
                    if (mdidInfoBean.getOaid() != null) {
                        infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fetchOaid(context));
                    }
                    if (mdidInfoBean.getCdid() != null) {
                        infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mdidInfoBean.getCdid());
                    }

                }
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ResourceHelper.getInstance().getDensityScale(AppHelper.getApplication().getResources()));
                // One timestamp value is both stored and hashed, so the field and the signed time
                // match exactly.
                long timestamp = System.currentTimeMillis();
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);

                // The sign input is decoded text, the app id, decoded text, the identifier (debug
                // only), decoded text, the timestamp and two decoded pieces. For app id A,
                // identifier X and time 1000 the pieces run around A, X, 1000 in that order; with
                // isDebug false, X is left out.
                StringBuilder signBuilder = new StringBuilder();
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                signBuilder.append(AdConfig5.appId);
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isDebug) {
                    signBuilder.append(getOaidOrFallback(context));
                }
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                signBuilder.append(timestamp);
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The hash of the joined string is lowercased before it is stored.
                String sign = HashUtils.hashString(signBuilder.toString()).toLowerCase();
                infoJson.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Elapsed-time text, not used further
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String elapsedText = StringDecoder.decode(new byte[]{}, new byte[]{}) + (SystemClock.elapsedRealtime() - start);
        return infoJson;
    }

    public static JSONObject buildBasicPayload(Context context) {
        // The fresh or cached info in debug mode, without the plain identifier field.
        return buildFullPayload(context, false);
    }

    public static JSONObject buildFullPayload(Context context, boolean returnOaid) {
        // isDebug is always true here, so the transformed identifier and the identifier in the
        // sign are included.
        return buildInfoJson(context, returnOaid, true);
    }

    /**
     * Puts the info under one decoded key; if that put fails, the caller gets an empty object.
     */
    public static JSONObject buildWrappedPayload(Context context, boolean isDebug) {
        JSONObject payload = new JSONObject();
        try {
            payload.put(StringDecoder.decode(new byte[]{}, new byte[]{}), buildInfoJson(context, false, isDebug));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload;
    }

    public static JSONObject buildPayload(Context context) {
        return buildWrappedPayload(context, true);
    }

    public static boolean matchesFirstSourcePreset() {
        // True when the debug-aware source equals the first decoded preset. In a release build the
        // left side is AdConfig5.defaultSource.
        return getOrDefaultSource(DebugConfig.isDebug()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean matchesSecondSourcePreset() {
        // Same test against the second preset.
        return getOrDefaultSource(DebugConfig.isDebug()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static boolean matchesThirdSourcePreset() {
        // Same test against the third preset.
        return getOrDefaultSource(DebugConfig.isDebug()).equals(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static String buildSignString(String source, String token, String sourceType, boolean debug) {
        // Joins source, sourceType and token in that order, then decoded separators around the
        // debug flag, a constant 0 and the current time in milliseconds, so each call yields a new
        // string.
        return source + sourceType + token + StringDecoder.decode(new byte[]{}, new byte[]{}) + (debug ? 0 : 1) + StringDecoder.decode(new byte[]{}, new byte[]{}) + 0 + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
    }

    // Updates the shared cached info and returns a copy of it
    public static synchronized JSONObject buildCachedInfo(Context context, boolean returnOaid, boolean isDebug) {
        long start = SystemClock.elapsedRealtime();
        if (context != null) {
            try {
                // Fields that do not change during a run are written once, on first use. Later
                // calls keep them even if the version code or source type would now come out
                // different.
                if (cachedInfo == null) {
                    cachedInfo = new JSONObject();
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getVersionCode());
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MODEL);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionCode(context, context.getPackageName()));
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AppUtils2.getVersionName(context, context.getPackageName()));
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfo.getDeviceIdentifier(context));
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.SDK_INT);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.VERSION.RELEASE);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), -1);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), AdConfig5.appId);
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getSourceType(DebugConfig.isDebug()));
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceInfoUtils.getTimeZoneId());
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getDeviceStatus(context));
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
                }
                // Removing before the conditional put means a call without returnOaid and isDebug
                // drops an identifier that an earlier call cached.
                cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (returnOaid && isDebug) {
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getOaidOrFallback(context));
                }
                // Same removal for the transformed identifier, so a release call leaves that field
                // out.
                cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isDebug) {
                    String internalId = getOaidOrFallback(context);
                    // transformId runs only while cachedId is empty and the identifier is not.
                    // After the first success, the same transformed value is reused until
                    // clearCachedId.
                    if (TextUtils.isEmpty(cachedId) && !TextUtils.isEmpty(internalId)) {
                        cachedId = ComponentManager.Companion.getInstance().getIdentityService().transformId(internalId);
                    }
                    try {
                        // In org.json, putting a null value removes the key, so an identifier that
                        // was never transformed leaves the field absent.
                        cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cachedId);
                    } catch (Exception e) {
                        cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), internalId);
                    }
                }
                // Device id and serial are fetched only while their field is missing or empty, so
                // the first non-empty answer is kept for later calls.
                if (TextUtils.isEmpty(cachedInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getDeviceService().getDeviceId());
                }
                if (TextUtils.isEmpty(cachedInfo.optString(StringDecoder.decode(new byte[]{}, new byte[]{}), ""))) {
                    cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), getDeviceSerial());
                }
                // Network type and channel are replaced on every call.
                cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getNetworkType(context));
                cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DeviceUtils.getChannel(context));
                // The OAID and CDID fields are not removed first, so values from an earlier call
                // stay when the mdid info or its values are null now.
                MdidInfoBean mdidInfoBean = ComponentManager.Companion.getInstance().getIdentityService().getMdidInfo();
                if (mdidInfoBean != null) {
                    if (mdidInfoBean.getOaid() != null) {
                        cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), fetchOaid(context));
                    }
                    if (mdidInfoBean.getCdid() != null) {
                        cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), mdidInfoBean.getCdid());
                    }
                }
                cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ResourceHelper.getInstance().getDensityScale(AppHelper.getApplication().getResources()));
                long timestamp = System.currentTimeMillis();
                // A fresh timestamp replaces the old one, and the sign below is computed from it.
                cachedInfo.remove(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
                // Same order as the fresh-path sign, except it ends with one decoded piece after
                // the timestamp instead of two, so the two paths give different hashes for the
                // same inputs.
                StringBuilder signBuilder = new StringBuilder(StringDecoder.decode(new byte[]{}, new byte[]{}) + AdConfig5.appId
                        + StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (isDebug) {
                    signBuilder.append(getOaidOrFallback(context));
                }
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                signBuilder.append(timestamp);
                signBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                String sign = HashUtils.hashString(signBuilder.toString()).toLowerCase();
                cachedInfo.put(StringDecoder.decode(new byte[]{}, new byte[]{}), sign);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        long end = SystemClock.elapsedRealtime();

        // Returns a parsed copy, so callers can change the result without touching the shared
        // cache; if copying fails, the shared object itself is returned.
        JSONObject copy;
        try {
            copy = new JSONObject(cachedInfo.toString());
        } catch (JSONException e) {
            return cachedInfo;
        }

        // Elapsed-time text, not used further
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String elapsedText = StringDecoder.decode(new byte[]{}, new byte[]{}) + (end - start);
        return copy;
    }

    /**
     * Uses the same gating as getOaidOrFallback, but when there is no debug override it reads the
     * OAID from the identity service's mdid info.
     */
    public static String fetchOaid(Context context) {
        if (UserPreferences.getInstance().getStoredBoolean()) {
            if (DebugConfig.isDebug()) {
                String oaid = MediaStoreSettings.getInstance().getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}), null);
                if (!TextUtils.isEmpty(oaid)) {
                    return oaid;
                }
            }
            return ComponentManager.Companion.getInstance().getIdentityService().getMdidInfo().getOaid();
        }
        return "";
    }

    /**
     * Release builds use AdConfig5.defaultVersionCode; debug builds use the int parsed from
     * UserPreferences.
     */
    public static int getVersionCode() {
        if (!DebugConfig.isDebug()) return AdConfig5.defaultVersionCode;
        int updatedVersionCode = UserPreferences.getInstance().getParsedConfigInt();
        return updatedVersionCode;
    }

    public static String getDeviceSerial() {
        return ComponentManager.Companion.getInstance().getDeviceService().getSerial();
    }

    public static void clearCachedId() {
        // Sets cachedId to empty rather than null; TextUtils.isEmpty in buildCachedInfo treats
        // both the same.
        cachedId = "";
    }

    public static String getTagPrefix(boolean debug) {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static String prependSource(String source, boolean debug) {
        // The debug-aware source comes first, followed by the given string.
        return getOrDefaultSource(debug) + source;
    }

    public static String appendTimestamp(String source) {
        // Adds a decoded separator and the current time unless the source already contains the
        // decoded marker, so repeated calls add it only once. A null source is returned as is.
        if (source != null && !source.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return source + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
        }
        return source;
    }

    public static String buildSignedValue(String value, String sign, boolean debug) {
        // value becomes the token and sign becomes the source type, so the result reads source,
        // sign, value, then the flags and the time.
        return buildSignString(getOrDefaultSource(debug), value, sign, debug);
    }

    public static String buildTaggedString(int flag, String value, boolean debug) {
        // The decoded tag prefix comes before the value.
        return buildSignedText(flag, value, getTagPrefix(debug), debug);
    }

    public static String buildTaggedSign(int flag, String sign, boolean debug) {
        // The source type comes before the sign.
        return buildSignedText(flag, sign, getSourceType(debug), debug);
    }

    public static String buildTimedSign(int flag, String sign, boolean debug) {
        // The debug-aware source comes before the sign.
        return buildSignedText(flag, sign, getOrDefaultSource(debug), debug);
    }

    public static String buildRequestSign(int flag, String value) {
        // Has the shape of buildSignedText with the source as prefix but without the debug flag
        // and the constant 0. Debug mode is read from DebugConfig.
        return getOrDefaultSource(DebugConfig.isDebug()) + value + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + flag + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
    }

    public static String buildSignedText(int flag, String value, String sign, boolean debug) {
        // Builds the prefix, the value, two decoded pieces, the flag, a decoded piece, 0 for debug
        // or 1 otherwise, a decoded piece, a constant 0, a decoded piece and the current time. For
        // prefix p, value v, flag 3 and debug true, that is p, v, 3, 0, 0 and the time, with the
        // decoded pieces between them.
        return sign + value + StringDecoder.decode(new byte[]{}, new byte[]{}) + StringDecoder.decode(new byte[]{}, new byte[]{}) + flag + StringDecoder.decode(new byte[]{}, new byte[]{}) + (debug ? 0 : 1) + StringDecoder.decode(new byte[]{}, new byte[]{}) + 0 + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis();
    }
}
