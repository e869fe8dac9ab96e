/*
 * Chainable holder for a request's method, URL, headers and parameters. The method defaults to
 * GET. The header and parameter maps are created empty on first get, so callers can put entries
 * into them directly.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

/**
 * 通用的请求构建器
 */
public class HttpRequestBuilder {
    // 请求方式
    private String method = "GET";
    // 请求链接
    private String url;
    // 请求头
    private Map<String, String> headers;
    // 请求参数
    private Map<String, String> params;

    public String getUrl() {
        return url;
    }

    /**
     * Creates the map on first use. After setHeaders(null), the next call creates a fresh empty
     * map.
     */
    public Map<String, String> getHeaders(){
        if(headers == null){
            headers = new HashMap<>();
        }
        return headers;
    }

    public HttpRequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public Map<String, String> getParams() {
        if(params == null){
            params = new HashMap<>();
        }
        return params;
    }

    /**
     * The map is stored as given, without a copy, so later changes to the caller's map show up
     * here.
     */
    public HttpRequestBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public HttpRequestBuilder setHeaders(Map<String, String> headers) {
        this.headers = headers;
        return this;
    }

    public String getMethod() {
        return method;
    }

    public HttpRequestBuilder setMethod(String method) {
        this.method = method;
        return this;
    }
}
