/*
 * Loads one full-screen video ad through the TTAdNative SDK, keeps the loaded ad, and relays its
 * show, click, close, completion and skip events to adListener and to AdPlayRecorder. onFinish
 * must run first, because fullScreenVideoAd and interactionListener are set only in its
 * asynchronous load callback. Until that callback fires, showAd does nothing. getBidToken builds a
 * bidding token from the same slot that buildAdSlot supplies to the load request. getAdInfo reads
 * data out of the loaded ad by reflection.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.ReflectUtils;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yao.guang.adcore.ad.data.PositionConfigBean;

import org.json.JSONObject;

public class CsjFullScreenVideoLoader extends BaseBidAdapter {

    /**
     * Set only by onFullScreenVideoAdLoad, so it stays null until a load succeeds.
     */
    public TTFullScreenVideoAd fullScreenVideoAd;
    /**
     * Kept on the loader so showAd can attach the same listener again right before each show.
     */
    public TTFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public CsjFullScreenVideoLoader(Context context, AdSource adSrc, PositionConfigBean.PositionConfigItem positionIt,
                                    AdCallback3 cb, AdLoadParams showConfigHolder, String sourceName) {
        super(context, adSrc, positionIt, cb, showConfigHolder, sourceName);
    }

    @Override
    public void onFinish() {
            // Starts the request and returns at once; every outcome arrives later through the
            // anonymous listener below.
            TTAdNative ttAdNative = createAdNative2();
            ttAdNative.loadFullScreenVideoAd(buildAdSlot(), new TTAdNative.FullScreenVideoAdListener() {

                @Override
                public void onError(int code, String message) {
                    DebugLog.printErrorQuiet(logTag, toString() + " CSJLoader onError," +
                            "sceneAdId:" + sceneAdId + ",position:" + positionId
                            + ",code: " + code + ", message: " + message);

                    // The loader is marked failed before the error is reported. The report joins
                    // code and message with a dash: code 5 with message "timeout" is reported as
                    // "5-timeout".
                    markFailed();

                    reportError(code + "-" +  message);
                }

                @Override
                public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                    DebugLog.printInfoQuiet(logTag, toString() + " CSJLoader onFullScreenVideoAdLoad " +
                            "sceneAdId:" + sceneAdId + ",position:" + positionId);

                    fullScreenVideoAd = ad;
                    // Request IDs are read from the ad's media extra info before any listener is
                    // attached.
                    recordRequestIds(ad.getMediaExtraInfo());
                    fullScreenVideoAd.setDownloadListener(new AdDownloadListener());
                    interactionListener = new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                        @Override
                        public void onAdShow() {
                            DebugLog.printInfoQuiet(logTag, "" +
                                    "" + sceneAdId + ",position:" + positionId);

                            if (adListener != null) {
                                adListener.onAdPlayed();
                            }
                            // The show is recorded under the load parameters' source key, or under
                            // an empty key when loadParams is null.
                            AdPlayRecorder.getInstance(context).recordShow(loadParams != null ? loadParams.getSourceKey() : "");
                        }

                        @Override
                        public void onAdVideoBarClick() {
                            DebugLog.printInfoQuiet(logTag, "CSJLoader onAdVideoBarClick");
                            if (adListener != null) {

                                adListener.onAdClicked();
                            }
                        }

                        @Override
                        public void onAdClose() {
                            DebugLog.printInfoQuiet(logTag, "CSJLoader onAdClose");
                            if (adListener != null) {
                                // On close, adListener hears onAdRendered first and then
                                // onAdClosed, in that order.
                                adListener.onAdRendered();
                                adListener.onAdClosed();
                            }
                        }

                        @Override
                        public void onVideoComplete() {
                            DebugLog.printInfoQuiet(logTag, "CSJLoader onVideoComplete");
                            if (adListener != null) {
                                // A completed video is passed to adListener as an exposure and is
                                // also recorded as a completion.
                                adListener.onAdExposed();
                            }
                            AdPlayRecorder.getInstance(context).recordVideoComplete();
                        }

                        @Override
                        public void onSkippedVideo() {
                            DebugLog.printInfoQuiet(logTag, "CSJLoader onSkippedVideo");
                            if (adListener != null) {
                                adListener.onSkippedVideo();
                            }
                        }
                    };
                    // Attaches the listener right after loading; showAd attaches it again before
                    // showing.
                    fullScreenVideoAd.setFullScreenVideoAdInteractionListener(interactionListener);
                    if (adListener != null) {

                        // onAdLoaded fires only after the ad and its listeners are stored, so a
                        // caller that reacts by calling showAd finds them ready.
                        adListener.onAdLoaded();
                    }
                }

                @Override
                public void onFullScreenVideoCached() {
                    DebugLog.printInfoQuiet(logTag, toString() + " CSJLoader onFullScreenVideoCached");
                }

                // This overload, which receives the ad, does nothing; only the overload without
                // arguments logs the cache event.
                @Override
                public void onFullScreenVideoCached(TTFullScreenVideoAd ttFullScreenVideoAd) {
                }
            });
    }

    @Override
    public void showAd(Activity paramActivity) {
        // Needs both a loaded ad and an Activity; if either is missing, the call does nothing
        // without reporting it.
        if (this.fullScreenVideoAd != null && paramActivity != null) {
            this.fullScreenVideoAd.setFullScreenVideoAdInteractionListener(this.interactionListener);

            this.fullScreenVideoAd.showFullScreenVideoAd(paramActivity);
        }
    }

    @Override
    public String getBidToken() {
        // Builds a fresh slot on each call and asks the SDK ad manager for a token with the
        // arguments true and 8.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(),
                true, 8);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads a field of the ad, then a field of that value, then invokes a method on the result
        // and casts it to JSONObject. A missing member or a wrong type throws, and the throws
        // Throwable clause passes that to the caller.
        return ((JSONObject) ReflectUtils.reflect((Object) ReflectUtils.reflect((Object) ReflectUtils.reflect(fullScreenVideoAd).field("").get()).field("").get()).method("").get());
    }

    @Override
    public boolean isReady() {
        // Returns true even before any load has finished; the null check in showAd is what stops
        // an unloaded ad from being shown.
        return true;
    }
}
