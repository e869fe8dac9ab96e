/*
 * Finds the device's IPv4 address on the active network. On mobile it scans network interfaces; on
 * Wi-Fi it reads the address from WifiManager. No connection or any other network type returns
 * null.
 */
package unnamed;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class NetworkUtils3 {
    public static String getIpAddress2() {


        NetworkInfo activeNetwork = ((ConnectivityManager) AppHelper.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            if (activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
                return getMobileIpAddress();
            } else if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {

                WifiManager wifiManager = (WifiManager) AppHelper.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();

                return formatIpAddress(wifiInfo.getIpAddress());

            }
        }
        return null;
    }

    /**
     * Emits the lowest byte first, because WifiInfo stores the first octet in the low byte.
     * Example: 0x0101A8C0 yields 192, 168, 1, 1 in that order. Masking each shift with 0xFF keeps
     * a negative int from producing negative parts.
     */
    public static String formatIpAddress(int ipAdress) {

        return (ipAdress & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) + (ipAdress >> 8 & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) + (ipAdress >> 16 & 0xFF) + StringDecoder.decode(new byte[]{}, new byte[]{}) + (ipAdress >> 24 & 0xFF);
    }

    /**
     * Re-checks that the active network is mobile, then returns the first non-loopback IPv4
     * address in interface enumeration order. A SocketException is printed and null is returned,
     * as it is when no address qualifies.
     */
    public static String getMobileIpAddress() {
        NetworkInfo activeNetwork = ((ConnectivityManager) AppHelper.getApplication().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected() && activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE) {
            try {
                for (Enumeration<NetworkInterface> enNetI = NetworkInterface.getNetworkInterfaces(); enNetI.hasMoreElements(); ) {
                    NetworkInterface netI = enNetI.nextElement();
                    for (Enumeration<InetAddress> enumIpAddr = netI.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if ((!inetAddress.isLoopbackAddress()) && (inetAddress instanceof Inet4Address)) {
                            return inetAddress.getHostAddress();
                        }
                    }
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }
        }
        return null;
    }
}
