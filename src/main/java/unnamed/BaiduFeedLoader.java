/*
 * Loads one Baidu feed ad and reports the bidding result back to the Baidu SDK. loadAd asks
 * BaiduNativeManager for feed ads. On success, the first NativeResponse is stored, its ECPM is
 * recorded when bidding is on, and the response is wrapped in BaiduNativeAdData. Failures are
 * reported and the loader is marked failed. nativeResponse is shared state: getAdInfo, showAd and
 * onLoadLost all read it, and it stays null until a load returns a non-empty list.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedLoader extends AbstractAdLoader {

    /**
     * Created once per loader for the base class's positionId, and reused for each loadAd call.
     */
    private final BaiduNativeManager nativeManager;

    private NativeResponse nativeResponse;

    public BaiduFeedLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem configItem, AdCallback3 listener, AdLoadParams adLoadParams, String placementId) {
        super(context, adSource, configItem, listener, adLoadParams, placementId);
        this.nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads the response's private mAdInstanceInfo field by reflection. Any reflection failure
        // reaches the caller as a Throwable.
        return ReflectUtils.reflect(nativeResponse)
                .field("mAdInstanceInfo")
                .get();
    }

    @Override
    public void loadAd() {
        RequestParameters adRequest = createRequestBuilder().build();
        // The app sid from the app config is set again before each load.
        nativeManager.setAppSid(AppContextHolder2.getAppConfig().getAppSid());
        nativeManager.loadFeedAd(adRequest, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeLoad(List<NativeResponse> list) {
                DebugLog.printInfoQuiet(logTag, "BaiduLoader3 onAdLoaded");
                // A null or empty list counts as a failure with an empty reason string.
                if (list == null || list.size() == 0) {
                    reportError("");
                    markFailed();
                    return;
                }
                // Only the first response is kept; any others are ignored.
                nativeResponse = list.get(0);
                // The SDK's ECPM level string is turned into a price only when bidding is on. That
                // same level is later sent back in biddingSuccess.
                if(isBiddingEnabled()) {
                    double price = parseEcpm(nativeResponse.getECPMLevel());
                    setEcpm(price);
                }
                // adData must be set before onAdLoaded fires, because showAd reads it.
                adData = new BaiduNativeAdData(context, nativeResponse, adListener);
                if (null != adListener) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNativeFail(int code, String message) {
                // For example, code 1 with message "x" gives "1-x". That joined text is both
                // logged and reported as the error reason.
                String joined = code + "-" + message;
                DebugLog.printErrorQuiet(logTag, "BaiduLoader3 onNativeFail " + joined);
                reportError(joined);
                markFailed();
            }

            @Override
            public void onNoAd(int code, String message) {
                String joined = code + "-" + message;
                DebugLog.printErrorQuiet(logTag, "BaiduLoader3 onNoAd " + joined);
                reportError(joined);
                markFailed();
            }

            // Video download results are only logged and do not change the load state.
            @Override
            public void onVideoDownloadFailed() {
                DebugLog.printErrorQuiet(logTag, "BaiduLoader3 onVideoDownloadFailed ");
            }

            @Override
            public void onVideoDownloadSuccess() {
                DebugLog.printInfoQuiet(logTag, "BaiduLoader3 onVideoDownloadSuccess ");
            }

            @Override
            public void onLpClosed() {
                // ignore
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // If nothing loaded, no activity is bound and no listener is wrapped, but finishShow still
        // runs.
        if(null != adData) {
            if(adData instanceof BaiduNativeAdData) {
                ((BaiduNativeAdData)adData).bindActivity(activity);
            }
            // Wraps adListener so play events still reach it. It also reports the bidding win to
            // Baidu when the ad is played.
            adData.setAdListener(new CompositeAdListener(adListener, null){
                @Override
                public void onAdPlayed() {
                    super.onAdPlayed();
                    if(isBiddingEnabled() && null != nativeResponse) {
                        DebugLog.printDebug(logTag, "" + getAdSource().getAdSourceName() + "" + positionId + "" + nativeResponse.getECPMLevel());
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        finishShow();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void onLoadLost(AdLoader winner) {
        super.onLoadLost(winner);
        // A loss is reported only if a response was loaded. It sends the fail reason and extra
        // details built from the winning loader.
        if(null != nativeResponse) {
            String winPrice = getBiddingFailReason();
            HashMap<String, Object> extras = buildBiddingFailInfo(winner);
            DebugLog.printDebug(logTag, "" + getAdSource().getAdSourceName() + "" + positionId + "" + winPrice + "" + extras.toString());
            nativeResponse.biddingFail(winPrice, extras);
        }
    }
}
