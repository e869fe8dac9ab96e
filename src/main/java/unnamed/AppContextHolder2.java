/*
 * Static access point for the Application, which comes from AppHelper, and for the InitConfig
 * stored by setInitConfig. Its helpers read package, ABI, network, debug and device information.
 * Every config-view getter returns that same InitConfig, so all of them reflect the latest
 * setInitConfig call. Getters that delegate to the config return null or false until it is set.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;

import com.blankj.utilcode.util.NetworkUtils;

import org.json.JSONObject;

/**
 * Hands the ad and statistics code the Application (AppHelper's) and holds the ad SDK's InitConfig.
 * The config views (app info, SDK info, settings, user) are all the one InitConfig.
 */
public class AppContextHolder2 {
    private static final AppContextHolder2 INSTANCE = new AppContextHolder2();

    /**
     * Static rather than held on the singleton; only getAppSid and getBaiduAppSid need an
     * instance, and they still read this static field.
     */
    private static InitConfig initConfig;

    private AppContextHolder2() {
    }

    public static AppContextHolder2 getInstance() {
        return INSTANCE;
    }

    public static Application getApplication() {
        return AppHelper.getApplication();
    }

    public static Context getContext() {
        return getApplication();
    }

    public static Context getAppContext() {
        return getApplication();
    }

    /**
     * Replaces any earlier config. The field is neither volatile nor synchronized, so set it
     * before other threads start reading config.
     */
    public static void setInitConfig(InitConfig config) {
        initConfig = config;
    }

    public static InitConfig getInitConfig() {
        return initConfig;
    }

    public static InitConfig getAppInfo() {
        return initConfig;
    }

    public static InitConfig getSdkInfo() {
        return initConfig;
    }

    public static InitConfig getAppConfig() {
        return initConfig;
    }

    public static InitConfig getConfig() {
        return initConfig;
    }

    public static InitConfig getSettings() {
        return initConfig;
    }

    public static InitConfig getUser() {
        return initConfig;
    }

    public static AbiNames getAbiNames() {
        // Null before setInitConfig, so callers must handle a missing ABI list.
        return initConfig != null ? initConfig.getAbiNames() : null;
    }

    /**
     * Before setInitConfig this is a no-op and the value is lost, not kept for later.
     */
    public static void setCdid(String value) {
        if (initConfig != null) initConfig.setCdid(value);
    }

    /** "64" on a 64-bit process, else "32". */
    public static String getCurrentAbi() {
        // Process.is64Bit needs API 23, so older devices always report "32" whatever the process
        // is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Process.is64Bit() ? "64" : "32";
        }
        return "32";
    }

    public static String getAppName() {
        Application app = getApplication();
        // The Application is dereferenced directly, so this and getBuildNumber throw
        // NullPointerException if called before AppHelper.init.
        return PackageUtils.getAppName(app, app.getPackageName());
    }

    public static int getBuildNumber() {
        Application app = getApplication();
        return PackageUtils.getVersionCode(app, app.getPackageName());
    }

    public static boolean isNetworkAvailable() {
        return NetworkUtils.isConnected();
    }

    public static boolean isDebug() {
        return DebugConfig.isDebug();
    }

    public static boolean isDebugMode() {
        return DebugConfig.isDebug();
    }

    public static String getEnvironment() {
        // "test" whenever DebugConfig reports debug, otherwise "production"; isDebug and
        // isDebugMode give the same flag.
        return DebugConfig.isDebug() ? "test" : "production";
    }

    public static String getDeviceId(Context context) {
        return DeviceInfo.getDeviceId(context);
    }

    public static String getAppId() {
        return initConfig != null ? initConfig.getAppId() : null;
    }

    public static String getAppKey() {
        return initConfig != null ? initConfig.getAppKey() : null;
    }

    public static String getBaseUrl() {
        return initConfig != null ? initConfig.getBaseUrl() : null;
    }

    public static JSONObject getExtraInfo() {
        return initConfig != null ? initConfig.getExtraInfo() : null;
    }

    public static boolean isAutoTrackEnabled() {
        return initConfig != null && initConfig.isAutoTrackEnabled();
    }

    public static boolean isCrashReportEnabled() {
        return initConfig != null && initConfig.isCrashReportEnabled();
    }

    public static boolean isReportEnabled() {
        return initConfig != null && initConfig.isReportEnabled();
    }

    public static boolean isStandardCheckEnabled() {
        return initConfig != null && initConfig.isStandardCheckEnabled();
    }

    public String getAppSid() {
        // Null before setInitConfig.
        return initConfig != null ? initConfig.getAppSid() : null;
    }

    public String getBaiduAppSid() {
        // Returns the same value as getAppSid.
        return initConfig != null ? initConfig.getAppSid() : null;
    }
}
