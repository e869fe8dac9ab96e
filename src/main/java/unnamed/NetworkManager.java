/*
 * Exposes one static RequestClient. Its requestJson passes IP_LOCATE_URL and both Volley listeners
 * to the shared unnamed.RequestClient singleton's fetchJson.
 */
package unnamed;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 网络请求入口：提供 IP 定位的请求客户端（经 unnamed.RequestClient 走应用的 Volley 队列）。
 */
public class NetworkManager {

    /**
     * IP 定位接口地址。地址不在代码中（原为隐藏字符串），请求走失败回调。
     */
    private static final String IP_LOCATE_URL = "";

    private static final RequestClient sRequestClient = new RequestClient();

    public static RequestClient getRequestClient() {
        return sRequestClient;
    }

    public static class RequestClient {

        /**
         * GET 请求，结果按 JSON 对象返回
         */
        public void requestJson(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            // The package-qualified name is needed because this nested class is also called
            // RequestClient and would shadow the outer one.
            unnamed.RequestClient.getInstance().fetchJson(IP_LOCATE_URL, listener, errorListener);
        }
    }
}
