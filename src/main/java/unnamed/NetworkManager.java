package unnamed;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import org.json.JSONObject;

/**
 * 网络请求入口：提供 IP 定位的请求客户端（Volley）。
 */
public class NetworkManager {

    /**
     * IP 定位接口地址。地址不在代码中（原为隐藏字符串），请求走失败回调。
     */
    private static final String IP_LOCATE_URL = "";

    private static volatile RequestClient sRequestClient;

    public static RequestClient getRequestClient() {
        if (sRequestClient == null) {
            synchronized (NetworkManager.class) {
                if (sRequestClient == null) {
                    sRequestClient = new RequestClient(Volley.newRequestQueue(AppHelper.getApplication()), IP_LOCATE_URL);
                }
            }
        }
        return sRequestClient;
    }

    public static class RequestClient {
        private final RequestQueue requestQueue;
        private final String url;

        RequestClient(RequestQueue requestQueue, String url) {
            this.requestQueue = requestQueue;
            this.url = url;
        }

        /**
         * GET 请求，结果按 JSON 对象返回
         */
        public void requestJson(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            requestQueue.add(new JsonObjectRequest(Request.Method.GET, url, null, listener, errorListener));
        }
    }
}
