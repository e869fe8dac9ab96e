/*
 * Configures Android WebViews and sends scripts, URLs and intents through static helpers.
 * setupWebView and initWebViewWithStorage apply a shared base of settings but differ on file,
 * database and geolocation access. initWebViewWithStorage also records the view in liveWebViews, a
 * list of weak references guarded by the class lock, which setBlockNetworkImage walks to toggle
 * image blocking on views that are still reachable. The DWebView script helpers pass their scripts
 * to evaluateJs, which chooses evaluateJavascript or a loadUrl by API level. The URL helpers work
 * from decoded string constants, and normalizeUrl falls back to encodeUrlParam when isValidUrl
 * rejects a URL.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;

import com.syvetor.web.view.BaseWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import wendu.dsbridge.DWebView;

/**
 * WebView 相关设置工具类.
 * 用于配置 WebView 的通用设置、处理 URL、执行 JavaScript 等
 */
public class WebViewUtils {

    /**
     * WebView 事件回调接口
     */
    public interface WebViewCallback {
        /**
         * 页面加载完成回调
         */
        void onPageLoaded(WebView view, String url);
        
        /**
         * URL 重定向回调
         */
        boolean shouldOverrideUrl(WebView view, String url);
    }

    /**
     * Decoded once at class load; encodeUrlParam returns it when the charset lookup throws.
     */
    public static final String blankUrl = StringDecoder.decode(
        new byte[]{},
        new byte[]{}
    );

    /**
     * 根据标记执行两段 JavaScript 之一.
     */
    public static void evaluateFlagScript(final DWebView webView, final boolean isAgeValid) {
        // The flag only chooses which decoded script is sent; both branches reach evaluateJs, so
        // the same API-level dispatch and prefix apply.
        String script = isAgeValid
            ? StringDecoder.decode(
                new byte[]{},
                new byte[]{}
              )
            : StringDecoder.decode(
                new byte[]{},
                new byte[]{}
              );
        evaluateJs(webView, script);
    }

    /**
     * Sends one fixed decoded script; runJsCommand and runJsAction differ from it only in the
     * string handed to evaluateJs.
     */
    public static void triggerJsEvent(final DWebView webView) {
        evaluateJs(webView, StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ));
    }

    /**
     * 通过 POST 方式加载 URL 并发送 JSON 数据.
     */
    public static void postJsonToUrl(WebView webView, String url, JSONObject data) {
        // The body nests the caller's data under one decoded key beside two other decoded keys set
        // to 0; a failing put is only printed, so the post still goes out with whatever keys were
        // added before it.
        JSONObject body = new JSONObject();
        try {
            body.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ), 0);
            body.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ), 0);
            body.put(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ), data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // postUrl takes the raw request body as bytes, so the JSON text is encoded as UTF-8 first.
        byte[] jsonData = body.toString().getBytes(StandardCharsets.UTF_8);
        webView.postUrl(url, jsonData);
        // Mirrors the same URL and bytes to the analytics helper after the real post.
        SensorsDataAutoTrackHelper.postUrl2(webView, url, jsonData);
    }

    /**
     * 初始化并配置 WebView.
     */
    @TargetApi(19)
    public static void setupWebView(final DWebView webView,
                                    boolean isAgeValid,
                                    final WebViewCallback callback) {
        // A null view is ignored, so no settings or clients are applied.
        if (webView == null) {
            return;
        }

        webView.setOverScrollMode(WebView.OVER_SCROLL_NEVER);
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // setWebContentsDebuggingEnabled is a static, app-wide switch, so the flag from the
            // last caller applies to every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(isAgeValid);
        }

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = webView.getSettings();
        // Without settings the method stops here, with only the over-scroll mode and chrome client
        // applied and no WebViewClient installed.
        if (settings == null) {
            return;
        }

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setAllowContentAccess(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // File access stays off here, unlike initWebViewWithStorage, which enables it along with
        // the database and geolocation.
        settings.setAllowFileAccess(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(false);
        settings.setGeolocationEnabled(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Mixed content modes exist only from Lollipop, hence the guard.
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Below API 17 this strips three decoded interface names; on newer versions
        // removeJsInterfaces returns at once.
        removeJsInterfaces(webView);

        // Hands the view's current user-agent string to DeviceUtils.setChannel.
        DeviceUtils.setChannel(settings.getUserAgentString());
        settings.setMediaPlaybackRequiresUserGesture(false);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // The callback is optional; when it is null, only the default finish handling
                // runs.
                if (callback != null) {
                    callback.onPageLoaded(view, url);
                }
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true consumes the navigation; if the callback is null or returns
                // false, the default WebViewClient decision applies.
                if (callback != null && callback.shouldOverrideUrl(view, url)) {
                    return true;
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
    }

    /**
     * 处理 URL intent.
     */
    public static boolean handleUrlIntent(Context context, String url) {
        // Two decoded prefixes are checked; a URL matching neither takes the branch below and
        // always yields true. A null url throws at this first startsWith.
        boolean startsWith = url.startsWith(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ));
        boolean launched = false;

        if (!startsWith && !url.startsWith(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ))) {
            // A match on any of isIntentScheme's four decoded prefixes returns true without
            // launching anything.
            if (isIntentScheme(url)) {
                return true;
            }

            // Other schemes go to an activity built from a decoded action; any launch failure,
            // such as no matching activity, is swallowed and true is still returned.
            try {
                String action = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
                Intent intent = new Intent(action, Uri.parse(url));
                context.startActivity(intent);
            } catch (Exception e) {
                // Ignore
            }
            return true;
        }

        // A URL with either prefix is launched only if it also ends with a decoded suffix;
        // launched is true only when startActivity returned without throwing, and false otherwise.
        if (url.endsWith(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ))) {
            try {
                String action = StringDecoder.decode(
                    new byte[]{},
                    new byte[]{}
                );
                Intent httpIntent = new Intent(action, Uri.parse(url));
                context.startActivity(httpIntent);
                launched = true;
            } catch (Exception e) {
                // Ignore
            }
        }
        return launched;
    }

    /**
     * Weak references let registered views be garbage collected; registerWebView and
     * setBlockNetworkImage prune cleared entries lazily. The list is null until the first
     * registration and is only touched under the class lock.
     */
    private static ArrayList<WeakReference<DWebView>> liveWebViews;

    /**
     * The flag goes straight to setBlockNetworkImage, so true blocks network images on every live
     * registered view; nothing happens before the first registration.
     */
    public static void setBlockNetworkImage(boolean isAgeValid) {
        synchronized (WebViewUtils.class) {
            if (liveWebViews == null) {
                return;
            }
            // Dead entries are collected and removed after the loop, because removing during a
            // for-each would throw ConcurrentModificationException.
            final ArrayList<WeakReference<DWebView>> deadWebViews = new ArrayList<>();
            for (final WeakReference<DWebView> dWebViewWeakReference : liveWebViews) {
                if (dWebViewWeakReference == null) {
                    deadWebViews.add(dWebViewWeakReference);
                    continue;
                }
                DWebView dWebView = dWebViewWeakReference.get();
                if (dWebView == null) {
                    deadWebViews.add(dWebViewWeakReference);
                    continue;
                }
                WebSettings webSettings = dWebView.getSettings();
                if (webSettings != null) {
                    webSettings.setBlockNetworkImage(isAgeValid);
                }
            }
            liveWebViews.removeAll(deadWebViews);
        }
    }

    public static boolean isValidUrl(String url) {
        // The pattern is compiled on every call from a trimmed decoded string, and matches
        // requires the whole trimmed URL to fit, not just part of it. A null url throws.
        Pattern p = Pattern.compile(
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ).trim()
        );
        Matcher m = p.matcher(url.trim());
        return m.matches();
    }

    /**
     * 安全销毁 WebView.
     */
    public static void destroyWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        // The parent is cast to ViewGroup, so a parent of any other type throws
        // ClassCastException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
            ViewParent parent = webView.getParent();
            if (parent != null) {
                ((ViewGroup) parent).removeView(webView);
            }
        }
        // Children are removed first, because destroy must be the last call on the view.
        webView.removeAllViews();
        webView.destroy();
    }

    public static String encodeUrlParam(@NonNull String url) {
        try {
            String prefix = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            String charset = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            );
            // The result is the decoded prefix followed by the form-encoded url; for example, a
            // space becomes + and & becomes %26.
            return prefix + URLEncoder.encode(url, charset);
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }
        // Reached only when the decoded charset name is not supported.
        return blankUrl;
    }

    public static boolean goBackIfPossible(final WebView webView) {
        // True means a history step was consumed, so a Back handler can skip its own action; false
        // leaves the history untouched.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    /**
     * Applies the base setup with file access, a database directory and geolocation enabled, plus
     * registration and analytics tracking; no WebViewClient is installed here, so page events keep
     * their defaults.
     */
    @TargetApi(19)
    public static void initWebViewWithStorage(final Context context, final DWebView webView, boolean isAgeValid) {
        if (webView == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(isAgeValid);
        }

        webView.setWebChromeClient(new WebChromeClient());

        WebSettings settings = webView.getSettings();
        if (settings == null) {
            return;
        }

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setAppCacheEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setAllowContentAccess(true);
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        settings.setLoadsImagesAutomatically(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setSupportMultipleWindows(false);
        settings.setDatabaseEnabled(true);
        // getDir with mode 0 (private) creates the named app directory if it is missing, and its
        // path becomes the database path.
        settings.setDatabasePath(context.getDir(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ), 0).getPath());
        settings.setGeolocationEnabled(true);
        // Registration lets a later setBlockNetworkImage reach this view; the early return above
        // skips it when settings are null.
        registerWebView(webView);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        removeJsInterfaces(webView);

        Analytics.enableWebViewTracking(webView);
        DeviceUtils.setChannel(settings.getUserAgentString());

        settings.setMediaPlaybackRequiresUserGesture(false);
    }

    public static void registerWebView(DWebView webView) {
        if (webView == null) {
            return;
        }
        // Locks on the same class monitor as setBlockNetworkImage, so the list is never walked and
        // changed at the same time.
        synchronized (WebViewUtils.class) {
            if (liveWebViews == null) {
                liveWebViews = new ArrayList<>();
            }
            ArrayList<WeakReference<DWebView>> deadReferences = new ArrayList<>();
            for(WeakReference<DWebView> ref : liveWebViews) {
                if (ref == null) {
                    deadReferences.add(ref);
                    continue;
                }
                if(ref.get() == null) {
                    deadReferences.add(ref);
                    continue;
                }
                // Comparison is by identity; a view already present is not added twice, and dead
                // entries found before it stay until a later pass because this return skips
                // removeAll.
                if(ref.get() == webView) {
                    return;
                }
            }
            liveWebViews.removeAll(deadReferences);
            liveWebViews.add(new WeakReference<>(webView));
        }
    }

    public static void evaluateJsSafely(BaseWebView webView, String js) {
        try {
            // Null, empty or whitespace-only scripts are ignored; any exception from the call is
            // printed instead of propagating.
            if (webView == null || js == null || TextUtils.isEmpty(js.trim())) {
                return;
            }
            webView.evaluateJavascript(js);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 根据当前 Android 版本移除 JavaScript 接口.
     */
    public static void removeJsInterfaces(final WebView webView) {
        // Returns at once on API 17 and above, so the removals run only on older versions.
        if (webView == null || Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return;
        }

        String[] interfaceNames = {
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ),
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ),
            StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ),
        };

        for (String name : interfaceNames) {
            webView.removeJavascriptInterface(name);
        }
    }

    /**
     * 规范化 URL,不匹配时进行编码
     */
    public static String normalizeUrl(@NonNull String url) {
        // A URL with the decoded prefix gets another decoded string put in front; the result is
        // kept if isValidUrl matches it, and otherwise the whole URL is encoded by encodeUrlParam.
        if (url.startsWith(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ))) {
            url = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ) + url;
        }
        return isValidUrl(url) ? url : encodeUrlParam(url);
    }

    public static boolean isSpecialUrl(String url) {
        // Null yields false; otherwise true when either decoded substring occurs anywhere in the
        // URL.
        return url != null && (url.contains(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )) || url.contains(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            )));
    }

    public static void runJsCommand(DWebView webView) {
        evaluateJs(webView, StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ));
    }

    /**
     * From KitKat the script runs with a decoded prefix and no result callback; older versions add
     * a different decoded prefix, load it as a URL and report it to the analytics helper. A null
     * webView throws.
     */
    private static void evaluateJs(DWebView webView, String script) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ) + script, null);
        } else {
            String jsUrl = StringDecoder.decode(
                new byte[]{},
                new byte[]{}
            ) + script;
            webView.loadUrl(jsUrl);
            SensorsDataAutoTrackHelper.loadUrl2(webView, jsUrl);
        }
    }

    private static boolean isIntentScheme(String url) {
        if (url == null) {
            // Null is reported as a match.
            return true;
        }
        if (url.startsWith(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ))) {
            return true;
        }
        if (url.startsWith(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ))) {
            return true;
        }
        // The fourth decoded prefix decides the result directly.
        return url.startsWith(StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ));
    }

    /**
     * Sends another fixed decoded script through evaluateJs.
     */
    public static void runJsAction(DWebView webView) {
        evaluateJs(webView, StringDecoder.decode(
            new byte[]{},
            new byte[]{}
        ));
    }
}
