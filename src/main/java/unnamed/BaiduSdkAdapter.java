/*
 * Ad source that sets up the Baidu ad SDK and the MdidSdkHelper device-ID helper when requestAd
 * gets a config with a non-empty app SID. It also sets the SDK's permission flags once, on the
 * first activity attach, on Android M and later. requestAd works out the current process name. On
 * Android P and later it gives WebView a per-process data directory suffix outside the main
 * process, and it starts the ad SDK only in processes whose name begins with the package name.
 * Only ad types 5 and 6 count as enabled, though every type is reported as supported.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.bun.miitmdid.core.MdidSdkHelper;
import com.bun.miitmdid.interfaces.IdSupplier;

public class BaiduSdkAdapter extends AdSource {

    private static final String SDK_NAME = "baidu";
    private static final String APP_LIST_PERMISSION_KEY = "key_has_request_app_list_permission";
    /**
     * Cleared after the first onActivityAttached call whatever the SDK level, so later attaches
     * skip requestPermissions.
     */
    private boolean firstAttach = true;

    /**
     * 获取进程名
     */
    private String getProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // Finds the entry whose pid equals this process's pid. Returns null when context is null
        // or when no entry matches.
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses()) {
            if (processInfo.pid == android.os.Process.myPid()) {
                return processInfo.processName;
            }
        }
        return null;
    }

    @Override
    public void requestAd(Context context, InitConfig adRequestInfo) {
        String appSid = adRequestInfo.getAppSid();
        if (!TextUtils.isEmpty(appSid)) {
            String processName = PackageUtils.getProcessName(context);
            // From API 28, WebView data directories cannot be shared between processes. A suffix
            // is set only when the process name differs from the package name, e.g. a process
            // named after the package plus ":remote" gets that full name as its suffix.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.P) {
                if (!context.getPackageName().equals(processName)) {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
            // A null name skips SDK setup. A child process named with the package plus a ":"
            // suffix still passes startsWith, so the SDK is set up and loading starts there too.
            if (processName != null && processName.startsWith(context.getPackageName())) {
                initBaiduSdk(context, adRequestInfo);
                startLoading();
            }
            try {
                // Runs on every call with a non-empty SID, even in processes skipped above. Any
                // Throwable, including a class missing at runtime, is caught and printed rather
                // than ending requestAd.
                int ret = MdidSdkHelper.InitSdk(AppContextHolder2.getContext(), true,
                        BaiduSdkAdapter::logOaid);
                DebugLog.printInfoQuiet("", "" + ret);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        } else {
            DebugLog.printErrorQuiet(null, "");
        }
    }

    /**
     * 初始化百度SDK
     */
    private void initBaiduSdk(Context context, InitConfig adRequestInfo) {
        BDAdConfig adConfig = new BDAdConfig.Builder()
                .setAppName(AppContextHolder2.getAppName())
                .setAppsid(adRequestInfo.getAppSid())
                .build(context.getApplicationContext());
        adConfig.init();
        // Set after init(), turning on the device-ID flag unconditionally, whatever
        // requestPermissions did.
        MobadsPermissionSettings.setPermissionReadDeviceID(true);
    }

    /**
     * 申请权限
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestPermissions(Activity activity) {
        String readPhoneStatePermission = "android.permission.READ_PHONE_STATE";
        // Each flag is switched on when the matching runtime permission is not granted. For
        // location, missing either the fine or the coarse permission is enough.
        if (activity.checkSelfPermission(readPhoneStatePermission) !=
                PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionReadDeviceID(true);
        }
        String storagePermission = "android.permission.WRITE_EXTERNAL_STORAGE";
        if (activity.checkSelfPermission(storagePermission) !=
                PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionStorage(true);
        }
        String locationPermission = "android.permission.ACCESS_FINE_LOCATION";
        String coarseLocationPermission = "android.permission.ACCESS_COARSE_LOCATION";
        if (activity.checkSelfPermission(locationPermission) != PackageManager.PERMISSION_GRANTED
                || activity.checkSelfPermission(coarseLocationPermission) !=
                PackageManager.PERMISSION_GRANTED) {
            MobadsPermissionSettings.setPermissionLocation(true);
        }
        PreferenceStore preferenceHelper = new PreferenceStore(activity, "baidu_sdk");
        // The stored key persists across launches in the "baidu_sdk" preferences, so the app-list
        // flag is set only on the first run that reaches this point.
        if (!preferenceHelper.getBoolean(APP_LIST_PERMISSION_KEY, false)) {
            preferenceHelper.putBoolean(APP_LIST_PERMISSION_KEY, true);
            MobadsPermissionSettings.setPermissionAppList(true);
            return;
        }
    }

    @Override
    public String getAdSourceName() {
        return SDK_NAME;
    }

    /**
     * Callback passed to MdidSdkHelper.InitSdk. isSupported is ignored, and the OAID is logged
     * only when a supplier arrives.
     */
    private static void logOaid(boolean isSupported, IdSupplier oaidSupplier) {
        if (oaidSupplier != null) {
            String oaid = oaidSupplier.getOAID();
            DebugLog.printWarn(null, "oaid=" + oaid);
        }
    }

    @Override
    public void onActivityAttached(Activity activity) {
        super.onActivityAttached(activity);
        if (firstAttach && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(activity);
        }
        firstAttach = false;
    }

    @Override
    public boolean isSupported(int adType) {
        return true;
    }

    @Override
    public boolean isEnabled(int adType) {
        // Only types 5 and 6 are enabled, even though isSupported accepts every type.
        return adType == 6 || adType == 5;
    }
}
