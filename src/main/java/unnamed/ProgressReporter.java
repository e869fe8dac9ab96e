/*
 * Builds JSON requests and adds them to the inherited request queue; results come back through the
 * given listener callbacks. Each method signs the URL through DeviceInfoBuilder using the debug
 * flag, starts from the device payload, wraps it and returns a RequestHandle for the queued
 * request. reportProgress also adds a timestamp and, when a user is present, encrypted step data;
 * requestReport sends only the base payload.
 */
package unnamed;

import com.alibaba.fastjson.JSON;
import com.syvetor.basis.componentprovider.ComponentManager;

import org.json.JSONObject;

/**
 * 进度数据上报请求
 */
public class ProgressReporter extends BaseRequest2 {
    /**
     * Created eagerly at class load, so AppHelper.getApplication must already return the
     * application then.
     */
    private static final ProgressReporter instance = new ProgressReporter();

    public ProgressReporter() {
        super(AppHelper.getApplication());
    }

    public static ProgressReporter getInstance() {
        return instance;
    }

    @Override
    public String getEndpointName() {
        return StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * 进度汇报
     */
    public RequestHandle reportProgress(long currStep, long totalStep, Callbacks.SuccessCallback<JSONObject> listener, Callbacks.ErrorCallback errorListener) throws Exception {

        // The debug flag picks the signing source and how the payload is wrapped.
        boolean appConfig = DebugConfig.isDebug();
        String urlPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        String urlStr = DeviceInfoBuilder.buildSignString(DeviceInfoBuilder.getOrDefaultSource(appConfig),urlPath, getBaseHost(), appConfig);
        JSONObject jsonObject = DeviceInfoBuilder.buildPayload(context);
        // One timestamp feeds the outer payload, the data object, the step record and the
        // encryption input, so all of them agree.
        long timestamp = System.currentTimeMillis();
        jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);

        JSONObject dataObj = new JSONObject();
        StepRecord builder = new StepRecord();
        builder.currentStep = currStep;
        builder.totalStep = totalStep;
        builder.timestamp = timestamp;
        dataObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), currStep);
        dataObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), timestamp);
        // The step record is serialized with fastjson and stored as a string inside the data
        // object.
        dataObj.put(StringDecoder.decode(new byte[]{}, new byte[]{}), JSON.toJSONString(builder));

        // 有用户信息时附带加密后的进度数据
        UserInfo2 userInfo = ComponentManager.Companion.getInstance().getUserProvider().getUserInfo();
        // With no user info the progress data is left out, but the request is still sent with the
        // timestamped base payload.
        if (userInfo != null) {
            // Encrypted with the user's token and the timestamp as text.
            jsonObject.put(StringDecoder.decode(new byte[]{}, new byte[]{}), DataEncryptor.encrypt(dataObj.toString(), userInfo.userToken, String.valueOf(timestamp)));
        }

        JsonRequestWithUrl jsonRequest = new JsonRequestWithUrl(urlStr, DeviceInfoBuilder.wrapPayload(jsonObject,appConfig),listener, errorListener);
        // Both methods mark their request to use the alternate URL.
        jsonRequest.setUseAltUrl(true);
        requestQueue.add(jsonRequest);
        return RequestHandle.create(jsonRequest);
    }

    /**
     * 请求汇报json
     */
    public RequestHandle
    requestReport(Callbacks.SuccessCallback<JSONObject> listener, Callbacks.ErrorCallback errorListener) throws Exception {
        // Same steps as reportProgress, without the timestamp or progress data.
        boolean appConfig = DebugConfig.isDebug();
        String urlPath = StringDecoder.decode(new byte[]{}, new byte[]{});
        String urlStr = DeviceInfoBuilder.buildSignString(DeviceInfoBuilder.getOrDefaultSource(appConfig),urlPath, getBaseHost(), appConfig);
        JSONObject jsonObject = DeviceInfoBuilder.buildPayload(context);
        JsonRequestWithUrl jsonRequest = new JsonRequestWithUrl(urlStr, DeviceInfoBuilder.wrapPayload(jsonObject,appConfig), listener, errorListener);
        jsonRequest.setUseAltUrl(true);
        requestQueue.add(jsonRequest);
        return RequestHandle.create(jsonRequest);
    }
}
