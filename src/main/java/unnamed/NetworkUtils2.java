/*
 * Static network helpers: flattening multi-valued headers, reducing a URL to scheme, host and
 * port, and checking connectivity.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NetworkUtils2 {

    public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
        StringBuilder sb = new StringBuilder();
        Map<String, String> flat = new HashMap<>();
        // Each value list is joined with ";". For example, ["a", "b"] becomes "a;b", and a null or
        // empty list becomes "". The builder is reused and cleared for each entry.
        for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
            List<String> value = entry.getValue();
            sb.delete(0, sb.length());
            if (value != null && value.size() > 0) {
                for (String s : value) {
                    sb.append(s).append(";");
                }
            }
            if (sb.length() > 0) {
                // Drops the trailing separator added after the last value.
                sb.deleteCharAt(sb.length() - 1);
            }
            flat.put(entry.getKey(), sb.toString());
        }
        return flat;
    }

    public static String extractOrigin(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        try {
            URL u = new URL(url);
            // getPort returns -1 when the URL has no explicit port, so no port is appended then.
            int port = u.getPort();
            StringBuilder sb = new StringBuilder();
            sb.append(u.getProtocol()).append("://").append(u.getHost()).append(port != -1 ? ":" + port : "");
            return sb.toString();
        } catch (Exception e) {}
        // A malformed URL is returned unchanged.
        return url;
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, which yields false.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
