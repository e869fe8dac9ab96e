/*
 * Builds Volley requests whose JSON body is encrypted by Convert and whose reply is unwrapped from
 * a code, msg and data envelope. createBuilder gives a Builder bound to RequestQueue2, and build()
 * supplies an empty JSONObject when no data was set. buildRequest wraps the configured success and
 * error callbacks with debug logging and creates a StringNetRequest. That request decrypts the
 * reply when locked is set, then deliverResponse compares the code with successCode and forwards
 * either the data field or a YGServerError.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.yao.guang.base.net.YGServerError;
import com.yao.guang.convert.Convert;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class NetRequest extends BaseRequest<NetRequest, JSONObject> {

    /**
     * Volley calls parseNetworkResponse on a worker thread and then deliverResponse. The String
     * passed between them is the raw reply, decrypted if needed, and the listener given to super
     * turns the final String into a JSONObject.
     */
    public static class StringNetRequest extends JsonRequest<String> {

        public static final int DEFAULT_CODE = 0;

        private String header;
        /**
         * When true, the reply body is decrypted with Convert before the envelope is parsed.
         */
        private boolean locked;
        /**
         * Envelope code that counts as success; any other code becomes a YGServerError.
         */
        private int successCode = DEFAULT_CODE;

        public StringNetRequest(int method, String url, JSONObject jsonRequest, String header, boolean locked,
                                Callbacks.SuccessCallback<JSONObject> successCallback, Callbacks.ErrorCallback errorCallback, int successCode) {
            // The body is encrypted before super is called, so jsonRequest must be non-null or
            // toString throws.
            super(method, url, Convert.encrypt(jsonRequest.toString()), response -> {
                if (successCallback != null) {
                    try {
                        // With no successCallback the reply is dropped. A JSON failure calls
                        // errorCallback directly, so this path needs a non-null errorCallback.
                        successCallback.onResponse(new JSONObject(response));
                    } catch (JSONException e) {
                        errorCallback.onErrorResponse(new VolleyError(e));
                    }
                }
            }, errorCallback);
            this.locked = locked;

            if (DebugLog.isEnabled()) {
                // Runs only in debug mode, and logs the encrypted body by calling encrypt again.
                DebugLog.printVerbose("ygsdk_NET_REQUEST", "requestBody:" + Convert.encrypt(jsonRequest.toString()));
            }

            this.successCode = successCode;
            this.header = header;
            // If header is not valid JSON, the exception is swallowed and header is kept
            // unchanged.
            try {
                // With a signature present the device id is left out of the header
                JSONObject headerObject = new JSONObject(header);
                // Example: the header {"deviceId":"a","signatureD":"b"} is rewritten as
                // {"signatureD":"b"}.
                if(headerObject.has("signatureD")){
                    headerObject.remove("deviceId");
                    this.header = headerObject.toString();
                }
            } catch (JSONException e) {

            }
        }

        @Override
        public void deliverResponse(String response) {
            DebugLog.printInfoQuiet("ygsdk_NET_REQUEST", "NetResponse : " + response);
            // A null reply is delivered as an empty object, so the listener always gets parseable
            // JSON.
            if (response == null) {
                super.deliverResponse("{}");
                return;
            }

            try {
                JSONObject responseObject = new JSONObject(response);
                // optInt gives 0 when code is missing, which equals DEFAULT_CODE, so such an
                // envelope counts as success. Example: {"code":0,"data":{"a":1}} forwards {"a":1},
                // while {"code":5,"msg":"x"} delivers an error with code 5.
                int errorCode = responseObject.optInt("code");
                if (errorCode == successCode) {
                    String data = responseObject.optString("data");
                    // optString returns the text "null" for a JSON null, hence the string
                    // comparison. Missing, null and empty data all become {}.
                    if (data == null || "null".equals(data) || "".equals(data)) {
                        super.deliverResponse("{}");
                    } else {
                        super.deliverResponse(data);
                    }
                } else {
                    String msg = responseObject.optString("msg");
                    YGServerError serverError = new YGServerError();
                    serverError.setErrorCode(errorCode);
                    serverError.setMessage(msg);
                    // deliverError sends the error to errorCallback and skips the success
                    // listener.
                    this.deliverError(serverError);
                }
            } catch (Exception e) {
                if (DebugLog.isEnabled()) {
                    e.printStackTrace();
                }
                // Copying the stack trace makes the ParseError point at the original failure.
                ParseError error = new ParseError(e);
                error.setStackTrace(e.getStackTrace());
                this.deliverError(error);
            }
        }

        @Override
        public Map<String, String> getHeaders() throws AuthFailureError {
            // A non-empty header replaces all default headers with a single Authorization entry
            // that holds the whole header string.
            if (!TextUtils.isEmpty(header)) {
                Map<String, String> headerMap = new HashMap<>();
                headerMap.put("Authorization", header);
                return headerMap;
            }
            return super.getHeaders();
        }

        @Override
        public Response<String> parseNetworkResponse(NetworkResponse response) {
            try {
                String destAsString;
                if (locked) {
                    // new String uses the platform charset, which is UTF-8 on Android.
                    destAsString = Convert.decrypt(new String(response.data));
                } else {
                    destAsString = new String(response.data);
                }
                // Cache headers are parsed from the response, so Volley's cache entry follows the
                // reply's headers.
                return Response.success(destAsString, HttpHeaderParser.parseCacheHeaders(response));
            } catch (Exception e) {
                // Decryption or decoding failures become a ParseError, which Volley routes to
                // errorCallback.
                return Response.error(new ParseError(e));
            }
        }

        @Override
        public String getBodyContentType() {
            return "application/json;charset=UTF-8";
        }
    }

    private static final String TAG = "ygsdk_NET_REQUEST";

    public NetRequest(BaseRequest.Builder<NetRequest, JSONObject> builder) {
        super(builder);
        // Sets the expected success code to DEFAULT_CODE, which is 0, after the base constructor
        // has run.
        this.successCode = StringNetRequest.DEFAULT_CODE;
    }

    /**
     * Logs the request and the reply in debug mode, then forwards to successCallback if it is set;
     * notifyError does the same for errors.
     */
    private void notifySuccess(String header, JSONObject response) {
        if (DebugLog.isEnabled()) {
            DebugLog.printVerbose(TAG, "============================");
            DebugLog.printVerbose(TAG, "");
            DebugLog.printVerbose(TAG, "Method:" + this.method);
            DebugLog.printVerbose(TAG, "RequestUrl:" + this.url);
            DebugLog.printVerbose(TAG, "RequestData:" + (this.requestData != null ? this.requestData.toString() : ""));
            DebugLog.printVerbose(TAG, "hearerStr:" + header);
            DebugLog.printVerbose(TAG, "Response:" + (response != null ? response.toString() : ""));
            DebugLog.printVerbose(TAG, "============================");
        }
        if (successCallback != null) {
            successCallback.onResponse(response);
        }
    }

    private void notifyError(String header, VolleyError error) {
        if (DebugLog.isEnabled()) {
            DebugLog.printVerbose(TAG, "============================");
            DebugLog.printVerbose(TAG, "");
            DebugLog.printVerbose(TAG, "Method:" + this.method);
            DebugLog.printVerbose(TAG, "RequestUrl:" + this.url);
            DebugLog.printVerbose(TAG, "RequestData:" + (this.requestData != null ? this.requestData.toString() : ""));
            DebugLog.printVerbose(TAG, "hearerStr:" + header);
            DebugLog.printVerbose(TAG, "Response:" + (error != null ? error.getMessage() : ""));
            DebugLog.printVerbose(TAG, "============================");
        }
        if (errorCallback != null) {
            errorCallback.onErrorResponse(error);
        }
    }

    public static BaseRequest.Builder<NetRequest, JSONObject> createBuilder(Context context) {
        return new Builder(context, RequestQueue2.getInstance(context));
    }

    @Override
    public Request<?> buildRequest(String header, JSONObject requestData) {
        // Both lambdas capture header, so the logs show the header this request was built with.
        Callbacks.SuccessCallback<JSONObject> successCallback = response -> notifySuccess(header, response);
        Callbacks.ErrorCallback errorCallback = error -> notifyError(header, error);
        Request<String> request = new StringNetRequest(method, url, requestData, header, locked, successCallback,
                errorCallback, successCode);

        if (retryPolicy != null) {
            request.setRetryPolicy(retryPolicy);
        } else {
            // Without an explicit policy, the first attempt times out after 10000 ms. There is one
            // retry, and the backoff adds the timeout times 1.0, so the retry waits 20000 ms.
            request.setRetryPolicy(new DefaultRetryPolicy(10000, 1, 1.0F));
        }

        if (DebugLog.isEnabled()) {
            DebugLog.printVerbose(TAG, "============================");
            DebugLog.printVerbose(TAG, "");
            DebugLog.printVerbose(TAG, "Method:" + this.method);
            DebugLog.printVerbose(TAG, "RequestUrl:" + this.url);
            // When requestArray is set, it is logged in place of requestData.
            if (requestArray != null) {
                DebugLog.printVerbose(TAG, "RequestArray:" + requestArray.toString());
            } else {
                DebugLog.printVerbose(TAG, "RequestData:" + (this.requestData != null ? this.requestData.toString() : ""));
            }
            DebugLog.printVerbose(TAG, "hearerStr:" + header);
            DebugLog.printVerbose(TAG, "============================");
        }
        return request;
    }

    public static class Builder extends BaseRequest.Builder<NetRequest, JSONObject> {

        public Builder(Context context, RequestQueue requestQueue) {
            super(context, requestQueue);
        }

        @Override
        public NetRequest build() {
            // An empty JSONObject ensures StringNetRequest always has a body to encrypt.
            if (this.requestData == null) {
                this.requestData = new JSONObject();
            }
            return new NetRequest(this);
        }
    }
}
