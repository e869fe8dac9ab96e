/*
 * Contract a WebView host implements to serve cached or intercepted resources, and to load or post
 * URLs with extra headers. It also covers storing values, reacting to finished pages, and being
 * switched off, cleared or released.
 */
package unnamed;

import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

public interface WebViewCallbacks {
    File getCacheDirectory();

    void storeValue(String key, String value);

    WebResourceResponse interceptWebRequest(WebResourceRequest request);

    void release();

    InputStream openStream(String url);

    void loadUrlWithHeaders(WebView webView, String url, Map<String, String> headers);

    WebResourceResponse interceptRequest(String url);

    void onPageFinished(WebView webView, String url);

    void setEnabled(boolean enabled);

    void postData(String url, Map<String, String> headers, String body);

    void clearData();
}
