/*
 * Sends three kinds of ad strategy configuration requests to the commerce ADP service: a list
 * request with a JSON body and two requests with protobuf bodies. Each URL comes from buildUrl,
 * which joins getBaseUrl, getServiceName and a path chosen by getStrategyFilePath or
 * getStrategyPath. The class keeps no state of its own. Results and errors go straight to the
 * callbacks the caller passes in.
 */
package unnamed;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import org.json.JSONObject;

/**
 * 广告策略请求类
 */
public class AdStrategyRequester extends BaseAdRequest {

    public AdStrategyRequester(Context context) {
        super(context);
    }

    /**
     * Posts an empty JSON object to the v3 JSON strategy-list path. Only this request sets a retry
     * policy: a 30000 ms first timeout and up to 3 retries. Volley's DefaultRetryPolicy adds
     * timeout × multiplier on each retry, so with 1.0 the timeout doubles to 60000 ms, then 120000
     * ms.
     */
    public void requestStrategyList(Callbacks.SuccessCallback<JSONObject> successCallback, Callbacks.ErrorCallback errorCallback) {
        String url = buildUrl(getStrategyFilePath(false));
        JSONObject body = new JSONObject();
        NetRequest netRequest = NetRequest.createBuilder(AppContextHolder2.getAppContext())
                .setUrl(url)
                .setParams(body)
                .onSuccess(successCallback)
                .onError(errorCallback)
                .setMethod(1)
                .setRetryPolicy(new DefaultRetryPolicy(30000, 3, 1.0F))
                .build();
        netRequest.send();
    }

    /**
     * Asks the protobuf v3 path with an empty request message. The response is parsed against
     * AdAutoStrategyFileResponse's default instance. No retry policy is set here.
     */
    public void requestStrategyFile(Callbacks.SuccessCallback<AdAutoStrategyFileProto.AdAutoStrategyFileResponse> successCallback, Callbacks.ErrorCallback errorCallback) {
        String url = buildUrl(getStrategyFilePath(true));
        AdAutoStrategyFileProto.AdAutoStrategyFileRequest.Builder reqBuilder = AdAutoStrategyFileProto.AdAutoStrategyFileRequest.newBuilder();
        ProtoRequest protoRequest = ProtoRequest.<AdAutoStrategyFileProto.AdAutoStrategyFileResponse>createBuilder(AppContextHolder2.getAppContext(), AdAutoStrategyFileProto.AdAutoStrategyFileResponse.getDefaultInstance())
                .setBody(reqBuilder.build())
                .setUrl(url)
                .setMethod(1)
                .onSuccess(successCallback)
                .onError(errorCallback)
                .build();
        protoRequest.execute();
    }

    /**
     * Same shape as requestStrategyFile, but it uses the non-v3 protobuf path from
     * getStrategyPath(true) and the AdAutoStrategy message types.
     */
    public void requestStrategyProto(Callbacks.SuccessCallback<AdAutoStrategyProto.AdAutoStrategyResponse> successCallback, Callbacks.ErrorCallback errorCallback) {
        String url = buildUrl(getStrategyPath(true));
        AdAutoStrategyProto.AdAutoStrategyRequest.Builder reqBuilder = AdAutoStrategyProto.AdAutoStrategyRequest.newBuilder();
        ProtoRequest protoRequest = ProtoRequest.<AdAutoStrategyProto.AdAutoStrategyResponse>createBuilder(AppContextHolder2.getAppContext(), AdAutoStrategyProto.AdAutoStrategyResponse.getDefaultInstance())
                .setBody(reqBuilder.build())
                .setUrl(url)
                .setMethod(1)
                .onSuccess(successCallback)
                .onError(errorCallback)
                .build();
        protoRequest.execute();
    }

    @Override
    public String getServiceName() {
        return ServiceNames.COMMERCE_ADP_SERVICE;
    }

    @Override
    public String getBaseUrl() {
        AppConfig2 config = ServiceLocator.getService(AppConfig2.class);
        String baseUrl = super.getBaseUrl();
        // A build number of exactly 0 switches every request from this class to the test host. Any
        // other value keeps the base URL from BaseAdRequest.
        if (0 == config.getBuildNumber()) {
            baseUrl = "https://commerce-test.adservice.example/";
        }
        return baseUrl;
    }

    @Override
    public String buildUrl(String path) {
        // Every request method builds its URL through this, so the base URL and service name are
        // picked again on each call.
        return UrlBuilder2.build(getBaseUrl(), getServiceName(), path);
    }

    /**
     * true gives the protobuf v3 path used by requestStrategyFile. false gives the JSON v3 path
     * used by requestStrategyList.
     */
    private String getStrategyFilePath(boolean isProto) {
        String path;
        if (isProto) {
            path = "/api/pb/autoV3StrategyList";
        } else {
            path = "/api/ad/group/config/v3/autoStrategyList";
        }
        return path;
    }

    private String getStrategyPath(boolean isProto) {
        String path;
        if (isProto) {
            path = "/api/pb/autoStrategyList";
        } else {
            path = "/api/ad/group/config/v2/autoStrategyList";
        }
        return path;
    }
}
