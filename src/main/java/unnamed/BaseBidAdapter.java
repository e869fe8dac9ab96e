/*
 * Base loader that runs a server-side bid for an ad position and then builds the SDK's AdSlot from
 * the winning markup. requestBid sends the subclass's bid token through AdRequestManager; a good
 * response goes to startBidding with the price and JSON-encoded win and loss notice URLs, and
 * every failure is posted to the main thread, where handleBidResult marks the load failed and
 * sends loss notices. adMarkup is the shared state: it is set from the response, may get its price
 * placeholder replaced in finishBidding, and is attached to the slot by buildAdSlot.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.android.volley.VolleyError;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.google.protobuf.ProtocolStringList;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;
import com.yao.guang.adsource.csjsource.bidding.pb.CSJS2SBiddingBean;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseBidAdapter extends BaseAdLoader {

    /**
     * Markup from the last bid response's adm field; it is assigned even when the response is
     * rejected, and a non-empty value makes buildAdSlot load the ad as a bid.
     */
    public String adMarkup;
    /**
     * When true, buildAdSlot asks the SDK for render control on the slot.
     */
    public boolean renderControl;

    public BaseBidAdapter(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                          AdCallback3 callback, AdLoadParams containerHolder, String templateCount) {
        super(context, adSource, positionConfigItem, callback, containerHolder, templateCount);
    }

    /**
     * Returns null in this class; applyAdInfo reads it only to record an ad class name after a
     * parsing failure.
     */
    public Object getNativeAd() {
        return null;
    }

    @Override
    public boolean supportsLoss() {
        return true;
    }

    @Override
    public boolean isCustomBidding() {
        // 支持自定义竞价
        return true;
    }

    /**
     * The price is winPriceCents divided by 1000 and then by 100, so 150000 becomes 1.5. Under
     * second-price settlement that value replaces ${AUCTION_PRICE} in adMarkup, while under first
     * price the markup stays as received. The rewrite happens before super.finishBidding runs.
     */
    @Override
    public void finishBidding() {
        double price = winPriceCents / 1000.0 / 100.0;
        if (!AdConfigManager.getInstance().isFirstPrice()) {
            adMarkup = adMarkup.replace("${AUCTION_PRICE}", String.valueOf(price));
            DebugLog.printDebug(logTag, getLogPrefix() + getLogSuffix() + price + "],使用二价结算");
        } else {
            DebugLog.printDebug(logTag, getLogPrefix() + getLogSuffix() + "]不替换结算价格，默认为一价结算");
        }
        super.finishBidding();
    }

    /**
     * When bidding is disabled this only calls onFinish, and an empty bid token fails at once with
     * code 504. Otherwise the token, appId and positionId go to AdRequestManager, with extraParam
     * added only when the config asks for it.
     */
    @Override
    public void requestBid() {
        if (isBiddingEnabled()) {
            if (TextUtils.isEmpty(getBidToken())) {
                postBidResult(String.valueOf(504), "");
                return;
            }
            AdRequestManager requestManager = AdRequestManager.Holder.INSTANCE;
            String bidToken = getBidToken();
            Callback3<CSJS2SBiddingBean.Resp> callback = new Callback3<CSJS2SBiddingBean.Resp>() {

                @Override
                public void onSuccess(CSJS2SBiddingBean.Resp message) {
                    // Response handling runs on the main thread. Only status 20000 with non-empty
                    // adm counts as a bid; anything else, including a price that fails to parse
                    // (reported as 512), falls through to postBidResult with the status and
                    // description.
                    MainThreadRunner.post(() -> {
                        String statusCode = String.valueOf(message.getStatusCode());
                        if (TextUtils.isEmpty(statusCode)) {
                            statusCode = String.valueOf(512);
                        }
                        adMarkup = message.getAdm();
                        if ("20000".equals(statusCode) && !TextUtils.isEmpty(adMarkup)) {
                            try {
                                // The price is parsed from its string form, so a non-numeric value
                                // throws and is caught below.
                                Double price = Double.parseDouble(String.valueOf(message.getPrice()));
                                ProtocolStringList s2sWinUrls = message.getWinNoticeUrlList();
                                ProtocolStringList s2sLossUrls = message.getLossNoticeUrlList();
                                // Win and loss URL lists are passed on as JSON array strings, the
                                // form notifyWin and notifyLoss parse back with JSON.parseArray.
                                notifyBidResult(BaseBidAdapter.this, adMarkup, price, JSON.toJSONString(s2sWinUrls), JSON.toJSONString(s2sLossUrls));
                                return;
                            } catch (Exception e) {
                                statusCode = String.valueOf(512);
                            }
                        }
                        String str = message.getDesc();
                        if (TextUtils.isEmpty(str)) {
                            str = "";
                        }
                        postBidResult(statusCode, str);
                    });
                }

                @Override
                public void onError(String message) {
                    String msg = TextUtils.isEmpty(message) ? "" : message;
                    postBidResult(String.valueOf(510), msg);
                }
            };
            if (AdConfigManager.getInstance().useExtraBidParam()) {
                requestManager.requestBid(bidToken, appId, positionId, extraParam, callback);
            } else {
                requestManager.requestBidWithoutExtra(bidToken, appId, positionId, callback);
            }
        } else {
            onFinish();
        }
    }

    public static void notifyBidResult(BaseBidAdapter self, String s, Double aDouble, String s2sWinUrls, String s2sLossUrls) {
        self.startBidding(s, aDouble, s2sWinUrls, s2sLossUrls);
    }

    /**
     * Token each subclass supplies for the bid request; an empty value makes requestBid fail with
     * 504.
     */
    public abstract String getBidToken();

    /**
     * Every failure path in requestBid goes through here; the work is always posted to the main
     * thread, so handleBidResult runs there even when called from a network callback.
     */
    public final void postBidResult(String code, String desc) {
        MainThreadRunner.post(() -> handleBidResult(code, desc));
    }

    /**
     * Results arriving after bidding has finished are ignored. Otherwise the load is marked
     * failed, code and description are reported joined with no separator (504 with an empty
     * description gives 504), and loss notices are sent.
     */
    private void handleBidResult(String code, String desc) {
        if (bidFinished) return;
        markFailed();
        reportError(code + "" + desc);
        notifyLoss();
    }

    /**
     * After the base class's handling, each URL in the JSON array lossUrl is requested with
     * _loss_reason_ set to 4; a null parse result skips the loop.
     */
    @Override
    public void reportLossNotices() {
        super.reportLossNotices();
        List<String> loseUrlList = JSON.parseArray(lossUrl, String.class);
        if (loseUrlList != null) {
            for (String loseUrl : loseUrlList) {
                loseUrl = loseUrl.replace("_loss_reason_", "4");
                DebugLog.printDebug(logTag + "", "" + loseUrl);
                AsyncTaskChain.create(AppContextHolder2.getContext())
                        .setUrl(loseUrl)
                        .onSuccess((String msg) -> logBidLossSuccess(msg))
                        .onError((VolleyError err) -> logLossReportError(err))
                        .build()
                        .execute();
            }
        }
    }

    private void logBidLossSuccess(String data) {
        DebugLog.printDebug(logTag + "", "竞价失败回传成功");
    }

    private void logLossReportError(VolleyError error) {
        DebugLog.printDebug(logTag + "", "");
    }

    /**
     * Runs only when lossUrl is set and bidding is enabled. Each URL gets _loss_reason_ 102,
     * _win_price_ from lossPriceCents and _win_bidder_ from winBidder before it is requested.
     */
    @Override
    public void notifyLoss() {
        if (lossUrl != null && isBiddingEnabled()) {
            String winBidder = "";
            if (loserLoader != null) {
                String adType = loserLoader.getAdSource().getAdSourceName();
                // Every branch, including default, leaves winBidder empty, as does a null
                // loserLoader, so the substituted bidder is always an empty string.
                switch (adType) {
                    case "Sigmob":
                        winBidder = "";
                        break;
                    case "mobvista":
                        winBidder = "";
                        break;
                    case "GDT":
                        winBidder = "";
                        break;
                    case "baidu":
                        winBidder = "";
                        break;
                    case "KuaiShou":
                        winBidder = "";
                        break;
                    default:
                        winBidder = "";
                        break;
                }
            }
            List<String> loseUrlList = JSON.parseArray(lossUrl, String.class);
            if (loseUrlList != null) {
                for (String loseUrl : loseUrlList) {
                    loseUrl = loseUrl.replace("_loss_reason_", "102");
                    loseUrl = loseUrl.replace("_win_price_", String.valueOf(lossPriceCents));
                    loseUrl = loseUrl.replace("_win_bidder_", winBidder);
                    DebugLog.printDebug(logTag + "", "" + lossPriceCents + "，_win_bidder_ " + winBidder);
                    AsyncTaskChain.create(AppContextHolder2.getContext())
                            .setUrl(loseUrl)
                            .onSuccess((String data) -> logWinBidderSuccess(data))
                            .onError((VolleyError err) -> logWinPriceReportError(err))
                            .build()
                            .execute();
                }
            }
        }
    }

    private void logWinBidderSuccess(String data) {
        DebugLog.printDebug(logTag + "", "竞价失败回传成功");
    }

    private void logWinPriceReportError(VolleyError error) {
        DebugLog.printDebug(logTag + "", "");
    }

    /**
     * Requests each URL in the JSON array noticeUrl unchanged, only when noticeUrl is set and
     * bidding is enabled; outcomes are only logged.
     */
    @Override
    public void notifyWin() {
        if (noticeUrl != null) {
            if (isBiddingEnabled()) {
                List<String> winUrlList = JSON.parseArray(noticeUrl, String.class);
                if (winUrlList != null) {
                    for (String winUrl : winUrlList) {
                        AsyncTaskChain.create(AppContextHolder2.getContext())
                                .setUrl(winUrl)
                                .onSuccess((String data) -> logBidWinSuccess(data))
                                .onError((VolleyError err) -> logWinReportFailure(err))
                                .build()
                                .execute();
                    }
                }
            }
        }
    }

    private void logBidWinSuccess(String data) {
        DebugLog.printDebug(logTag, "竞价成功回传成功");
    }

    private void logWinReportFailure(VolleyError err) {
        DebugLog.printDebug(logTag, "竞价成功回传失败");
    }

    /**
     * 初始化代码位配置信息
     */
    public void applyPositionParams(AdSlot.Builder builder) {
        // primeRit and adloadSeq are set on the builder only in this branch; otherwise the method
        // just logs the position id.
        if (AdConfigManager.getInstance().isLogEnabled()) {
            DebugLog.printInfoQuiet(logTag, "CSJLoader positionId : " + positionId + "" + primeRit + ", AdloadSeq " + adloadSeq);
            builder
                    .setPrimeRit(primeRit)
                    .setAdloadSeq(adloadSeq);
        } else {
            DebugLog.printInfoQuiet(logTag, "CSJLoader positionId : " + positionId + "");
        }
    }

    /**
     * Creates a new TTAdNative from the SDK's ad manager for this loader's context on each call.
     */
    public TTAdNative createAdNative2() {
        return TTAdSdk.getAdManager().createAdNative(context);
    }

    /**
     * 组装广告信息
     */
    public AdSlot buildAdSlot() {
        // Screen size in pixels sets the image size, and the same size converted to dp sets the
        // express view size; the slot asks for one ad in orientation 1.
        int px1 = ScreenUtils.getAppScreenWidth();
        int px2 = ScreenUtils.getAppScreenHeight();
        AdSlot.Builder builder = new AdSlot.Builder()
                .setCodeId(positionId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setImageAcceptedSize(px1, px2)
                .setExpressViewAcceptedSize(SizeUtils.px2dp(px1), SizeUtils.px2dp(px2))
                .setUserID(getUserId())
                .setMediaExtra(getExtraData())
                .setOrientation(1);
        // Position params, render control and bid markup go on after the base settings, and splash
        // sizing comes last, so it can override the screen-based sizes.
        applyPositionParams(builder);
        if (renderControl) {
            builder.supportRenderControl();
        }
        // 竞价广告
        if (!TextUtils.isEmpty(adMarkup)) {
            builder.withBid(adMarkup);
        }
        // For splash ads a laid-out container's size replaces the screen size; for example a
        // 1080x1920 px container at density 3 gives 360x640 dp for the express view.
        if (getAdSourceType() == AdSourceType.SPLASH) {
            if (loadParams != null) {
                ViewGroup container = loadParams.getContainer();
                if (container != null) {
                    int containerWidthPx = container.getWidth();
                    int containerHeightPx = container.getHeight();
                    if (containerWidthPx > 0 && containerHeightPx > 0) {
                        builder.setImageAcceptedSize(containerWidthPx, containerHeightPx);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(containerWidthPx), SizeUtils.px2dp(containerHeightPx));
                    } else {
                        // 容器尚无尺寸时退回屏幕尺寸
                        builder.setImageAcceptedSize(px1, px2);
                        builder.setExpressViewAcceptedSize(SizeUtils.px2dp(px1), SizeUtils.px2dp(px2));
                    }
                }
            }
        }
        return builder.build();
    }

    /**
     * 记录 Request ID 和 Tag ID
     */
    public void recordRequestIds(Map<String, Object> data) {
        if (data != null) {
            Object requestId = data.get("request_id");
            Object tagId = data.get("tag_id");
            DebugLog.printDebug(logTag + "", "request_id：" + requestId);
            DebugLog.printDebug(logTag + "", "tag_id：" + tagId);
            // Only String values reach AdReporter; other types and missing keys are logged but not
            // recorded.
            if (requestId instanceof String) {
                AdReporter.setRequestId((String) requestId);
            }
            if (tagId instanceof String) {
                AdReporter.setTagId((String) tagId);
            }
        }
    }

    /**
     * 注册应用信息
     */
    @Override
    public void applyAdInfo() {
        // valueObj stays null unless app_manage parses, in which case the finally block passes its
        // app, developer and package names plus the outer description and title to AdReporter.
        JSONObject valueObj = null;
        try {
            JSONObject adValueObj = (JSONObject) getAdInfo();
            if (adValueObj != null && adValueObj.has("app_manage")) {
                // app_manage holds a nested JSON string, parsed into a new object that also
                // receives the outer description and title.
                valueObj = new JSONObject(adValueObj.optString("app_manage", "{}"));
                valueObj.put("desc", adValueObj.optString("description", null));
                valueObj.put("title", adValueObj.optString("title", null));
            }
        } catch (Throwable e) {
            // On any failure, the native ad's class name is recorded instead, if getNativeAd
            // returns one.
            DebugLog.printErrorQuiet(null, "");
            if (getNativeAd() != null) {
                AdReporter.setAdClassName(getNativeAd().getClass().getName());
            }
        } finally {
            if (valueObj != null) {
                AdReporter.setAppName(valueObj.optString("app_name", null));
                AdReporter.setDeveloperName(valueObj.optString("developer_name", null));
                AdReporter.setPackageName(valueObj.optString("package_name", null));
                AdReporter.setDesc(valueObj.optString("desc", null));
                AdReporter.setTitle(valueObj.optString("title", null));
            }
        }
    }

}
