/*
 * Wraps a JSON Volley request configured through a Builder. The builder fills a RequestConfig for
 * BaseRequest and keeps two response listeners of its own. buildRequest creates a
 * VolleyJsonRequest whose success and error outcomes go through logResponse and logError. These
 * write verbose logs and then forward to successCallback or errorCallback. The successCallback set
 * in the constructor calls the error listener with the value last cached by getResponse, then the
 * success listener with the fresh response. Callers set up the Builder, call build, and leave
 * request creation to buildRequest.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 接口请求类
 */
public final class ApiRequest extends BaseRequest<ApiRequest, JSONObject> {

    /**
     * Typed as a success callback and given responseData, not a VolleyError.
     */
    private final Callbacks.SuccessCallback<JSONObject> errorListener;
    /**
     * Set only by getResponse, so it is null until that method runs.
     */
    private JSONObject responseData;
    private final Callbacks.SuccessCallback<JSONObject> successListener;

    public ApiRequest(Builder builder) {
        super(Builder.getRequestBuilder(builder));
        this.successListener = Builder.getSuccessListener(builder);
        this.errorListener = Builder.getErrorListener(builder);
        // Replaces the inherited successCallback so that logResponse fans each response out to
        // both builder listeners. Within this callback the error listener is called before the
        // success listener.
        this.successCallback = new Callbacks.SuccessCallback<JSONObject>() {
            @Override
            public void onResponse(JSONObject jSONObject) {
                if (ApiRequest.getErrorListener(ApiRequest.this) != null) {
                    // Passes the cached responseData, which may be null or from an earlier
                    // getResponse call, not the jSONObject just received.
                    ApiRequest.getErrorListener(ApiRequest.this).onResponse(ApiRequest.getResponseData(ApiRequest.this));
                }
                if (ApiRequest.getSuccessListener(ApiRequest.this) != null) {
                    ApiRequest.getSuccessListener(ApiRequest.this).onResponse(jSONObject);
                }
            }
        };
    }

    private void logError(String str, VolleyError volleyError) {
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "============================");
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "");
        StringBuilder builder = new StringBuilder();
        builder.append("Method:");
        builder.append(this.method);
        DebugLog.printVerbose("ygsdk_NET_REQUEST", builder.toString());
        StringBuilder builder2 = new StringBuilder();
        builder2.append("RequestUrl:");
        builder2.append(this.url);
        DebugLog.printVerbose("ygsdk_NET_REQUEST", builder2.toString());
        StringBuilder builder3 = new StringBuilder();
        builder3.append("RequestData:");
        JSONObject jSONObject = this.requestData;
        builder3.append(jSONObject != null ? jSONObject.toString() : "");
        DebugLog.printVerbose("ygsdk_NET_REQUEST", builder3.toString());
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "hearerStr:" + str);
        StringBuilder builder4 = new StringBuilder();
        builder4.append("Response:");
        builder4.append(volleyError != null ? volleyError.getMessage() : "");
        DebugLog.printVerbose("ygsdk_NET_REQUEST", builder4.toString());
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "============================");
        // Logging comes before forwarding, so the log is written even when no error handler was
        // set.
        Callbacks.ErrorCallback errorCallback = this.errorCallback;
        if (errorCallback != null) {
            errorCallback.onErrorResponse(volleyError);
        }
    }

    /**
     * Static accessors let the anonymous callback in the constructor read these private fields
     * from the enclosing instance.
     */
    public static Callbacks.SuccessCallback getErrorListener(ApiRequest apiRequest) {
        return apiRequest.errorListener;
    }

    public static JSONObject getResponseData(ApiRequest apiRequest) {
        return apiRequest.responseData;
    }

    public static Callbacks.SuccessCallback getSuccessListener(ApiRequest apiRequest) {
        return apiRequest.successListener;
    }

    private void logResponse(String str, JSONObject jSONObject) {
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "============================");
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "");
        StringBuilder builder = new StringBuilder();
        builder.append("Method:");
        builder.append(this.method);
        DebugLog.printVerbose("ygsdk_NET_REQUEST", builder.toString());
        StringBuilder builder2 = new StringBuilder();
        builder2.append("RequestUrl:");
        builder2.append(this.url);
        DebugLog.printVerbose("ygsdk_NET_REQUEST", builder2.toString());
        StringBuilder builder3 = new StringBuilder();
        builder3.append("RequestData:");
        JSONObject jSONObject2 = this.requestData;
        builder3.append(jSONObject2 != null ? jSONObject2.toString() : "");
        DebugLog.printVerbose("ygsdk_NET_REQUEST", builder3.toString());
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "hearerStr:" + str);
        StringBuilder builder4 = new StringBuilder();
        builder4.append("Response:");
        builder4.append(jSONObject != null ? jSONObject.toString() : "");
        DebugLog.printVerbose("ygsdk_NET_REQUEST", builder4.toString());
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "============================");
        // This is the callback set in the constructor, so both builder listeners are reached from
        // here.
        Callbacks.SuccessCallback<JSONObject> successCallback = this.successCallback;
        if (successCallback != null) {
            successCallback.onResponse(jSONObject);
        }
    }

    @Override
    public Request<?> buildRequest(String header, JSONObject requestData) {
        // Both Volley outcomes are routed through the log methods, which also pass the header
        // string into the log.
        Request<JSONObject> volleyJsonRequest = new VolleyJsonRequest(this.method, this.url, requestData, header, jsonObject -> logResponse(header, jsonObject), error -> logError(header, error), this.tag);
        RetryPolicy retryPolicy = this.retryPolicy;
        if (retryPolicy != null) {
            volleyJsonRequest.setRetryPolicy(retryPolicy);
        } else {
            // Fallback policy: 30000 ms timeout, 0 retries and a backoff multiplier of 1.0, so a
            // failed request is not retried.
            volleyJsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
        }
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "============================");
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "");
        StringBuilder builder = new StringBuilder();
        builder.append("Method:");
        builder.append(this.method);
        DebugLog.printVerbose("ygsdk_NET_REQUEST", builder.toString());
        StringBuilder builder2 = new StringBuilder();
        builder2.append("RequestUrl:");
        builder2.append(this.url);
        DebugLog.printVerbose("ygsdk_NET_REQUEST", builder2.toString());
        StringBuilder builder3 = new StringBuilder();
        // When a JSON array was set, only the array is logged, even if requestData is also
        // present.
        if (requestArray != null) {
            builder3.append("RequestArray:");
            builder3.append(requestArray.toString());
        } else {
            builder3.append("RequestData:");
            JSONObject jSONObject = this.requestData;
            builder3.append(jSONObject != null ? jSONObject.toString() : "");
        }
        DebugLog.printVerbose("ygsdk_NET_REQUEST", builder3.toString());
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "hearerStr:" + header);
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "============================");
        return volleyJsonRequest;
    }

    @Override
    public JSONObject getResponse() {
        // Caches the result so the constructor's callback can hand it to the error listener.
        JSONObject response = super.getResponse();
        this.responseData = response;
        return response;
    }

    /**
     * Collects BaseRequest settings in a RequestConfig and keeps the two listeners itself. Each
     * setter returns this, so calls can be chained.
     */
    public static class Builder {
        private Callbacks.SuccessCallback<JSONObject> errorListener;
        private final RequestConfig requestBuilder;
        private Callbacks.SuccessCallback<JSONObject> successListener;

        public Builder(Context context) {
            this.requestBuilder = BaseRequest.newRequestConfig(context);
        }

        public static RequestConfig getRequestBuilder(Builder builder) {
            return builder.requestBuilder;
        }

        public static Callbacks.SuccessCallback getErrorListener(Builder builder) {
            return builder.errorListener;
        }

        public static Callbacks.SuccessCallback getSuccessListener(Builder builder) {
            return builder.successListener;
        }

        public Builder setTimeout(int timeout) {
            this.requestBuilder.setTimeout(timeout);
            return this;
        }

        public ApiRequest build() {
            return new ApiRequest(this);
        }

        public Builder setRetryPolicy(RetryPolicy retryPolicy) {
            this.requestBuilder.setRetryPolicy(retryPolicy);
            return this;
        }

        public Builder setJsonArray(JSONArray jSONArray) {
            this.requestBuilder.setJsonArray(jSONArray);
            return this;
        }

        /**
         * The ErrorCallback goes into the config. setErrorListener is different: it keeps a
         * success-type listener in this builder.
         */
        public Builder setErrorHandler(Callbacks.ErrorCallback errorCallback) {
            this.requestBuilder.setErrorHandler(errorCallback);
            return this;
        }

        public Builder setSuccessListener(Callbacks.SuccessCallback<JSONObject> successCallback) {
            this.successListener = successCallback;
            return this;
        }

        public Builder setUrl(String url) {
            this.requestBuilder.setUrl(url);
            return this;
        }

        /**
         * Kept here, not in the config. It is called on success with the cached response data.
         */
        public Builder setErrorListener(Callbacks.SuccessCallback<JSONObject> successCallback) {
            this.errorListener = successCallback;
            return this;
        }

        public Builder setRequestData(JSONObject requestData) {
            this.requestBuilder.setRequestData(requestData);
            return this;
        }

        public Builder setRetryCount(int retryCount) {
            this.requestBuilder.setRetryCount(retryCount);
            return this;
        }
    }
}
