/*
 * Only the nested Builder holds state: one WebViewCallbacks, null until setCallbacks is called,
 * set through a chained setter.
 */
package unnamed;

/**
 * WebView 配置：携带资源缓存/拦截回调。
 */
public class WebViewConfig {

    public static class Builder {
        private WebViewCallbacks callbacks;

        public Builder setCallbacks(WebViewCallbacks callbacks) {
            this.callbacks = callbacks;
            return this;
        }

        public WebViewCallbacks getCallbacks() {
            return callbacks;
        }
    }
}
