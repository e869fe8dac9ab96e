/*
 * Mutable, chainable holder for one request's settings: the URL, the method (POST by default), a
 * JSON object or array body, the callbacks and the retry settings. Retry can be given either as a
 * ready RetryPolicy or as a timeout plus a retry count, and resolveRetryPolicy decides between the
 * two.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Settings of one request before it is sent: target, body, listeners and retry policy.
 * {@link BaseRequest} copies them when it is built.
 */
public class RequestConfig {
    protected final Context context;
    protected final RequestQueue requestQueue;
    protected String url;
    protected int method = Request.Method.POST;
    protected JSONObject requestData;
    protected JSONArray requestArray;
    protected Callbacks.SuccessCallback<?> successCallback;
    protected Callbacks.ErrorCallback errorCallback;
    protected RetryPolicy retryPolicy;
    protected int timeoutSeconds;
    protected int retryCount;

    public RequestConfig(Context context, RequestQueue requestQueue) {
        this.context = context;
        this.requestQueue = requestQueue;
    }

    public RequestConfig setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestConfig setRequestData(JSONObject requestData) {
        this.requestData = requestData;
        return this;
    }

    public RequestConfig setJsonArray(JSONArray requestArray) {
        this.requestArray = requestArray;
        return this;
    }

    public RequestConfig setErrorHandler(Callbacks.ErrorCallback errorCallback) {
        this.errorCallback = errorCallback;
        return this;
    }

    public RequestConfig setRetryPolicy(RetryPolicy retryPolicy) {
        // An explicit policy takes precedence: once it is set, resolveRetryPolicy ignores the
        // timeout and the retry count.
        this.retryPolicy = retryPolicy;
        return this;
    }

    /** Timeout of one attempt, in seconds. */
    public RequestConfig setTimeout(int timeoutSeconds) {
        this.timeoutSeconds = timeoutSeconds;
        return this;
    }

    /**
     * Maximum number of retries after the first attempt, as DefaultRetryPolicy reads it.
     */
    public RequestConfig setRetryCount(int retryCount) {
        this.retryCount = retryCount;
        return this;
    }

    /** The retry policy set, or one made from the timeout and retry count when those were set. */
    RetryPolicy resolveRetryPolicy() {
        // Builds a policy only when no explicit one was set and either the timeout or the retry
        // count is positive. Otherwise it returns the explicit policy, or null when nothing was
        // set.
        if (retryPolicy == null && (timeoutSeconds > 0 || retryCount > 0)) {
            // Example: setTimeout(15) with a retry count of 2 gives DefaultRetryPolicy(15000, 2,
            // default multiplier). A retry count of 2 alone keeps DEFAULT_TIMEOUT_MS.
            int timeoutMs = timeoutSeconds > 0 ? timeoutSeconds * 1000 : DefaultRetryPolicy.DEFAULT_TIMEOUT_MS;
            return new DefaultRetryPolicy(timeoutMs, retryCount, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        }
        return retryPolicy;
    }
}
