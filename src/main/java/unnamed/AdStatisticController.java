/*
 * Sends one ad event to the service named by COMMERCE_ADP_SERVICE. reportAdEvent() packs the push
 * type, placement, source, ad id and extra text into a JSON body. It sends the body with method 1
 * through the base request builder and hands the reply or the error to the given Volley listeners.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * 广告回调事件上报到服务端（广告位、广告源、代码位与附加信息）
 */
public class AdStatisticController extends BaseAdRequest {

    public AdStatisticController(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return ServiceNames.COMMERCE_ADP_SERVICE;
    }

    public void reportAdEvent(int pushAdType, String placement, String adSource, String adId, String extra,
                              Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        JSONObject params = new JSONObject();
        // A JSON error is only logged, and the request is still sent with whatever fields were
        // already put.
        try {
            params.put("pushAdType", pushAdType);
            params.put("adPlacement", placement);
            params.put("adSource", adSource);
            params.put("adId", adId);
            params.put("extra", extra);
        } catch (Exception e) {
            DebugLog.printErrorQuiet(null, "ad event params: " + e.getMessage());
        }
        newRequest()
                .setUrl(buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setParams(params)
                .setMethod(1)
                .onSuccess(listener::onResponse)
                .onError(errorListener::onErrorResponse)
                .build()
                .send();
    }
}
