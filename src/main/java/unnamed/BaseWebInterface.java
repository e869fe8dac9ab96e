/*
 * Holds a Context plus weak references to a WebView and a WebPageHost, so a page bridge object
 * does not keep either of them alive. getWebView and getCallback return null once the referent is
 * collected or destroy has run.
 */
package unnamed;

import android.content.Context;
import android.webkit.WebView;

import java.lang.ref.WeakReference;

public class BaseWebInterface {

    private static final String TAG = "BaseWebInterface";
    public WeakReference<WebView> webViewRef;
    public WeakReference<WebPageHost> callbackRef;
    public boolean destroyed = false;

    public Context context;

    public BaseWebInterface(Context context, WebView webView, WebPageHost callback) {
        this.context = context;
        webViewRef = new WeakReference<>(webView);
        this.callbackRef = new WeakReference<>(callback);
    }

    public WebView getWebView() {
        return webViewRef != null ? webViewRef.get() : null;
    }

    /**
     * Sets destroyed, then clears and nulls both references and the context, so every later getter
     * returns null.
     */
    public void destroy() {
        // 此方法内不的做任何UI操作！！！
        destroyed = true;
        if (webViewRef != null) {
            webViewRef.clear();
            webViewRef = null;
        }

        if (callbackRef != null) {
            callbackRef.clear();
            callbackRef = null;
        }
        context = null;
    }

    public WebPageHost getCallback() {
        return callbackRef != null ? callbackRef.get() : null;
    }


}
