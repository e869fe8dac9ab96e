/*
 * Runs a server-to-server bid for a KsAdSDK ad position and reports the outcome to the loader
 * logic in BaseAdLoader. requestBid gets a bid token from the SDK and sends it through
 * BidRequestClient. On a usable bid it rewrites the first bid, stores the serialized response in
 * bidResponse and calls startBidding; each failure goes through postFailure, which marks the
 * loader failed and sends the loss notice. buildScene serves both token creation and ad loading,
 * so a bid must succeed before the loading scene is built.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.googlecode.protobuf.format.JsonFormat;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adsource.kuaishousource.bidding.pb.KuaiShouS2SBiddingBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 程序化广告
 */
public abstract class KuaishouBiddingAdapter extends BaseAdLoader {
    private static final int FLAG_ONE = 1;
    private static final int FLAG_TWO = 2;

    /** 快手竞价返回的响应，加载时设置到 KsScene */
    public String bidResponse;

    public KuaishouBiddingAdapter(Context context, AdSource source, PositionConfigBean.PositionConfigItem positionConfig, AdCallback3 callback, AdLoadParams params, String adType) {
        super(context, source, positionConfig, callback, params, adType);
    }

    /**
     * Does nothing once the loader is destroyed. Otherwise it marks the loader failed, reports the
     * error as "code-message" (for example "510-timeout") and then sends the loss notice, so a
     * failed bid still reaches the loss URL if one is set.
     */
    private void markFailedInternal(final String code, final String message) {
        if (destroyed) return;
        markFailed();
        reportError(code + "-" + message);
        notifyLoss();
    }

    public static void postFailureFor(KuaishouBiddingAdapter adapter, String code, String message) {
        adapter.postFailure(code, message);
    }

    public static void startBiddingFor(KuaishouBiddingAdapter adapter, String bidResponse, Double price, String winNoticeUrl, String lossNoticeUrl) {
        adapter.startBidding(bidResponse, price, winNoticeUrl, lossNoticeUrl);
    }

    // 交给任务执行器后再标记失败
    private void postFailure(final String code, final String message) {
        // Failures go through MainThreadRunner.post rather than running inline, so the synchronous
        // token check and the network callbacks in requestBid reach markFailedInternal by the same
        // route.
        MainThreadRunner.post(() -> markFailedInternal(code, message));
    }

    /**
     * 请求竞价相关
     */
    
    private String requestBidToken() {
        // A null load manager returns null, which requestBid reports as code 504. When called
        // before any bid has succeeded, bidResponse is empty and is not attached to the scene.
        if (KsAdSDK.getLoadManager() == null) {
            return null;
        }
        return KsAdSDK.getLoadManager().getBidRequestToken(buildScene().build());
    }

    /******************************************* 实现父类功能 ***************************************************/

    @Override
    public void notifyWin() {
        // Nothing is sent without a win notice URL. ${WIN_PRICE} takes getPriceCents() and
        // __LOSS_PR__ takes winPriceCents, each as its String.valueOf text, and the request runs
        // asynchronously with callbacks that only log.
        if (noticeUrl != null) {
            DebugLog.printDebug(logTag + "_Kuaishou", "" + getPriceCents());
            //获胜通知
            String actualNoticeUrl = noticeUrl
                    .replace("${WIN_PRICE}", String.valueOf(getPriceCents()))
                    .replace("__LOSS_PR__", String.valueOf(winPriceCents));
            DebugLog.printDebug(logTag + "_Kuaishou", "竞价成功回传：" + actualNoticeUrl);
            AsyncTaskChain chain = AsyncTaskChain.create(AppContextHolder2.getContext())
                    .setUrl(actualNoticeUrl)
                    .onSuccess((response) -> onBidWinReported(response))
                    .onError((error) -> onBidWinError(error)).build();

            chain.execute();
        }
    }

    private void onBidWinReported(String response) {
        DebugLog.printDebug(logTag + "_Kuaishou", "竞价成功回传");
    }

    private void onBidWinError(VolleyError error) {
        DebugLog.printDebug(logTag + "_Kuaishou", "竞价成功回传");
    }

    @Override
    public void notifyLoss() {
        if (lossUrl != null) {
            // With no loser loader the name is empty and character becomes "1". Otherwise
            // character is "2" and the losing source's name maps to a fixed label, so a loser
            // named "xyz" gives "2" and "other".
            String loserLoaderAdSourceName = loserLoader != null ? loserLoader.getAdSource().getAdSourceName() : "";
            boolean baiduFlag = loserLoaderAdSourceName.equals("");
            String character = baiduFlag ? "1" : "2";
            String adSource = "";
            if ("2".equals(character)) {
                 switch (loserLoaderAdSourceName) {
                     case "CSJ":
                         adSource = "chuanshanjia";
                         break;
                     case "GDT":
                         adSource = "guangdiantong";
                         break;
                     case "baidu":
                         adSource = "baidu";
                         break;
                     default:
                         adSource = "other";
                         break;
                 }
            }
            // The local lossUrl shadows the field, so the template stays unchanged for later
            // calls; the two log lines print the template and then the filled URL. Here
            // ${WIN_PRICE} takes lossPriceCents.
            String lossUrl = this.lossUrl
                    .replace("${WIN_PRICE}", String.valueOf(lossPriceCents))
                    .replace("", character)
                    .replace("", adSource);
            DebugLog.printDebug(logTag + "_Kuaishou", "" + this.lossUrl);
            DebugLog.printDebug(logTag + "_Kuaishou", "" + lossUrl);
            AsyncTaskChain chain = AsyncTaskChain.create(AppContextHolder2.getContext())
                    .setUrl(lossUrl)
                    .onSuccess((response) -> onBidLossReported(response))
                    .onError((error) -> onBidLossError(error)).build();

            chain.execute();
        }
    }

    private void onBidLossReported(String response) {
        DebugLog.printDebug(logTag + "_Kuaishou", "竞价失败回传成功");
    }

    private void onBidLossError(VolleyError error) {
        DebugLog.printDebug(logTag + "_Kuaishou", "");
    }

    /**
     * The adapter always reports itself as a bidding source, while supportsLoss follows
     * isBiddingEnabled.
     */
    @Override
    public boolean isBidding() {
        return true;
    }

    @Override
    public boolean supportsLoss() {
        return isBiddingEnabled();
    }

    /**
     * A null map or a missing "llsid" leaves AdReporter's session id untouched; otherwise it takes
     * the value's toString form.
     */
    public void handleExtras(Map<String, Object> extras) {
        if (extras == null) {
            return;
        }
        Object llsidObj = extras.get("llsid");
        if (llsidObj != null) {
            AdReporter.setSessionId(llsidObj.toString());
        }
    }

    /** 反射自省SDK信息，得到包名 */
    @Override
    public void applyAdInfo() {
        // The cast sits inside the try, so a result of another type throws ClassCastException and
        // is logged and skipped like any other failure.
        AdInfo adInfo;
        try {
            adInfo = (AdInfo) getAdInfo();
            if(adInfo == null){
                return;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            DebugLog.printErrorQuiet(null, "反射快手，出现异常");
            return;
        }
        if (adInfo.adBaseInfo == null) {
            return;
        }
        // An ad with an app name also records corporation and package; otherwise the product name
        // stands in for the app name.
        if (!TextUtils.isEmpty(adInfo.adBaseInfo.appName)) {
            AdReporter.setAppName(adInfo.adBaseInfo.appName);
            AdReporter.setCorporationName(adInfo.adBaseInfo.corporationName);
            AdReporter.setPackageName(adInfo.adBaseInfo.appPackageName);
        } else {
            AdReporter.setAppName(adInfo.adBaseInfo.productName);
        }
        AdReporter.setDescription(adInfo.adBaseInfo.adDescription);
    }

    public KsScene.Builder buildScene() {
        // positionId must parse as a long, or NumberFormatException escapes both token creation
        // and loading. The bid response is attached only after requestBid has stored one.
        KsScene.Builder builder = new KsScene.Builder(Long.parseLong(positionId));
        Map<String, String> extraData = new HashMap<>();
        extraData.put("thirdUserId", getUserId());
        extraData.put("extraData", getExtraData());
        builder.rewardCallbackExtraData(extraData);
        if (!TextUtils.isEmpty(bidResponse)) {
            builder.setBidResponse(bidResponse);
        }
        return builder;
    }

    @Override
    public void requestBid() {
        //不采用竞价，则直接调用加载结束回调
        if (!isBiddingEnabled()) {
            // With bidding off, no token or network request is made.
            onFinish();
            return;
        }

        //创建BidToken
        String bidToken = requestBidToken();

        if (TextUtils.isEmpty(bidToken)) {
            postFailure(String.valueOf(504), "");
            return;
        }

        //向快手请求竞价
        BidRequestClient.getInstance().requestBid(bidToken, positionId, String.valueOf(getAdType()), new Callback3<KuaiShouS2SBiddingBean.Resp>() {
            @Override
            public void onError(String msg) {
                postFailureFor(KuaishouBiddingAdapter.this, String.valueOf(510), msg);
            }

            @Override
            public void onSuccess(KuaiShouS2SBiddingBean.Resp response) {
                String code = "";
                String message = "";
                KuaiShouS2SBiddingBean.KsOriginResponse ksResult = response.getKsOriginResponse();
                code = String.valueOf(ksResult.getResult());
                message = ksResult.getErrorMsg();
                List<KuaiShouS2SBiddingBean.AdBids> adBids = ksResult.getAdBidsList();
                // A result other than 1, or an empty bid list, fails with the response's own
                // result code and error message.
                if (ksResult.getResult() != 1 || adBids.isEmpty()) {
                    String codeFinal = TextUtils.isEmpty(code) ? String.valueOf(512) : code;
                    String messageFinal = TextUtils.isEmpty(message) ? "" : message;
                    postFailureFor(KuaishouBiddingAdapter.this, codeFinal, messageFinal);
                } else {
                    //成功获取竞价
                    KuaiShouS2SBiddingBean.AdBids ad = adBids.get(0);
                    String ecpm = "";
                    ecpm = String.valueOf(ad.getBidEcpm());
                    if (TextUtils.isEmpty(ecpm)) {
                        String codeFinal = TextUtils.isEmpty(code) ? String.valueOf(512) : code;
                        String messageFinal = TextUtils.isEmpty(message) ? "" : message;
                        postFailureFor(KuaishouBiddingAdapter.this, codeFinal, messageFinal);
                    } else {
                        String winNoticeUrl = ad.getWinNoticeUrl();
                        long ecpmPrice = ad.getEcpm();
                        // Only the first bid is used. Its ecpm fills ${WIN_PRICE} in the win URL
                        // and is also written back as bidEcpm.
                        if (!TextUtils.isEmpty(winNoticeUrl)) {
                            winNoticeUrl = winNoticeUrl.replace("${WIN_PRICE}", String.valueOf(ecpmPrice));
                        }
                        try {
                            // The rebuilt response is kept in bidResponse so buildScene can pass
                            // it to the SDK at load time. The price passed on is ecpm divided by
                            // 100, e.g. 2350 becomes 23.5.
                            KuaiShouS2SBiddingBean.KsOriginResponse newOriginResponse = ksResult.toBuilder().setAdBids(0, ksResult.getAdBids(0).toBuilder().setBidEcpm(ecpmPrice).setWinNoticeUrl(winNoticeUrl).build()).build();
                            bidResponse = new JsonFormat().printToString(newOriginResponse);
                            Double price = (double) ad.getEcpm() / 100;
                            startBiddingFor(KuaishouBiddingAdapter.this, bidResponse, price, winNoticeUrl, ad.getLossNoticeUrl());
                        } catch (Exception ex) {
                            //拼接竞价结果异常，视为失败
                            postFailureFor(KuaishouBiddingAdapter.this, String.valueOf(512), "");
                        }
                    }
                }
            }
        });
    }

    /**
     * When the load manager is missing, the loader is marked failed and the error reported, but
     * unlike markFailedInternal no loss notice is sent.
     */
    public void runIfSdkReady(Runnable runnable) {
        if (KsAdSDK.getLoadManager() == null) {
            markFailed();
            reportError("KsAdSDK.getLoadManager() 为空");
        } else {
            runnable.run();
        }
    }

}
