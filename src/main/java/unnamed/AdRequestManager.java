/*
 * A singleton server bid client for CSJ: it builds a protobuf request from the SDK token, app id,
 * slot id and, in one variant, an extra string, posts it with a CSJ bid response as the expected
 * type, and hands the decoded answer or an error message to the caller's callback.
 */
package unnamed;

import android.text.TextUtils;

import com.googlecode.protobuf.format.JsonFormat;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

/**
 * Server-to-server bid request for CSJ ads: sends the SDK's bid token for one slot to the bid
 * service (protobuf) and hands back its answer.
 */
public class AdRequestManager extends BaseAdRequest {
    private static final String NET_TAG = "ygsdk_NET_REQUEST";

    private AdRequestManager() {
        // The app context is read once, when Holder is first touched, so it must be in place
        // before the first bid request.
        super(AppContextHolder2.getContext());
    }

    public static final class Holder {
        public static final AdRequestManager INSTANCE = new AdRequestManager();

        private Holder() {
        }
    }

    @Override
    public String getServiceName() {
        return "commerce_xmustang_service";
    }

    public void requestBid(String token, String appId, String posId, String extra,
                           Callback3<CSJS2SBiddingBean.Resp> callback) {
        CSJS2SBiddingBean.Req.Builder req = newReq(token, appId, posId);
        // TextUtils.isEmpty is true for both null and "", so an absent extra leaves the field
        // unset.
        if (!TextUtils.isEmpty(extra)) {
            req.setExtra(extra);
        }
        send(req.build(), callback);
    }

    public void requestBidWithoutExtra(String token, String appId, String posId,
                                       Callback3<CSJS2SBiddingBean.Resp> callback) {
        send(newReq(token, appId, posId).build(), callback);
    }

    private static CSJS2SBiddingBean.Req.Builder newReq(String token, String appId, String posId) {
        // Protobuf setters throw on null, so null ids go in as empty strings; the token is passed
        // through TokenEncoder first.
        return CSJS2SBiddingBean.Req.newBuilder()
                .setSdkToken(TokenEncoder.encode(token))
                .setAppId(appId == null ? "" : appId)
                .setPosId(posId == null ? "" : posId);
    }

    private void send(CSJS2SBiddingBean.Req req, Callback3<CSJS2SBiddingBean.Resp> callback) {
        ProtoRequest.createBuilder(context, CSJS2SBiddingBean.Resp.getDefaultInstance())
                .setBody(req)
                // the bid path of the service is not in the sources: the request goes to the service root
                .setUrl(buildUrl(""))
                .setRetryCount(1)
                .onSuccess(resp -> {
                    // The JSON dump of the response is built only when debug logging is on.
                    if (DebugLog.isEnabled()) {
                        DebugLog.printInfoQuiet(NET_TAG, "csj bid proto : " + new JsonFormat().printToString(resp));
                    }
                    callback.onSuccess(resp);
                })
                .onError(error -> callback.onError(error.getMessage()))
                .build()
                .execute();
    }
}
