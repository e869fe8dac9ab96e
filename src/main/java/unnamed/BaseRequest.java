/*
 * Base of the Volley requests made from a RequestConfig. The constructor copies the config's
 * target, payload, callbacks and resolved retry policy. send builds a signed JSON header and asks
 * the subclass for the concrete Volley request that carries that header and the payload, then tags
 * and queues it. Builder extends RequestConfig, so its chained setters fill the same fields the
 * constructor reads, and build returns the concrete type R.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.RetryPolicy;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request of the SDK API built from a {@link RequestConfig}: {@link #send()} signs an Authorization
 * header, lets the subclass make the Volley request and adds it to the queue.
 *
 * @param <R> the request type its builder makes
 * @param <D> the type of the answer handed to the success callback
 */
public abstract class BaseRequest<R extends BaseRequest<R, D>, D> {
    protected final Context context;
    protected final RequestQueue requestQueue;
    protected final String url;
    protected final int method;
    protected final JSONObject requestData;
    protected final JSONArray requestArray;
    protected Callbacks.SuccessCallback<D> successCallback;
    protected Callbacks.ErrorCallback errorCallback;
    protected final RetryPolicy retryPolicy;
    protected boolean locked;
    protected int successCode;
    protected Object tag;
    protected D response;

    /**
     * The config holds the success callback without its answer type, so this cast is unchecked.
     * The caller must pair the callback with D, or the mismatch only surfaces when an answer is
     * delivered.
     */
    @SuppressWarnings("unchecked")
    protected BaseRequest(RequestConfig config) {
        this.context = config.context;
        this.requestQueue = config.requestQueue;
        this.url = config.url;
        this.method = config.method;
        this.requestData = config.requestData;
        this.requestArray = config.requestArray;
        this.successCallback = (Callbacks.SuccessCallback<D>) config.successCallback;
        this.errorCallback = config.errorCallback;
        this.retryPolicy = config.resolveRetryPolicy();
    }

    /**
     * The queue comes from RequestQueue2.getInstance for the given context.
     */
    public static RequestConfig newRequestConfig(Context context) {
        return new RequestConfig(context, RequestQueue2.getInstance(context));
    }

    /** Makes the Volley request that carries {@code requestData} with the signed {@code header}. */
    public abstract Request<?> buildRequest(String header, JSONObject requestData);

    public D getResponse() {
        return response;
    }

    /** Signs the header, builds the Volley request and adds it to the queue. */
    public void send() {
        // The header is built anew for every send, so each send carries a fresh timestamp. The tag
        // is applied only when set, which lets the queue cancel requests by tag.
        Request<?> request = buildRequest(buildHeader(), requestData);
        if (tag != null) {
            request.setTag(tag);
        }
        requestQueue.add(request);
    }

    /** The Authorization header: device id and time, signed by {@link AkSignHelper}. */
    protected String buildHeader() {
        // A null or empty device id is left out rather than sent blank; the timestamp is in
        // milliseconds since the epoch.
        JSONObject header = new JSONObject();
        try {
            String deviceId = AppHelper.getUniqueId();
            if (!TextUtils.isEmpty(deviceId)) {
                header.put("deviceId", deviceId);
            }
            header.put("timestamp", System.currentTimeMillis());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            AkSignHelper.putSignature(header);
        } catch (RuntimeException e) {
            // no app key or secret registered: the header goes unsigned
            DebugLog.printErrorQuiet("ygsdk_NET_REQUEST", "sign failed: " + e);
        }
        return header.toString();
    }

    /**
     * Chained settings of a request; {@link #build()} makes the request.
     */
    public abstract static class Builder<R extends BaseRequest<R, D>, D> extends RequestConfig {

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        /**
         * setUrl and setRetryPolicy are overridden only to return Builder, so they chain with the
         * setters declared here.
         */
        @Override
        public Builder<R, D> setUrl(String url) {
            super.setUrl(url);
            return this;
        }

        /**
         * This becomes the requestData that send passes to buildRequest.
         */
        public Builder<R, D> setParams(JSONObject params) {
            this.requestData = params;
            return this;
        }

        public Builder<R, D> setMethod(int method) {
            this.method = method;
            return this;
        }

        public Builder<R, D> onSuccess(Callbacks.SuccessCallback<D> successCallback) {
            this.successCallback = successCallback;
            return this;
        }

        public Builder<R, D> onError(Callbacks.ErrorCallback errorCallback) {
            this.errorCallback = errorCallback;
            return this;
        }

        @Override
        public Builder<R, D> setRetryPolicy(RetryPolicy retryPolicy) {
            super.setRetryPolicy(retryPolicy);
            return this;
        }

        public abstract R build();
    }
}
