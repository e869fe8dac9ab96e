/*
 * Singleton that sends a RequestInfo as a Volley JSON POST on the shared RequestQueue2; Volley
 * then calls the success or the error callback.
 */
package unnamed;

import com.android.volley.Request;

import org.json.JSONObject;

/**
 * Posts a {@link RequestInfo}'s parameters as JSON to its URL through the app's request queue.
 */
public final class HttpRequester {
    private static final HttpRequester INSTANCE = new HttpRequester();

    private HttpRequester() {
    }

    public static HttpRequester getInstance() {
        return INSTANCE;
    }

    public void send(RequestInfo requestInfo, Callbacks.SuccessCallback<JSONObject> successCallback,
                     Callbacks.ErrorCallback errorCallback) {
        // Null params send an empty object {} instead of no body.
        JSONObject body = requestInfo.params != null ? requestInfo.params : new JSONObject();
        JsonRequest request = new JsonRequest(Request.Method.POST, requestInfo.url, body, successCallback, errorCallback);
        RequestQueue2.getInstance(AppHelper.getApplication()).add(request);
    }
}
