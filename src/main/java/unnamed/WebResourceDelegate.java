package unnamed;

/**
 * WebView 资源拦截代理的基类：实现 WebViewCallbacks 的各个钩子。
 */
public abstract class WebResourceDelegate implements WebViewCallbacks {
}
