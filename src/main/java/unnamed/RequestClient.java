/*
 * Singleton that sends JSON requests through the shared queue from RequestQueue2, built on
 * AppHelper's application.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONObject;

/**
 * Plain JSON GET requests through the app's Volley queue.
 */
public class RequestClient {
    private static final RequestClient INSTANCE = new RequestClient();

    private RequestClient() {
    }

    public static RequestClient getInstance() {
        return INSTANCE;
    }

    public void fetchJson(String url, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        try {
            // Any exception while building or enqueueing goes to the error listener as a
            // VolleyError. Unlike Volley's own errors, it is delivered synchronously on the
            // calling thread. With a null error listener, it is dropped.
            JsonObjectRequest request = new JsonObjectRequest(url, listener, errorListener);
            RequestQueue2.getInstance(AppHelper.getApplication()).add(request);
        } catch (Exception e) {
            if (errorListener != null) {
                errorListener.onErrorResponse(new VolleyError(e));
            }
        }
    }
}
