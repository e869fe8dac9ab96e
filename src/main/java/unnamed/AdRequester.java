/*
 * A thin client of the scene-ad config service: post sends one JSON body to a URL, and fetch and
 * submit call it with URLs built from two fixed API paths.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

/**
 * Requests of the ad config service: posts JSON to a URL, fetches the global config, submits a log.
 */
public class AdRequester extends BaseAdRequest {

    public AdRequester(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return ServiceNames.SCENEAD_CONFIG_SERVICE;
    }

    public void post(String url, JSONObject body, Callbacks.SuccessCallback<JSONObject> success,
                     Callbacks.ErrorCallback error) {
        // Builds a new request per call, and the success and error callbacks are passed on as
        // given.
        newRequest().setUrl(url).setParams(body).onSuccess(success).onError(error).build().send();
    }

    public void fetch(JSONObject body, Callbacks.SuccessCallback<JSONObject> success, Callbacks.ErrorCallback error) {
        post(buildUrl(AppConstants3.ApiPaths.configV2GlobalConfig), body, success, error);
    }

    public void submit(JSONObject body, Callbacks.SuccessCallback<JSONObject> success, Callbacks.ErrorCallback error) {
        post(buildUrl(AppConstants3.ApiPaths.sdkConfigSendLog), body, success, error);
    }
}
