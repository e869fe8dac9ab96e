/*
 * Gathers values for requests: a USB-debugging flag from CpuUtils, the active network's transport
 * from ConnectivityManager, and the channel from AppHelper.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/**
 * Device facts sent with the app's requests.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /** 1 while USB debugging is on, else 0. */
    public static int getDeviceStatus(Context context) {
        try {
            // Any exception while reading the flag reports 0, the same as debugging off.
            return CpuUtils.isUsbDebugEnabled(context) ? 1 : 0;
        } catch (Exception e) {
            return 0;
        }
    }

    /** "wifi", "mobile", "ethernet", "other" or "none". */
    public static String getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return "none";
        }
        // No active network gives null capabilities and so "none". getActiveNetwork needs API 23
        // and the ACCESS_NETWORK_STATE permission.
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        if (capabilities == null) {
            return "none";
        }
        // Check order settles overlaps: a network with both Wi-Fi and cellular transports reports
        // "wifi".
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
            return "wifi";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
            return "mobile";
        }
        if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
            return "ethernet";
        }
        return "other";
    }

    /** Takes the user agent the app's WebViews send; nothing reads it, so it is not kept. */
    public static void setChannel(String userAgent) {
    }

    /** The install channel of the app. */
    public static String getChannel(Context context) {
        // Comes from AppHelper.getChannelId, a different source from the ChannelReader that
        // DeviceInfo.getDeviceChannel uses.
        return AppHelper.getChannelId();
    }
}
