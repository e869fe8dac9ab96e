/*
 * Loads one Baidu feed ad through BaiduNativeManager, keeps the first NativeResponse it returns,
 * wraps it in BaiduNativeAdData and passes each outcome to the shared adListener. loadAd has to
 * succeed before the rest has anything to work on, because showAd, getAdInfo and onLoadLost all
 * read nativeResponse, which only a non-empty onNativeLoad sets. When bidding is enabled, the
 * response's ECPM level becomes this loader's price. The auction result then goes back to the SDK:
 * biddingSuccess when the shown ad is played, or biddingFail with a reason and info map when
 * another loader wins.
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

/**
 * desc: 百度信息流加载器
 */
public class BaiduFeedAdLoader2 extends AbstractAdLoader {

    /**
     * Built once in the constructor for a single positionId, so each loader instance requests ads
     * for one code position only.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Null until onNativeLoad receives a non-empty list; after that it holds the first response,
     * which the show, info and bidding paths read.
     */
    private NativeResponse nativeResponse;

    public BaiduFeedAdLoader2(Context context,
                              AdSource adSource,
                              PositionConfigBean.PositionConfigItem config,
                              AdCallback3 listener,
                              AdLoadParams adLoadParams,
                              String slotId) {
        super(context, adSource, config, listener, adLoadParams, slotId);
        // this.positionId is read after super returns, so the manager gets whatever value the base
        // constructor left in that field.
        nativeManager = new BaiduNativeManager(context, this.positionId);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads the SDK response's mAdInstanceInfo field by reflection; any failure of that lookup
        // propagates to the caller through the declared Throwable.
        return ReflectUtils.reflect(nativeResponse).field("mAdInstanceInfo").get();
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = createRequestBuilder().build();
        // The app SID from the global config is set on every load, before loadFeedAd, so the
        // request carries the current value.
        nativeManager.setAppSid(AppContextHolder2.getAppConfig().getAppSid());
        nativeManager.loadFeedAd(requestParameters, new BaiduNativeManager.FeedAdListener() {
            @Override
            public void onNativeFail(int errorCode, String message) {
                // Joins code and text with a dash, e.g. code 1001 and message "timeout" give
                // "1001-timeout".
                String errorMessage = errorCode + "-" + message;
                DebugLog.printErrorQuiet(logTag, "BaiduLoader3 onNativeFail " + errorMessage);
                // Reports the error first and then marks the loader failed; onNoAd and the
                // empty-list case below use the same pair.
                reportError(errorMessage);
                markFailed();
            }

            @Override
            public void onNativeLoad(List<NativeResponse> nativeResponseList) {
                DebugLog.printInfoQuiet(logTag, "BaiduLoader3 onAdLoaded");
                // A null or empty list counts as a failure just like onNoAd, so
                // adListener.onAdLoaded never fires without an ad.
                if (nativeResponseList == null || nativeResponseList.size() == 0) {
                    reportError("百度信息流返回数据为空");
                    markFailed();
                    return;
                }
                // Only the first response is used; any further responses in the list are dropped.
                nativeResponse = nativeResponseList.get(0);
                if (isBiddingEnabled()) {
                    String ecpmLevel = nativeResponse.getECPMLevel();
                    // The ECPM level string is turned into a price only when bidding is on;
                    // otherwise setEcpm is not called and the price is left as it was.
                    double price = parseEcpm(ecpmLevel);
                    setEcpm(price);
                }
                // adData captures the adListener held at this moment; showAd later replaces it
                // with a wrapping listener.
                adData = new BaiduNativeAdData(context, nativeResponse, adListener );
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onNoAd(int errorCode, String message) {
                String errorMessage = errorCode + "-" + message;
                DebugLog.printErrorQuiet(logTag, "BaiduLoader3 onNoAd " + errorMessage);
                reportError(errorMessage);
                markFailed();
            }

            @Override
            public void onVideoDownloadSuccess() {
                DebugLog.printInfoQuiet(logTag, "BaiduLoader3 onVideoDownloadSuccess ");
            }

            @Override
            public void onVideoDownloadFailed() {
                DebugLog.printErrorQuiet(logTag, "BaiduLoader3 onVideoDownloadFailed ");
            }

            @Override
            public void onLpClosed() {
                // A closed landing page is forwarded to the listener as an ad close.
                DebugLog.printInfoQuiet(logTag, "BaiduLoader3 onAdClosed");
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // With no adData nothing is bound or wrapped, but loadStatus and finishShow below still
        // run.
        if (adData != null) {
            if (adData instanceof BaiduNativeAdData) {
                ((BaiduNativeAdData) adData).bindActivity(activity);
            }
            // Wraps the existing adListener so its callbacks still fire, and adds the
            // bidding-success report when the ad is played.
            adData.setAdListener(new CompositeAdListener(adListener, null) {
                @Override
                public void onAdPlayed() {
                    // super runs first, so the wrapped listener hears about the play before the
                    // win is sent back to the SDK.
                    super.onAdPlayed();
                    //竞价后打印信息
                    if (isBiddingEnabled() && nativeResponse != null) {
                        DebugLog.printDebug(logTag, "平台：" + getAdSource().getAdSourceName() + "，代码位：" + positionId + " 回传媒体竞价成功，ecpm：" + nativeResponse.getECPMLevel());
                        // The same ECPM level that set the price is returned to the SDK as the
                        // winning value.
                        nativeResponse.biddingSuccess(nativeResponse.getECPMLevel());
                    }
                }
            });
        }
        // Set on every showAd call, whether or not adData existed.
        loadStatus = 2;
        finishShow();
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void onLoadLost(AdLoader winner) {
        // Base handling runs first; the loss is sent back to the SDK only when a response was
        // loaded, so a loader that never got an ad reports nothing.
        super.onLoadLost(winner);
        if (nativeResponse != null) {
            String reason = getBiddingFailReason();
            HashMap result = buildBiddingFailInfo(winner);
            DebugLog.printDebug(logTag, "平台：" + getAdSource().getAdSourceName() + "，代码位：" + positionId + " 回传媒体竞价失败，" + reason + ", 回传信息：" + result.toString());
            nativeResponse.biddingFail(reason, result);
        }
    }

}
