/*
 * Requests a server-to-server bid for one ad position and hands a KuaiShouS2SBiddingBean.Resp to a
 * Callback3, over either a protobuf request or a JSON POST. requestBid picks the path from
 * AdConfigManager. The protobuf path passes the parsed response straight to notifySuccess. The
 * JSON path rebuilds the same Resp shape from the JSON reply in handleBidResponse. Failures on
 * both paths end in the callback's onError with a message string. The shared instance lives in
 * InstanceHolder.
 */
package unnamed;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import org.json.JSONArray;
import org.json.JSONObject;

public class BidRequestClient extends BaseAdRequest {

    public BidRequestClient() {
        super(AppContextHolder2.getContext());

    }

    /**
     * Converts a JSON bid reply into the protobuf Resp. Absent top-level fields get defaults: -1
     * for numbers and empty text for strings. Each object in adBids becomes an AdBids message, and
     * the request id is llsid as text. Example: {"llsid":42,"adBids":[{"creativeId":7}]} yields
     * requestId "42" and one AdBids with creativeId 7 and empty notice URLs, while a reply without
     * llsid gets requestId "-1". Any exception while building is reported through onError instead
     * of onSuccess.
     */
    private static void handleBidResponse(String url, Callback3 callback3, JSONObject response) {
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "============================");
        DebugLog.printInfoQuiet("ygsdk_NET_REQUEST", "" + url);
        DebugLog.printInfoQuiet("ygsdk_NET_REQUEST", "" + response.toString());
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "============================");
        try {
            long result = response.optLong("result", -1);

            String errorMsg = response.optString("errorMsg", "");

            long llsid = response.optLong("llsid", -1);

            String egid = response.optString("egid", "");

            String cookie = response.optString("cookie", "");

            String impAdInfo = response.optString("", "");

            String extra = response.optString("extra", "");


            KuaiShouS2SBiddingBean.KsOriginResponse.Builder originResponseBuilder = KuaiShouS2SBiddingBean.KsOriginResponse.newBuilder()
                    .setResult(result)
                    .setErrorMsg(errorMsg)
                    .setLlsid(llsid)
                    .setEgid(egid)
                    .setCookie(cookie)
                    .setImpAdInfo(impAdInfo)
                    .setExtra(extra);

            JSONArray adBidsObj = response.optJSONArray("adBids");


            // A missing or empty adBids array leaves the response with no bids. Entries that are
            // not objects are skipped, so the bid count can be lower than the array length.
            if (adBidsObj != null && adBidsObj.length() > 0) {
                for (int index = 0; index < adBidsObj.length(); index++) {
                    JSONObject optJSONObject = adBidsObj.optJSONObject(index);
                    if (optJSONObject != null) {
                        KuaiShouS2SBiddingBean.AdBids adBids = KuaiShouS2SBiddingBean.AdBids.newBuilder().setCreativeId(optJSONObject.optLong("creativeId", -1)).setEcpm(optJSONObject.optLong("", 0)).setBidEcpm(optJSONObject.optLong("", 0)).setWinNoticeUrl(optJSONObject.optString("winNoticeUrl", "")).setLossNoticeUrl(optJSONObject.optString("lossNoticeUrl", "")).build();
                        originResponseBuilder.addAdBids(adBids);
                    }
                }
            }

            KuaiShouS2SBiddingBean.Resp respBean = KuaiShouS2SBiddingBean.Resp.newBuilder().setRequestId("" + llsid).setKsOriginResponse(originResponseBuilder.build()).build();
            callback3.onSuccess(respBean);
        } catch (Exception e) {
            callback3.onError(e.getMessage());

        }

    }

    /**
     * Logs the URL and the Volley error message, then forwards that message to onError. A null
     * error becomes an empty message, but a VolleyError without a message still passes null, as
     * Throwable.getMessage allows.
     */
    private static void handleRequestError(String url, Callback3 callback3, VolleyError error) {
        String errorResp = "";
        if (error == null) {
            errorResp = "";
        } else {
            errorResp = error.getMessage();
        }
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "============================");
        DebugLog.printInfoQuiet("ygsdk_NET_REQUEST", "" + url);
        DebugLog.printInfoQuiet("ygsdk_NET_REQUEST", "" + errorResp);
        DebugLog.printVerbose("ygsdk_NET_REQUEST", "============================");

        callback3.onError(errorResp);

    }

    /**
     * Returns the instance created when InstanceHolder is first loaded.
     */
    public static BidRequestClient getInstance() {

        return BidRequestClient.InstanceHolder.get();
    }

    /**
     * Parses posId as a long before anything is sent, so a non-numeric id throws
     * NumberFormatException to the caller rather than reaching the callback. The token goes
     * through TokenEncoder. The request targets the commerce_xmustang_service path on the
     * UrlBuilder2 base URL, with a retry count of 1. Results are routed through notifySuccess or
     * notifyError.
     */
    private void requestProtoBid(String token, String posId, Callback3<KuaiShouS2SBiddingBean.Resp> callback) {

        KuaiShouS2SBiddingBean.AdImpInfo adImpInfo = KuaiShouS2SBiddingBean.AdImpInfo.newBuilder().setPosId(Long.parseLong(posId)).build();

        KuaiShouS2SBiddingBean.Req reqBean = KuaiShouS2SBiddingBean.Req.newBuilder().setSdkToken(TokenEncoder.encode(token)).addAdImpInfo(adImpInfo).build();
        ProtoRequest<KuaiShouS2SBiddingBean.Resp> call = ProtoRequest.createBuilder(context, KuaiShouS2SBiddingBean.Resp.getDefaultInstance()).setBody(reqBean).setUrl(UrlBuilder2.build(UrlBuilder2.getBaseUrl(), "commerce_xmustang_service", "")).setRetryCount(1).onSuccess((resp) -> {
            notifySuccess(callback, resp);
        }).onError((err) -> {
            notifyError(callback, err);
        }).build();

        call.execute();

    }

    /**
     * Passes only the error's message, which may be null.
     */
    private static void notifyError(Callback3 callback, VolleyError error) {

        callback.onError(error.getMessage());

    }

    private static void notifySuccess(Callback3 callback, KuaiShouS2SBiddingBean.Resp resp) {

        // The JSON rendering of the response is built only when debug logging is on, so the
        // conversion costs nothing otherwise.
        if (DebugLog.isEnabled()) {
            DebugLog.printInfoQuiet("ygsdk_NET_REQUEST", "【/api/pb/ks】proto : " + new JsonFormat().printToString(resp));
        }
        callback.onSuccess(resp);

    }

    /**
     * Builds a JSON body from the inputs, logs it, and queues a POST on RequestQueue2. Replies go
     * to handleBidResponse and failures to handleRequestError, both given the same URL for their
     * logs. A JSONException while building the body reaches onError before anything is sent.
     */
    private final void requestJsonBid(String token, String posId, String appId, String ticket, Callback3<KuaiShouS2SBiddingBean.Resp> callback) {

        try {
            String downOriginRequestUrl = "https://open.e.kuaishou.com/rest/e/v4/open/univ";
            JSONObject bodyObj = new JSONObject();
            bodyObj.put("", appId);
            bodyObj.put("", ticket);
            bodyObj.put("sdkToken", token);
            JSONArray posIds = new JSONArray();
            JSONObject positionObj = new JSONObject();
            positionObj.put("posId", posId);
            positionObj.put("adCount", 1);
            // The position list holds exactly one entry, at index 0, asking for one ad per call.
            posIds.put(0, positionObj);
            bodyObj.put("", posIds);

            DebugLog.printVerbose("ygsdk_NET_REQUEST", "============================");
            DebugLog.printInfoQuiet("ygsdk_NET_REQUEST", "" + downOriginRequestUrl);
            DebugLog.printInfoQuiet("ygsdk_NET_REQUEST", "" + bodyObj.toString());
            DebugLog.printVerbose("ygsdk_NET_REQUEST", "============================");
            JsonRequest request = new JsonRequest(Request.Method.POST, downOriginRequestUrl, bodyObj, (res) -> BidRequestClient.handleBidResponse(downOriginRequestUrl, callback, res), (errorResp) -> BidRequestClient.handleRequestError(downOriginRequestUrl, callback, errorResp));
            RequestQueue2.getInstance(AppContextHolder2.getContext()).add(request);
        } catch (Exception e) {
            callback.onError(e.getMessage());
        }

    }

    /**
     * Takes the JSON path when useJsonRequest() is true, passing the configured vendor id as the
     * app id. Otherwise it takes the protobuf path, which does not use ticket.
     */
    public final void requestBid(String token, String posId, String ticket, Callback3<KuaiShouS2SBiddingBean.Resp> callback) {


        if (AdConfigManager.getInstance().useJsonRequest()) {

            this.requestJsonBid(token, posId, AdConfigManager.getInstance().getVendorId(), ticket, callback);
        } else {
            this.requestProtoBid(token, posId, callback);

        }

    }

    /**
     * Same base URL that requestProtoBid combines with the service name returned below.
     */
    @Override
    public String getBaseUrl() {
        return UrlBuilder2.getBaseUrl();
    }


    @Override
    public String getServiceName() {

        return "commerce_xmustang_service";
    }


    /**
     * The JVM creates INSTANCE when get() first loads this class, so creation is thread-safe
     * without locking.
     */
    public static class InstanceHolder {
        private static final BidRequestClient INSTANCE = new BidRequestClient();

        private InstanceHolder() {
        }

        public static BidRequestClient get() {
            return INSTANCE;
        }
    }


}
