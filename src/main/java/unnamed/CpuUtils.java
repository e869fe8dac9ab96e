/*
 * Static helpers that answer single questions about the device and the app through platform APIs.
 * Most use the context from AppContextHolder2 when the caller passes none. None of them keeps
 * state.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.webkit.WebSettings;

/**
 * Device and app facts sent with attribution requests.
 */
public final class CpuUtils {
    private static final String HMS_PACKAGE = "com.huawei.hwid";

    private CpuUtils() {
    }

    public static String getWebUserAgent() {
        try {
            // Any exception from the WebView lookup gives null, so callers must accept a missing
            // user agent.
            return WebSettings.getDefaultUserAgent(AppContextHolder2.getContext());
        } catch (Exception e) {
            return null;
        }
    }

    public static String getHttpUserAgent() {
        // Null when the property is not set.
        return System.getProperty("http.agent");
    }

    public static long getInstallTime(Context context) {
        return PackageUtils.getFirstInstallTime(context);
    }

    public static boolean isDevelopmentSettingsEnabled(Context context) {
        // An absent setting reads as 0, so a missing value counts as disabled; the same holds for
        // ADB_ENABLED below.
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.DEVELOPMENT_SETTINGS_ENABLED, 0) != 0;
    }

    public static boolean isUsbDebugEnabled(Context context) {
        return Settings.Global.getInt(context.getContentResolver(), Settings.Global.ADB_ENABLED, 0) != 0;
    }

    public static boolean isSimCardReady() {
        TelephonyManager tm = (TelephonyManager) AppContextHolder2.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // No telephony service, or any SIM state other than ready, gives false.
        return tm != null && tm.getSimState() == TelephonyManager.SIM_STATE_READY;
    }

    // A debuggable build of the app
    public static boolean isSupported(Context context) {
        // A null context gives false instead of throwing.
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isHmsAvailable() {
        return PackageUtils.isAppInstalled(AppContextHolder2.getContext(), HMS_PACKAGE);
    }

    public static int getCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
