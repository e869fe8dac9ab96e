/*
 * Loads one Baidu express feed ad for a position, renders it and adds its view to the caller's
 * container. loadAd sets the app sid and sends the request. onNativeLoad keeps the first response,
 * records its ECPM when bidding is on, attaches interaction callbacks and starts rendering.
 * adListener hears that the ad is loaded only after a successful render. Each failure (no ad,
 * native fail, empty list, render fail) reports its reason and marks the loader failed. showAd and
 * onLoadLost both use the response stored by onNativeLoad, so they only act after a load.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.blankj.utilcode.util.ReflectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.loader.AdLoader;
import com.yao.guang.adcore.global.AdSourceType;

import java.util.HashMap;
import java.util.List;

public class BaiduFeedAdLoader extends AbstractAdLoader {
    /**
     * Built once per loader from the positionId the superclass holds, and used again on each
     * loadAd.
     */
    private final BaiduNativeManager nativeManager;
    /**
     * Stays null until onNativeLoad stores the first returned ad; showAd, onAdExposed and
     * onLoadLost all check it before use.
     */
    private ExpressResponse expressResponse;

    /**
     * Ads whose style type equals this value are shown at three quarters of the screen width; all
     * others fill the parent's width.
     */
    private static final int EXPRESS_STYLE_TYPE = 41;

    public BaiduFeedAdLoader(Context context, AdSource adPlat, PositionConfigBean.PositionConfigItem adConfig, AdCallback3 loadListener, AdLoadParams loadParams, String tag) {
        super(context, adPlat, adConfig, loadListener, loadParams, tag);
        nativeManager = new BaiduNativeManager(context, positionId);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        return ReflectUtils.reflect(expressResponse)
                .field("")
                .get();
    }

    @Override
    public void loadAd() {
        RequestParameters requestParameters = createRequestBuilder().build();
        // The sid is read from the global holder on every load and set before the request is sent,
        // so the request carries the current value.
        nativeManager.setAppSid(AppContextHolder2.getInstance().getBaiduAppSid());
        nativeManager.loadExpressAd(requestParameters, new BaiduNativeManager.ExpressAdListener() {
            @Override
            public void onNoAd(int code, String msg) {
                // Code and message are joined with a dash, so code 1 with message "timeout" is
                // reported as "1-timeout"; the other failure callbacks build their reason the same
                // way.
                String reason = code + "-" + msg;
                DebugLog.printErrorQuiet(logTag, "BaiduLoader4 onNoAd " + reason);
                reportError(reason);
                markFailed();
            }

            @Override
            public void onNativeFail(int code, String msg) {
                String reason = code + "-" + msg;
                DebugLog.printErrorQuiet(logTag, "BaiduLoader4 onNativeFail " + reason);
                reportError(reason);
                markFailed();
            }

            @Override
            public void onNativeLoad(List<ExpressResponse> list) {
                DebugLog.printInfoQuiet(logTag, "BaiduLoader4 onAdLoaded");
                // A null or empty list counts as a failed load, the same as onNoAd.
                if (list == null || list.size() == 0) {
                    reportError("");
                    markFailed();
                    return;
                }
                // Only the first response is kept; any other ads in the list are ignored.
                expressResponse = list.get(0);
                // The ECPM level is parsed and recorded only when bidding is enabled; otherwise
                // setEcpm is never called.
                if (isBiddingEnabled()) {
                    double ecpm = parseEcpm(expressResponse.getECPMLevel());
                    setEcpm(ecpm);
                }
                // The listener is attached before render() so that the render result reaches
                // onAdRenderSuccess or onAdRenderFail below.
                expressResponse.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
                    @Override
                    public void onAdUnionClick() {
                        DebugLog.printErrorQuiet(logTag, "onAdUnionClick");
                    }

                    @Override
                    public void onAdClick() {
                        DebugLog.printErrorQuiet(logTag, "BaiduLoader4 onAdClick");
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onAdExposed() {
                        DebugLog.printErrorQuiet(logTag, "BaiduLoader4 onADExposed");
                        // An exposure is reported upward as played, and the SDK is then told the
                        // bid succeeded at the ad's own ECPM level.
                        if (adListener != null) {
                            adListener.onAdPlayed();
                        }
                        if (expressResponse != null) {
                            final String msg = "" + getAdSource().getAdSourceName() + "" + positionId + "" + (expressResponse.getECPMLevel());
                            DebugLog.printDebug(logTag, msg);
                            expressResponse.biddingSuccess(expressResponse.getECPMLevel());
                        }
                    }

                    @Override
                    public void onAdRenderSuccess(View view, float width, float height) {
                        DebugLog.printErrorQuiet(logTag, "BaiduLoader4 onAdRenderSuccess: " + width + ", " + height);
                        if (adListener != null) {
                            // This is the only place that reports a load, so the view exists by
                            // the time showAd runs.
                            adListener.onAdLoaded();
                        }
                    }

                    @Override
                    public void onAdRenderFail(View view, String msg, int code) {
                        final String reason = code + "-" + msg;
                        DebugLog.printErrorQuiet(logTag, "BaiduLoader4 onAdRenderFail " + reason);
                        reportError(reason);
                        markFailed();
                    }
                });
                expressResponse.render();
            }

            @Override
            public void onLpClosed() {
                DebugLog.printInfoQuiet(logTag, "BaiduLoader4 onLpClosed ");
            }

            @Override
            public void onVideoDownloadSuccess() {
                DebugLog.printInfoQuiet(logTag, "BaiduLoader4 onVideoDownloadSuccess ");
            }

            @Override
            public void onVideoDownloadFailed() {
                DebugLog.printInfoQuiet(logTag, "BaiduLoader4 onVideoDownloadFailed ");
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        // An ad that has timed out or is otherwise unavailable fails the same way as a missing
        // response, with code -100.
        if (expressResponse != null && expressResponse.isAdAvailable()) {
            View expressAdView = expressResponse.getExpressAdView();
            // A null loadParams is treated like a missing container, and the show fails without an
            // exception.
            ViewGroup container = loadParams != null ? loadParams.getContainer() : null;
            if (container != null && expressAdView != null) {
                ViewGroup.LayoutParams params;
                // With a 1080 px wide screen, 1080 * 3 / 4 gives 810 px. The multiply comes first,
                // so integer division does not drop the fraction early.
                if (expressResponse.getStyleType() == EXPRESS_STYLE_TYPE) {
                    int width = ScreenUtils.getScreenWidth() * 3 / 4;
                    int height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params = new ViewGroup.LayoutParams(width, height);
                } else {
                    params = new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT);
                }
                // The activity is bound before the view is attached, so interactions on the
                // visible view have an activity.
                expressResponse.bindInteractionActivity(activity);
                container.addView(expressAdView, params);
            } else {
                notifyShowFailed(-100, "BaiduLoader4 onAdShowFailed 广告容器为空 或 expressAd.getExpressAdView() == null");
            }
        } else {
            notifyShowFailed(-100, "BaiduLoader4 onAdShowFailed expressAd 为空或广告已超时");
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.FEED;
    }

    @Override
    public void onLoadLost(AdLoader winner) {
        // The base bookkeeping runs first. The SDK hears about the loss only if an ad was actually
        // loaded, and it gets the fail reason and the winner's details.
        super.onLoadLost(winner);
        if (expressResponse != null) {
            String adn = getBiddingFailReason();
            HashMap otherInfo = buildBiddingFailInfo(winner);
            String msg = "" + getAdSource().getAdSourceName() + "" + positionId + "" + adn + "" + otherInfo.toString();
            DebugLog.printDebug(logTag, msg);
            expressResponse.biddingFail(adn, otherInfo);
        }
    }
}
