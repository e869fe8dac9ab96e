/*
 * Loads a CSJ splash through the SDK with a 3000 ms timeout and keeps it only once it has
 * rendered. It wires the splash's show, click and close events to adListener before signalling
 * onAdLoaded. showAd records where the splash is shown in splashHolder and puts the splash view
 * into the load's container. On close, if showAd ran, the view is detached and a
 * ClickEyeSplashListener holding the activity, container, ad and this loader is handed to
 * SplashClickEyeManager; onClickEyeShown later clears that manager.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

/**
 * CSJ splash ad: loads the SDK's own splash, shows its view in the load's container and, when it
 * closes, leaves its click-eye (small window) with {@link SplashClickEyeManager}.
 */
public class CsjSplashLoader extends BaseBidAdapter {
    private static final int LOAD_TIMEOUT_MILLIS = 3000;
    private static final int BID_AD_TYPE = 3;

    /** Where the splash is shown: the activity and the container. */
    public static class SplashHolder {
        public final Activity activity;
        public final ViewGroup container;

        public SplashHolder(Activity activity, ViewGroup container) {
            this.activity = activity;
            this.container = container;
        }
    }

    private CSJSplashAd splashAd;
    private SplashHolder splashHolder;

    public CsjSplashLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem,
                           AdCallback3 callback, AdLoadParams adLoadParams, String logTag) {
        super(context, adSource, positionConfigItem, callback, adLoadParams, logTag);
    }

    @Override
    public String getBidToken() {
        // Uses ad type 3 and true as the second argument, where CsjFeedLoader passes false; the
        // slot is the same one that loadSplashAd requests.
        return TTAdSdk.getAdManager().getBiddingToken(buildAdSlot(), true, BID_AD_TYPE);
    }

    @Override
    public void onFinish() {
        createAdNative2().loadSplashAd(buildAdSlot(), new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadFail(int code, String message) {
                DebugLog.printErrorQuiet(logTag, "CSJLoader splash onSplashLoadFail " + code + "-" + message);
                markFailed();
                reportError(code + "-" + message);
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd ad) {
                DebugLog.printInfoQuiet(logTag, "CSJLoader splash onSplashRenderSuccess");
                // The ad is kept only on render success, so showAd reports a show failure for an
                // ad that failed or is still loading.
                splashAd = ad;
                recordRequestIds(ad.getMediaExtraInfo());
                // Download events and the show, click and close callbacks are attached before
                // onAdLoaded is signalled, so a show started from that signal already reports its
                // events.
                ad.setDownloadListener(new AdDownloadListener());
                ad.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
                    @Override
                    public void onSplashAdShow(CSJSplashAd shownAd) {
                        if (adListener != null) {
                            adListener.onAdPlayed();
                        }
                    }

                    @Override
                    public void onSplashAdClick(CSJSplashAd clickedAd) {
                        if (adListener != null) {
                            adListener.onAdClicked();
                        }
                    }

                    @Override
                    public void onSplashAdClose(CSJSplashAd closedAd, int closeType) {
                        // Read once into a local. It is null when showAd never ran, and then no
                        // click-eye is set up and only onAdClosed is sent.
                        SplashHolder holder = splashHolder;
                        if (holder != null) {
                            // The splash view leaves its container before the click-eye listener
                            // receives the ad, because an Android view can have only one parent at
                            // a time.
                            ViewHelper.removeFromParent(closedAd.getSplashView());
                            SplashClickEyeManager.getInstance().setCallback(
                                    new ClickEyeSplashListener(holder, closedAd, CsjSplashLoader.this));
                        }
                        if (adListener != null) {
                            adListener.onAdClosed();
                        }
                    }
                });
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }
        }, LOAD_TIMEOUT_MILLIS);
    }

    @Override
    public void showAd(Activity activity) {
        ViewGroup container = loadParams != null ? loadParams.getContainer() : null;
        if (splashAd == null || container == null) {
            notifyShowFailed(-100, "CSJLoader splash: no ad or no container");
            return;
        }
        splashHolder = new SplashHolder(activity, container);
        // Existing views are removed so the container shows only the splash. The holder is stored
        // first so that the close callback can find it.
        container.removeAllViews();
        container.addView(splashAd.getSplashView());
    }

    /** The click-eye of the closed splash is on screen. */
    public void onClickEyeShown() {
        // Clears SplashClickEyeManager, which onSplashAdClose filled, once the click-eye is
        // showing.
        SplashClickEyeManager.getInstance().clear();
        DebugLog.printInfoQuiet(logTag, "CSJLoader splash click-eye shown");
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.SPLASH;
    }
}
