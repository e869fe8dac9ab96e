/*
 * Drives app startup through one shared instance in two phases. onAppCreate sets up storage,
 * launch counting, Umeng pre-init, log filtering and foreground tracking. initWithConfig then
 * stores the LaunchConfig, starts SDKs and analytics, pre-initializes ads and routing, and
 * registers SDK version super properties. The full start (startApp) covers main-page ads, push,
 * crash reporting, auto login, launch reporting and the analytics profile. It runs either inside
 * initWithConfig when the stored preference flag is true, or later from onPrivacyAgreed, which
 * skips it once started is set.
 */
package unnamed;

import android.app.Application;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.MetaDataUtils;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;
import com.umeng.umcrash.UMCrashCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class AppBootstrap {
    /**
     * Filled from InstanceHolder when this class is initialized, so the constructor runs then and
     * AppHelper.getApplication() must already return the application at that moment.
     */
    private static final AppBootstrap instance = InstanceHolder.getInstance();
    // Set once the full startup has run, so it only runs once
    private static boolean started = false;
    /**
     * Captured once in the constructor; some init steps use it while others call
     * AppHelper.getApplication() again.
     */
    private final Application application;
    /**
     * Null until initWithConfig stores it; initRouter and initMainPage write activityClass into
     * it, so they fail if called earlier.
     */
    private LaunchConfig launchConfig;

    /**
     * Sends a tracking event keyed by the user id, or by the device id when no user id exists,
     * then runs main-page ad init, push init and launch post-init in that order.
     */
    private void initMainPage() {
        String designatorCodeResult = ComponentManager.Companion.getInstance().getUserService().getUserId();
        String deviceId = TextUtils.isEmpty(designatorCodeResult) ? DeviceInfo.getDeviceId(AppHelper.getApplication()) : designatorCodeResult;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), deviceId);
            SensorsDataAPI.sharedInstance().track(StringDecoder.decode(new byte[]{}, new byte[]{}), jsonObject);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The ad service is configured with false here before init, whereas initRouter configures
        // it with true before preInit.
        ComponentManager.Companion.getInstance().getAdService().configure(application, false);
        // Set before init so the ad service gets MainActivity in the same config object it
        // received in preInit.
        launchConfig.activityClass = MainActivity.class;
        ComponentManager.Companion.getInstance().getAdService().init(application, launchConfig);
        ComponentManager.Companion.getInstance().getPushService().init(AppHelper.getApplication());
        startPostInit();
    }

    /**
     * Runs from onAppCreate, so only Umeng pre-initialization happens here; the full
     * UMConfigure.init waits for initUmengCrash.
     */
    private void preInitUmeng() {
        UMConfigure.setLogEnabled(DebugConfig.isDebug());

        String channel = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // String.valueOf turns a null device id into the text "null" instead of passing null.
        String umId = String.valueOf(DeviceInfo.getDeviceId(application));
        UMConfigure.preInit(application, channel, umId);

        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public static AppBootstrap getInstance() {
        return instance;
    }

    /**
     * Completes Umeng init and ties crash reports to the app version and an AB value, which
     * AppVersionRecorder also stores with the device id.
     */
    private void initUmengCrash() {
        String umId = String.valueOf(DeviceInfo.getDeviceId(AppHelper.getApplication()));
        String versionCode = Integer.toString(AppUtils2.getVersionCode(AppHelper.getApplication(), AppHelper.getApplication().getPackageName()));
        String versionName = AppUtils2.getVersionName(AppHelper.getApplication(), AppHelper.getApplication().getPackageName());
        // Debug builds take the value from UserPreferences, release builds the fixed
        // AdConfig5.defaultVersion; final so the crash callback below can capture it.
        final String abResult = Integer.toString(DebugConfig.isDebug() ? UserPreferences.getInstance().getParsedConfigInt() : AdConfig5.defaultVersion);
        String channel = MetaDataUtils.getMetaDataInApp(StringDecoder.decode(new byte[]{}, new byte[]{}));
        UMConfigure.init(AppHelper.getApplication(), channel, umId, UMConfigure.DEVICE_TYPE_PHONE, AdConfig5.pushSecret);
        UMCrash.setAppVersion(versionName, abResult, versionCode);
        UMCrash.registerUMCrashCallback(new UMCrashCallback() {
            @Override
            public String onCallback() {
                // Each callback returns the same decoded prefix followed by abResult.
                return StringDecoder.decode(new byte[]{}, new byte[]{}) + abResult;
            }
        });
        AppVersionRecorder.getInstance().record(umId, versionName, abResult);
    }

    /**
     * Callers set started before calling this. Order: main page, then Umeng crash, then login,
     * launch reporting, Sensors identity and profile, and the message service last.
     */
    private void startApp() {
        initMainPage();
        initUmengCrash();

        // Auto login only when a token exists and the stored date is not stale.
        if (!TextUtils.isEmpty(ComponentManager.Companion.getInstance().getUserService().getToken()) && !UserPreferences.getInstance().isDateStale()) {
            ComponentManager.Companion.getInstance().getAppService().autoLogin();
        }

        // openApp was already called in initWithConfig, so it runs again here.
        ComponentManager.Companion.getInstance().getAppService().openApp();
        ComponentManager.Companion.getInstance().getReportService().reportLaunch();
        String deviceId = DeviceInfoBuilder.getOaidOrFallback(AppHelper.getApplication());
        // Identity is the AdConfig5 prefix, a decoded string, then the OAID or its fallback.
        SensorsDataAPI.sharedInstance().identify(AdConfig5.identityPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + deviceId);
        try {
            JSONObject param = new JSONObject();
            // An empty id skips the derived fields, which also keeps charAt(length - 1) in range;
            // the manufacturer is sent either way.
            if (!TextUtils.isEmpty(deviceId)) {
                // Profile values derived from the device id and its last character
                char lastValidOaidCharSafe = Character.toLowerCase(deviceId.charAt(deviceId.length()-1));
                int v1 = KeyValidator.encodeChar(lastValidOaidCharSafe);
                int v2 = KeyValidator.encodeString(deviceId);
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), lastValidOaidCharSafe);
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), v1);
                param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), v2);
            }
            param.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Build.MANUFACTURER);
            Analytics.sendProfile(param, true);
        } catch (Exception e) {

        }
        ComponentManager.Companion.getInstance().getMessageService().init(application);
    }

    /**
     * Ad pre-init half: configure, routing init, then preInit with launchConfig; debug builds
     * register this device as an ad test device, and launch preload comes last.
     */
    private void initRouter() {
        ComponentManager.Companion.getInstance().getAdService().configure(application, true);
        new RouterInitializer().init();
        launchConfig.activityClass = MainActivity.class;
        ComponentManager.Companion.getInstance().getAdService().preInit(application, launchConfig);
        if (DebugConfig.isDebug()) {
            ComponentManager.Companion.getInstance().getAdService().setTestDeviceId(DeviceInfoBuilder.getOaidOrFallback(application));
        }
        ComponentManager.Companion.getInstance().getLaunchService().preload(application);
    }

    private void initAdConfig() {
        // Built disabled with level 0, 7 retries and a decoded tag; the filter below decides only
        // by debug mode, ignoring level and message.
        LogConfig logConfig = LogConfig.create().setEnabled(false).setLevel(0).setMaxRetries(7).setTag(StringDecoder.decode(new byte[]{}, new byte[]{})).build();
        Logger2.setFilter(new RequestInterceptor(logConfig) {
            @Override
            public boolean shouldIntercept(int level, @Nullable String msg) {
                return DebugConfig.isDebug();
            }
        });
    }

    private void warmUp() {
        ComponentManager.Companion.getInstance().getWarmUpService().warmUp();
    }

    /**
     * Second phase, after onAppCreate. The config is stored first because initRouter and startApp
     * read it.
     */
    public void initWithConfig(LaunchConfig launchConfig) {
        this.launchConfig = launchConfig;
        ComponentManager.Companion.getInstance().getAppService().openApp();
        SdkInitializer.init(application);
        Analytics.init(application);

        // The user-info refresh is posted from inside the async task, which also clears the
        // default SharedPreferences.
        AdTaskRunner.runAsync(() -> {
            AdTaskRunner.post(() -> ComponentManager.Companion.getInstance().getUserService().refreshUserInfo());
            SharedPrefs.clearDefaultPrefs();
        });
        initRouter();

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getAdService().getSDKVersionCode());
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), ComponentManager.Companion.getInstance().getAdService().getSDKVersionName());
            // SDK version code and name become Sensors super properties attached to later events.
            SensorsDataAPI.sharedInstance().registerSuperProperties(jsonObject);
        } catch (JSONException e) {
        }

        // With the stored flag true, the full start runs now and started blocks a second run from
        // onPrivacyAgreed; otherwise startApp waits for onPrivacyAgreed.
        if (UserPreferences.getInstance().getStoredBoolean()) {
            started = true;
            startApp();
        }
        // Warm-up runs in both cases, after the optional start.
        warmUp();
    }

    /**
     * First phase; needs no LaunchConfig, so it can run before initWithConfig.
     */
    public void onAppCreate() {
        MmkvManager.getInstance().init();
        AppStateCache.incrementLaunchCount();
        preInitUmeng();
        initAdConfig();
        AppForegroundMonitor.getInstance().init(application);
    }

    private AppBootstrap() {
        this.application = AppHelper.getApplication();
    }

    public void startPostInit() {
        ComponentManager.Companion.getInstance().getLaunchService().postInit();
    }

    /**
     * Returns at once if started is already set. Otherwise persists the flag via setStoredTrue,
     * runs startApp, then enables Sensors data collection and sets the identity again as startApp
     * did.
     */
    public void onPrivacyAgreed() {
        if (started) {
            return;
        }
        started = true;
        UserPreferences.getInstance().setStoredTrue();
        startApp();
        SensorsDataAPI.sharedInstance().enableDataCollect();
        SensorsDataAPI.sharedInstance().identify(AdConfig5.identityPrefix + StringDecoder.decode(new byte[]{}, new byte[]{}) + DeviceInfoBuilder.getOaidOrFallback(AppHelper.getApplication()));
    }

    /**
     * Its static field creates the single AppBootstrap on first access, which happens during
     * AppBootstrap's own static initialization.
     */
    public static class InstanceHolder {
        private static final AppBootstrap instance = new AppBootstrap();

        private InstanceHolder() {
        }

        public static AppBootstrap getInstance() {
            return instance;
        }
    }
}
