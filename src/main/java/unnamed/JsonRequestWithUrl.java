/*
 * Sends a JSON request through Volley and unwraps the server's reply envelope before the caller
 * sees it. parseNetworkResponse turns the raw, possibly gzip-compressed body into a JSONObject.
 * deliverResponse then reads its meta object and passes the reply to the success callback only
 * when code and errno mark success; otherwise it delivers a CommonServerError built by
 * buildServerError. Each instance keeps its URL and body text for logs and reports.
 */
package unnamed;

import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.syvetor.basis.net.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonRequestWithUrl extends JsonRequest {

    public static final int DEFAULT_TYPE = 1;

    /**
     * Body text kept for logs and reports; it is "{}" when no JSON body was given.
     */
    private String requestBody;
    private String url;

    /**
     * Only decides which log prefix getLogPrefix returns; newRequest sets it.
     */
    private boolean useAltUrl = false;

    /**
     * Unlike the constructor below, this one takes an explicit method and does not log the body
     * through NetLogger.
     */
    public JsonRequestWithUrl(int method, String url, JSONObject jsonRequest, Callbacks.SuccessCallback<JSONObject> listener, Callbacks.ErrorCallback errorListener) {
        super(method, url, jsonRequest, listener, errorListener);
        this.url = url;
        this.requestBody = jsonRequest == null ? new JSONObject().toString() : jsonRequest.toString();
        initRetryPolicy();
    }

    public JsonRequestWithUrl(String url, JSONObject jsonRequest, Callbacks.SuccessCallback<JSONObject> listener, Callbacks.ErrorCallback errorListener) {
        super(url, jsonRequest, listener, errorListener);
        this.url = url;
        if (jsonRequest == null) {
            jsonRequest = new JSONObject();
        }
        this.requestBody = jsonRequest.toString();
        NetLogger.log(jsonRequest.toString());
        initRetryPolicy();
    }

    /**
     * Uses the constructor without a method and switches to the other log prefix.
     */
    public static JsonRequestWithUrl newRequest(String url, JSONObject jsonRequest, Callbacks.SuccessCallback<JSONObject> listener, Callbacks.ErrorCallback errorListener) {
        JsonRequestWithUrl ret = new JsonRequestWithUrl(url, jsonRequest, listener, errorListener);
        ret.setUseAltUrl(true);
        return ret;
    }

    /**
     * Reads an error code and message from the meta object and turns them into a CommonServerError
     * tagged with the given status. It sends the URL, body and full reply to LogReporter. Code 4
     * also shows the message as a toast on the application context.
     */
    public static CommonServerError buildServerError(String url, String body, JSONObject root, JSONObject error, int status) {
        final int errorCode = error.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        final String errorMessage = error.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (errorCode == 4) {
            ActivityLauncher.showToast(AppHelper.getApplication(), errorMessage);
        }
        CommonServerError serverError = new CommonServerError(StringDecoder.decode(new byte[]{}, new byte[]{}) + error.toString());
        serverError.setStatus(status);
        serverError.setErrorCode(errorCode);
        serverError.setMessage(errorMessage);
        if (DebugConfig.isDebug()) {
            Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + errorCode + "   " + errorMessage + "   " + url);
        }
        LogReporter.getInstance().reportJson(url, body, root);
        return serverError;
    }

    private void initRetryPolicy() {
        // Ten-second timeout, no retries and no backoff, so a slow or failed call fails once and
        // is not resent.
        DefaultRetryPolicy retryPolicy = new DefaultRetryPolicy(10 * 1000, 0, 0.0F);
        setRetryPolicy(retryPolicy);
    }

    /**
     * 请求成功的回调，完成了服务返回的格式解析和异常处理
     */
    @Override
    public void deliverResponse(JSONObject response) {
        try {
            NetLogger.log(response.toString());
            if (DebugConfig.isDebug()) {
                String msg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, response.toString());
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String logText = "\n" + msg;
            }
            // getJSONObject throws JSONException when meta is missing, and the catch below turns
            // that into a ParseError.
            JSONObject meta = response.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final int metaCode = meta.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final int errno = meta.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);

            // optInt falls back to 0, so a missing code fails while a missing errno counts as 0.
            // Code 1 with errno 0 succeeds. Code 2 with errno 0 fails, and the error carries
            // status 2.
            if ((metaCode == 1) && (errno == 0)) {//成功
                super.deliverResponse(response);
            } else {//失败
                // Calls the parent's deliverError directly, so the debug report in this class's
                // deliverError does not run for server-side failures.
                super.deliverError(buildServerError(url, requestBody, response, meta, metaCode));
            }

            if (DebugConfig.isDebug()) {
                int status = response.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
                final int aha = 500;
                if (status > aha) {
                    Log.i(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + status + "   " + getLogTag());
                }
            }
            // Runs after either outcome, so both successful and failed replies reach this report.
            LogReporter.getInstance().reportHighEcpm(url, requestBody, response);
        } catch (JSONException e) {
            e.printStackTrace();
            super.deliverError(new ParseError(e));
        }
    }

    /**
     * 根据 useAltUrl 选择不同的log前缀
     *
     * @return log前缀
     */
    @Override
    public String getLogPrefix() {
        if (useAltUrl) {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getUrl();
        }
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.getUrl();
    }

    @Override
    public void deliverError(VolleyError error) {
        // The parent's error delivery runs before the debug report to LogReporter.
        super.deliverError(error);
        if (DebugConfig.isDebug()) {
            String msg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, requestBody, error.toString());
            StringDecoder.decode(new byte[]{}, new byte[]{});
            String logText = "\n" + msg;
            LogReporter.getInstance().reportInfo(url, msg);
        }
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        // Any failure while decoding or parsing the JSON is returned as a ParseError and is not
        // thrown.
        try {
            String jsonString = FileUtils2.readTextMaybeGzip(response.data);
            return Response.success(new JSONObject(jsonString), HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    public void setUseAltUrl(boolean useAltUrl) {
        this.useAltUrl = useAltUrl;
    }
}
