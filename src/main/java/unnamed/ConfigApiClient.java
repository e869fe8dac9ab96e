/*
 * Requests the global ad config from the service that getServiceName names, in two forms that
 * share URL building and method code 1 but travel differently. The JSON request sends an empty
 * JSONObject as its parameters and hands the reply straight to the listener. The protobuf request
 * parses into the type of GlobalConfigBeanPb.Resp's default instance, then maps, stores and
 * delivers the result, in that order.
 */
package unnamed;

import android.content.Context;

import com.android.volley.Response;
import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;

import org.json.JSONObject;

/**
 * 全局广告配置的请求：JSON 形式与 protobuf 形式（后者经 AdConfigMapper 转为 AdConfig2，并存入 AdConfigCenter）
 */
public class ConfigApiClient extends BaseAdRequest {

    public ConfigApiClient(Context context) {
        super(context);
    }

    @Override
    public String getServiceName() {
        return ServiceNames.COMMERCE_ADP_SERVICE;
    }

    /** JSON 形式的全局配置 */
    public void requestConfig(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        newRequest()
                .setUrl(buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setParams(new JSONObject())
                .setMethod(1)
                .onSuccess(listener::onResponse)
                .onError(errorListener::onErrorResponse)
                .build()
                .send();
    }

    /** protobuf 形式的全局配置 */
    public void requestConfigAlt(Response.Listener<AdConfig2> listener, Response.ErrorListener errorListener) {
        ProtoRequest.createBuilder(context, GlobalConfigBeanPb.Resp.getDefaultInstance())
                .setUrl(buildUrl(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .setMethod(1)
                .onSuccess(resp -> {
                    AdConfig2 config = AdConfigMapper.toGlobalConfig(resp);
                    // Stored before the listener runs, so listener code that reads AdConfigCenter
                    // already sees this config; if mapping throws, nothing is stored and the
                    // listener is not called.
                    AdConfigCenter.setGlobalConfig(config);
                    listener.onResponse(config);
                })
                .onError(errorListener::onErrorResponse)
                .build()
                .execute();
    }
}
