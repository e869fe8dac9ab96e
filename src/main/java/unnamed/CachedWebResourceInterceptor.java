/*
 * Routes the web-resource hooks of a shared singleton to a WebViewCallbacks object that setConfig
 * takes from a WebViewConfig.Builder. Until callbacks are set, each forwarding method does nothing
 * or returns null, so the WebView falls back to its normal handling. clearData is the one hook
 * that skips the callbacks and always clears CacheManager2. Each forwarding method copies the
 * callbacks field into a local, then checks it and calls through that single reference.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import java.io.File;
import java.io.InputStream;
import java.util.Map;

/**
 * WebView的资源拦截器
 * 将调用转交给配置中提供的回调处理
 */
public class CachedWebResourceInterceptor extends WebResourceDelegate {

    /**
     * Null until setConfig receives a non-null builder; a later setConfig replaces it, and a
     * builder whose getCallbacks() returns null turns forwarding off again.
     */
    private WebViewCallbacks delegate2;
    /**
     * Marked volatile so that the double-checked locking in getInstance2 never publishes a partly
     * constructed instance to another thread.
     */
    private static volatile CachedWebResourceInterceptor sInstance = null;

    /**
     * Creates the instance lazily; the second null check inside the lock stops two threads that
     * both passed the first check from building two instances.
     */
    public static CachedWebResourceInterceptor getInstance2() {
        if (sInstance == null) {
            synchronized (CachedWebResourceInterceptor.class) {
                if (sInstance == null) {
                    sInstance = new CachedWebResourceInterceptor();
                }
            }
        }
        return sInstance;
    }

    @Override
    public File getCacheDirectory() {
        // Reading the field once means the null check and the call use the same object, even if
        // setConfig swaps the callbacks in between.
        WebViewCallbacks callbacks = delegate2;
        if (callbacks == null) {
            return null;
        }
        return callbacks.getCacheDirectory();
    }

    public void setConfig(WebViewConfig.Builder config) {
        // A null builder leaves the current callbacks in place rather than clearing them.
        if (config != null) {
            delegate2 = config.getCallbacks();
        }
    }

    @Override
    public void storeValue(String tag, String jsValue) {
        WebViewCallbacks callbacks = delegate2;
        if (callbacks == null) {
            return;
        }
        callbacks.storeValue(tag, jsValue);
    }

    /**
     * WebResourceRequest exists only from API 21, so this overload can only be reached on those
     * devices.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse interceptWebRequest(WebResourceRequest request) {
        WebViewCallbacks callbacks = delegate2;
        if (callbacks == null) {
            return null;
        }
        return callbacks.interceptWebRequest(request);
    }

    @Override
    public void release() {
        WebViewCallbacks callbacks = delegate2;
        if (callbacks == null) {
            return;
        }
        callbacks.release();
    }

    @Override
    public InputStream openStream(String url) {
        WebViewCallbacks callbacks = delegate2;
        if (callbacks == null) {
            return null;
        }
        return callbacks.openStream(url);
    }

    @Override
    public void loadUrlWithHeaders(WebView webView, String url, Map<String, String> additionalHttpHeaders) {
        WebViewCallbacks callbacks = delegate2;
        if (callbacks == null) {
            return;
        }
        callbacks.loadUrlWithHeaders(webView, url, additionalHttpHeaders);
    }

    @Override
    public WebResourceResponse interceptRequest(String url) {
        WebViewCallbacks callbacks = delegate2;
        if (callbacks == null) {
            return null;
        }
        return callbacks.interceptRequest(url);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        WebViewCallbacks callbacks = delegate2;
        if (callbacks == null) {
            return;
        }
        callbacks.onPageFinished(view, url);
    }

    @Override
    public void clearData() {
        // This works without any callbacks, so it clears the cache even before setConfig has been
        // called.
        CacheManager2.getInstance().clearCache();
    }

    @Override
    public void setEnabled(boolean enabled) {
        WebViewCallbacks callbacks = delegate2;
        if (callbacks == null) {
            return;
        }
        callbacks.setEnabled(enabled);
    }

    @Override
    public void postData(String url, Map<String, String> headers, String postData) {
        WebViewCallbacks callbacks = delegate2;
        if (callbacks == null) {
            return;
        }
        callbacks.postData(url, headers, postData);
    }
}
