/*
 * Sends requests to three risk endpoints, each built with NetRequest's builder from a JSON body
 * and sent immediately. Results reach the caller only through the success and error callbacks
 * passed in; nothing is returned or stored. All URLs go through the overridden buildUrl, so every
 * request is placed under the service name from getServiceName on the UrlBuilder2 host.
 */
package unnamed;

import android.content.Context;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RiskApi extends BaseAdRequest {

    public RiskApi(Context context) {
        super(context);
    }

    /**
     * Sends an empty JSON body and converts the whole response object to a string before handing
     * it to the caller, unlike the other two methods, which pass the JSONObject through.
     */
    public void fetchPkgNames(final Callbacks.SuccessCallback<String> successCallback, final Callbacks.ErrorCallback errorCallback) {
        String url = buildUrl("/api/risk/listPkgNames");
        JSONObject body = new JSONObject();
        NetRequest request = NetRequest.createBuilder(context)
                .setUrl(url)
                .setParams(body)
                .onSuccess(jsonObject -> {
                    successCallback.onResponse(jsonObject.toString());
                })
                .onError(errorCallback)
                .setMethod(1)
                .build();
        request.send();
    }

    @Override
    public String getServiceName() {
        return "commerce_attribution_service";
    }

    public void uploadBlackbox(final String blackBox, final Callbacks.SuccessCallback<JSONObject> successCallback, final Callbacks.ErrorCallback errorCallback) {
        String url = buildUrl("/api/risk/uploadBlackbox");
        JSONObject body = new JSONObject();
        // A JSONException here is only printed, and the request is still sent, possibly without
        // the blackBox field.
        try {
            body.put("blackBox", blackBox);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest request = NetRequest.createBuilder(context)
                .setUrl(url)
                .setParams(body)
                .setMethod(1)
                .onSuccess(successCallback)
                .onError(errorCallback)
                .build();
        request.send();
    }

    public void uploadPkgName(String pkgName, List<String> pkgNames, final Callbacks.SuccessCallback<JSONObject> successCallback, final Callbacks.ErrorCallback errorCallback) {
        String url = buildUrl("/api/risk/uploadPkgName");
        JSONObject body = new JSONObject();
        try {
            body.put("pkgName", pkgName);
            // pkgNameTest is added only for a non-null, non-empty list, so an empty list yields a
            // body with pkgName alone.
            if (pkgNames != null && pkgNames.size() > 0) {
                body.put("pkgNameTest", new JSONArray(pkgNames));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        NetRequest request = NetRequest.createBuilder(context)
                .setUrl(url)
                .setParams(body)
                .setMethod(1)
                .onSuccess(successCallback)
                .onError(errorCallback)
                .build();
        request.send();
    }

    /**
     * Combines the UrlBuilder2 host, this class's service name and the given path, so each
     * endpoint path above ends up under commerce_attribution_service.
     */
    @Override
    public String buildUrl(String pathWithParams) {
        return UrlBuilder2.build(UrlBuilder2.getHost(), getServiceName(), pathWithParams);
    }
}
