/*
 * Static helpers with three jobs. They read ANDROID_ID through a given Context, check connectivity
 * through AppContextHolder2's context, and keep the latest AdConfig2 in a volatile slot.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

/**
 * Network state, the device's ANDROID_ID, and the last ad configuration the server sent.
 */
public final class NetworkUtil {
    /**
     * setAdConfig replaces it wholesale, and volatile makes every thread read the last reference
     * written.
     */
    private static volatile AdConfig2 adConfig;

    private NetworkUtil() {
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static boolean isConnected() {
        Context context = AppContextHolder2.getContext();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Having no ConnectivityManager or no active network both count as disconnected.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void setAdConfig(AdConfig2 config) {
        adConfig = config;
    }

    // Null until a configuration has been loaded
    public static AdConfig2 getAdConfig() {
        return adConfig;
    }
}
