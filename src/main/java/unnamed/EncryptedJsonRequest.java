package unnamed;

import com.android.encode.encode24.GZEncodeUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;
import com.syvetor.basis.net.CommonServerError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供加密JSON格式请求类
 */
public class EncryptedJsonRequest extends JsonRequest<String> {
    public static final int STATUS_OK = 1;
    private static final String ENCODED_CONSTANT = StringDecoder.decode(new byte[]{}, new byte[]{});
    private String url;
    private String bodyJson;
    private boolean encryptEnabled = true;

    public EncryptedJsonRequest(String url, JSONObject requestBody,
                                Callbacks.SuccessCallback<JSONObject> successListener, Callbacks.ErrorCallback errorListener) {
        this(-1, url, requestBody, successListener, errorListener);
    }

    public EncryptedJsonRequest(int method, String url, JSONObject requestBody,
                                final Callbacks.SuccessCallback<JSONObject> successListener, Callbacks.ErrorCallback errorListener) {
        super(method, url, GZEncodeUtils.aEn3(requestBody.toString()), response -> {
            if (successListener != null) {
                try {
                    successListener.onResponse(new JSONObject(response));
                } catch (final JSONException e) {
                    errorListener.onErrorResponse(new VolleyError(e));
                }
            }
        }, errorListener);
        this.url = url;
        bodyJson = requestBody.toString();
        applyRetryPolicy();
    }

    /**
     * 构建业务异常信息，内部会上传错误码日志
     */
    public static CommonServerError buildError(String url, String bodyJson, JSONObject jsonObject, String response, int status) {
        int errCode = jsonObject.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String errMsg = jsonObject.optString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        CommonServerError apiException = new CommonServerError(
                StringDecoder.decode(new byte[]{}, new byte[]{}) + jsonObject);
        apiException.setStatus(status);
        apiException.setErrorCode(errCode);
        apiException.setMessage(errMsg);
        apiException.setResponse(response);
        LogReporter.getInstance().reportJson(url, bodyJson, jsonObject);
        return apiException;
    }

    private void applyRetryPolicy() {
        // 设置超时，超时不重试，所以重试次数设置为0
        setRetryPolicy(new DefaultRetryPolicy(10000, 0, 0));
    }

    @Override
    public void deliverResponse(String response) {
        try {
            if (response == null) {
                deliverError(new VolleyError(StringDecoder.decode(new byte[]{}, new byte[]{})));
                return;
            }

            JSONObject json = new JSONObject(response);

            if (DebugConfig.isEnabled()) {
                String sb = "\n" + String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, bodyJson, json.toString());
            }

            JSONObject head = json.getJSONObject(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int status = head.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int errCode = head.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            if (status == STATUS_OK && errCode == 0) {
                // 请求业务成功并且没有错误回调，则走请求成功流程
                super.deliverResponse(response);
            } else {
                // 构建网络异常以抛出
                super.deliverError(buildError(url, bodyJson, head, response, status));
            }

            LogReporter.getInstance().reportHighEcpm(url, bodyJson, head);
        } catch (JSONException e) {
            super.deliverError(new ParseError(e));
        }
    }

    @Override
    public String getBodyContentType() {
        if (encryptEnabled) {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getParamsEncoding();
        } else {
            return StringDecoder.decode(new byte[]{}, new byte[]{}) + getParamsEncoding();
        }
    }

    @Override
    public void deliverError(VolleyError error) {
        JSONObject head = new JSONObject();
        try {
            head.put(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        } catch (Exception ignored) {
        }
        if (error.networkResponse != null && error.networkResponse.data != null) {
            try {
                head.put(StringDecoder.decode(new byte[]{}, new byte[]{}),
                        new JSONObject(new String(error.networkResponse.data)));
            } catch (Exception ignored) {
            }
        }
        CommonServerError networkError = new CommonServerError();
        networkError.setResponse(head.toString());
        super.deliverError(networkError);
        if (DebugConfig.isEnabled()) {
            String errMsg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), url, bodyJson, error.toString());
            String sb = "\n" + errMsg;

            // 上报网络错误日志
            LogReporter.getInstance().reportInfo(url, errMsg);
        }
    }

    @Override
    public Response<String> parseNetworkResponse(NetworkResponse response) {
        try {
            String responseBody = FileUtils2.readTextMaybeGzip(response.data);
            String decodedResponseBody = GZEncodeUtils.aDe3(responseBody);
            return Response.success(decodedResponseBody, HttpHeaderParser.parseCacheHeaders(response));
        } catch (Exception e) {
            return Response.error(new ParseError(e));
        }
    }

    public void setEncryptEnabled(boolean encryptEnabled) {
        this.encryptEnabled = encryptEnabled;
    }
}
