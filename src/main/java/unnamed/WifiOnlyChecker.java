/*
 * Allows ads only when the active network is not Wi-Fi. isAllowed reads connectivity and stores
 * the result in wifiConnected, which canLoad and canShow then reuse. Until isAllowed runs,
 * wifiConnected is false, so both return true.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class WifiOnlyChecker extends AdRestriction {
    private boolean wifiConnected;

    private boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
            ActivityTracker.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        // Having no active network counts as not on Wi-Fi.
        return null != networkInfo && networkInfo.isConnected() && networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    @Override
    public boolean isAllowed(UpdateInfo updateInfo) {
        wifiConnected = isWifiConnected();
        return !wifiConnected;
    }

    @Override
    public boolean canLoad() {
        // Returns the result saved by the last isAllowed call, without checking the network again.
        return !wifiConnected;
    }

    @Override
    public boolean canShow() {
        return !wifiConnected;
    }
}
