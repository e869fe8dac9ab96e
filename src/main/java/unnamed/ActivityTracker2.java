/*
 * Sends four one-shot start-up analytics events through SensorsDataAPI: launch (type 1), visit
 * (type 2), splash (type 3) and entry (type 4). Each is guarded by its own AtomicBoolean, so
 * repeated calls send it once; reset clears the launch, visit and splash flags but not the entry
 * flag. All state is static and is filled by the setters before the reports read it.
 * buildEventProperties supplies the shared properties and trackEvent sends them. The splash event
 * waits for a prerequisite, visit when isEnabled is true and launch otherwise; an early call sets
 * pendingTrack so the prerequisite report calls it again.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.JsonUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 描述：App 启动/首页/开屏等埋点跟踪
 */
public class ActivityTracker2 {

    private static String passState = "";
    private static long privacyAgreeTime;
    private static long elapsedMillis;
    /**
     * compareAndSet on these flags lets only one caller win, so each report is sent once even if
     * several threads race.
     */
    private static AtomicBoolean launchReported = new AtomicBoolean(false);
    private static AtomicBoolean pointReported = new AtomicBoolean(false);
    private static AtomicBoolean splashReported = new AtomicBoolean(false);
    private static AtomicBoolean entryReported = new AtomicBoolean(false);
    /**
     * Set when the splash report arrives before its prerequisite; reportLaunch and reportVisit
     * read it to replay that report.
     */
    public static final AtomicBoolean pendingTrack = new AtomicBoolean(false);
    private static String homePageType = "";
    private static String homePageUrl = "";
    /**
     * Null means the preference has not been read yet; reset puts it back to null so the next
     * isEnabled reads it again.
     */
    private static Boolean cachedEnabled = null;
    /**
     * Null leaves the matching property out of the launch event; true also adds the related
     * detail.
     */
    private static Boolean desktopPaper = null;
    private static String desktopPaperSetting = "";
    private static Boolean desktopComponent = null;

    /**
     * Baseline for recordElapsedTime, so it has to be set before that call.
     */
    public static void setPrivacyAgreeTime(long v) {
        privacyAgreeTime = v;
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String s1 = StringDecoder.decode(new byte[]{}, new byte[]{}) + v;
    }

    public static void reportSplashEvent() {
        // Example: with isEnabled true and reportVisit not yet run, this only sets pendingTrack
        // and returns; the later reportVisit sees the flag and calls back here.
        if (isEnabled()) {
            if (!pointReported.get()) {
                pendingTrack.set(true);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return;
            }
        } else if (!launchReported.get()) {
            pendingTrack.set(true);
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return;
        }
        // Reached only once the prerequisite has been sent; the flag then lets the event go out a
        // single time.
        if (splashReported.compareAndSet(false, true)) {
            JSONObject p = buildEventProperties(3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), homePageType);
                // An empty url is left out, and setHomePage never overwrites a stored url with an
                // empty one.
                if (!TextUtils.isEmpty(homePageUrl)) {
                    p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), homePageUrl);
                }
            } catch (Exception e) { e.printStackTrace(); }
            // A failed put is only printed, so the event is still sent with whatever properties
            // were added before it.
            trackEvent(p);
        }
    }

    private static void trackEvent(final JSONObject jsonObject) {
        // All four reports are sent through this single call.
        SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        if (DebugConfig.isDebug()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String s1 = StringDecoder.decode(new byte[]{}, new byte[]{}) + JsonUtils.formatJson(jsonObject.toString());
        }
    }

    public static void reportLaunch() {
        if (launchReported.compareAndSet(false, true)) {
            JSONObject p = buildEventProperties(1, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                // With desktopPaper null both properties are omitted; with false only the flag is
                // sent; with true the stored setting is sent too.
                if (desktopPaper != null) {
                    p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), desktopPaper);
                    if (desktopPaper) {
                        p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), desktopPaperSetting);
                    }
                }
                if (desktopComponent != null) {
                    p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), desktopComponent);
                    if (desktopComponent) {
                        // The value sent depends on whether SystemChecks.INSTANCE.isGranted
                        // returns true for the application.
                        String calType = SystemChecks.INSTANCE.isGranted(AppHelper.getApplication()) ?
                                StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
                        p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), calType);
                    }
                }
            } catch (Exception e) { e.printStackTrace(); }
            trackEvent(p);
            // When the feature is off, the splash event waits on this launch event, so a splash
            // call that came earlier is replayed here.
            if (!isEnabled() && pendingTrack.get()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                reportSplashEvent();
            }
        }
    }

    /**
     * Clearing cachedEnabled forces isEnabled to read the preference again, and a zero
     * elapsedMillis lets recordElapsedTime measure again.
     */
    public static void reset() {
        launchReported.set(false);
        pointReported.set(false);
        splashReported.set(false);
        cachedEnabled = null;
        desktopPaper = null;
        desktopComponent = null;
        desktopPaperSetting = "";
        elapsedMillis = 0L;
    }

    public static void setDesktopPaper(Boolean enable) {
        desktopPaper = enable;
    }

    /**
     * startTimes falls back to 1 when the cache is null or holds zero or less; a cached 5 stays 5.
     */
    public static JSONObject buildEventProperties(int type, String stage) {
        JSONObject p = new JSONObject();
        try {
            p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), stage);
            p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), type);
            AppStartCacheBean cache = AppStateCache.getAppStartCache();
            int startTimes = (cache != null && cache.startTimes > 0) ? cache.startTimes : 1;
            p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), startTimes);
            p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), isEnabled());
        } catch (Exception e) { e.printStackTrace(); }
        return p;
    }

    public static void setDesktopPaperSetting(String type) {
        desktopPaperSetting = type;
    }

    public static void reportEntry() {
        if (entryReported.compareAndSet(false, true)) {
            JSONObject p = buildEventProperties(4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                // Both values depend on permission checks made when the event is built, not on
                // stored state.
                String perm = RomPermissionHelper.INSTANCE.checkPermission(AppHelper.getApplication()) ?
                        StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
                p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), perm);
                String cal = SystemChecks.INSTANCE.isGranted(AppHelper.getApplication()) ?
                        StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
                p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), cal);
            } catch (Exception e) { e.printStackTrace(); }
            trackEvent(p);
        }
    }

    public static void setDesktopComponent(Boolean enable) {
        desktopComponent = enable;
    }

    public static void reportVisit() {
        if (pointReported.compareAndSet(false, true)) {
            JSONObject p = buildEventProperties(2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            try {
                p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), passState);
                // Only added after recordElapsedTime has stored a positive value.
                if (elapsedMillis > 0L) {
                    p.put(StringDecoder.decode(new byte[]{}, new byte[]{}), elapsedMillis);
                }
            } catch (Exception e) { e.printStackTrace(); }
            trackEvent(p);
            // Mirrors reportLaunch: with the feature on, the splash event waits on this visit
            // event.
            if (isEnabled() && pendingTrack.get()) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                reportSplashEvent();
            }
        }
    }

    /**
     * The first result is kept, so later preference changes are not seen until reset.
     */
    public static boolean isEnabled() {
        if (cachedEnabled == null) {
            cachedEnabled = UserPreferences.getInstance().isFeatureStored();
        }
        return cachedEnabled;
    }

    public static void setHomePage(String type, String url) {
        homePageType = type;
        if (!TextUtils.isEmpty(url)) {
            homePageUrl = url;
        }
    }

    /**
     * Only the first call after reset measures; privacyAgreeTime 1000 and now 4500 give 3500, and
     * later calls keep 3500.
     */
    public static void recordElapsedTime() {
        if (elapsedMillis == 0L) {
            elapsedMillis = System.currentTimeMillis() - privacyAgreeTime;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String s1 = StringDecoder.decode(new byte[]{}, new byte[]{}) + elapsedMillis;
        }
    }

    /**
     * reportVisit reads this value, so it must be set before that event is sent to appear in it.
     */
    public static void setPassState(String s) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String s1 = StringDecoder.decode(new byte[]{}, new byte[]{}) + s;
        passState = s;
    }
}
