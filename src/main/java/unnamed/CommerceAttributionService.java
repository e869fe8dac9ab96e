/*
 * Sends attribution and behavior callbacks to a backend service as HTTP POST requests with a
 * JSONObject body. Each call builds its URL with buildUrl, joining the shared base URL from
 * UrlBuilder2, the name from getServiceName and an endpoint path. predictAttribution gathers
 * device and install signals and hands the server reply to the caller's callbacks. The two report
 * methods only log the outcome. An exception while building a request is caught and printed, so in
 * that case no callback runs.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.Request;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommerceAttributionService extends BaseAdRequest {

    public CommerceAttributionService(Context context) {
        super(context);
    }

    /**
     * Used as a path segment by buildUrl, so changing it changes every endpoint URL of this
     * service.
     */
    @Override
    public String getServiceName() {
        return "commerce_attribution_service";
    }

    @Override
    public String buildUrl(String path) {
        String baseUrl = UrlBuilder2.getBaseUrl();
        return UrlBuilder2.build(baseUrl, getServiceName(), path);
    }

    /**
     * The result reaches the caller only through successCallback or errorCallback; if assembling
     * or sending the request throws, the catch below swallows it and neither callback is invoked.
     */
    public void predictAttribution(Callbacks.SuccessCallback<JSONObject> successCallback, Callbacks.ErrorCallback errorCallback) {
        String url = buildUrl("/api/sdk/predictAttributionNew");

        try {
            JSONObject params = new JSONObject();

            String uaWeb = CpuUtils.getWebUserAgent();
            String uaHttp = CpuUtils.getHttpUserAgent();
            // Each user-agent string is added only when non-empty, and it is URL-encoded first;
            // the one-argument URLEncoder.encode uses the platform default charset.
            if (!TextUtils.isEmpty(uaWeb)) {
                params.put("uaWeb", URLEncoder.encode(uaWeb));
            }
            if (!TextUtils.isEmpty(uaHttp)) {
                params.put("uaHttp", URLEncoder.encode(uaHttp));
            }

            params.put("installTime", CpuUtils.getInstallTime(context));
            params.put("isDevelopmentSettings", CpuUtils.isDevelopmentSettingsEnabled(context));
            params.put("isUsbDebug", CpuUtils.isUsbDebugEnabled(context));

            params.put("", ExtraParams.getExtraInfo());

            // The SIM flag and the package list are each added only when their DeviceAbiUtils
            // check returns false, so on other devices those keys are absent from the body.
            if (!DeviceAbiUtils.AbiChecker.isInRange()) {
                params.put("isSimCardReady", CpuUtils.isSimCardReady());
            }
            if (!DeviceAbiUtils.AbiChecker.isAnyAbi()) {
                String packageName = ServiceLocator.get(AppConfig2.class).getPackageName();
                // An empty package name leaves packageNameList out entirely rather than sending an
                // empty array.
                if (!TextUtils.isEmpty(packageName)) {
                    JSONArray packageNameList = new JSONArray();
                    packageNameList.put(packageName);
                    params.put("packageNameList", packageNameList);
                }
            }
            DebugLog.printDebug("", "predictAttribution传参 " + params.toString());

            // Uses NetRequest with the caller's callbacks, whereas the report methods below use
            // newRequest from the base class.
            NetRequest.createBuilder(context)
                .setUrl(url)
                .setParams(params)
                .onSuccess(successCallback)
                .onError(errorCallback)
                .setMethod(Request.Method.POST)
                .build()
                .send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts a single integer under userBehavior. The reply is only logged and nothing is returned
     * to the caller.
     */
    public void reportUserBehavior(int behavior) {
        String url = buildUrl("/api/callback/common");

        try {
            JSONObject params = new JSONObject();
            params.put("userBehavior", behavior);
            newRequest()
                .setUrl(url)
                .setParams(params)
                .onSuccess(response -> {
                    DebugLog.printDebug("ygsdk_BEHAVIOR", "自定义归因回传调用成功");
                })
                .onError(error -> {
                    DebugLog.printDebug("ygsdk_BEHAVIOR", "" + error.getMessage());
                })
                .setMethod(Request.Method.POST)
                .build()
                .send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * After the server replies, BehaviorReporter.report receives the same code and value, with a
     * last argument of true on success and false on error, so the outcome is passed on in both
     * cases.
     */
    public void reportCommonBehavior(int code, String value) {
        String url = buildUrl("/api/callback/commonBehavior");
        try {
            JSONObject params = new JSONObject();
            params.put("code", code);
            params.put("value", value);
            newRequest()
                .setUrl(url)
                .setParams(params)
                .onSuccess(response -> {
                    DebugLog.printDebug("ygsdk_BEHAVIOR", "code：" + code + "" + value + "，通用行为回传调用成功");
                    BehaviorReporter.report(code, value,false,true);
                })
                .onError(error -> {
                    DebugLog.printDebug("ygsdk_BEHAVIOR", "通用行为回传失败" + error.getMessage());
                    BehaviorReporter.report(code, value,false, false);
                })
                .setMethod(Request.Method.POST)
                .build()
                .send();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
