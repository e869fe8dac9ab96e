/*
 * onDestroy gets only the DWebView, so a module that needs the injection container later must keep
 * it from onCreate.
 */
package unnamed;

import wendu.dsbridge.DWebView;

/**
 * 网页 JS 桥模块：网页容器创建 WebView 后调用 onCreate，销毁时调用 onDestroy。
 */
public interface JsBridgeModule {
    void onCreate(DWebView dWebView, InjectJSContainer injectJSContainer);

    void onDestroy(DWebView dWebView);
}
