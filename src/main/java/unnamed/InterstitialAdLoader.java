/*
 * Loads and shows a Kuaishou interstitial ad through the bidding adapter. onFinish defers
 * requestAd until the SDK is ready. The load callback then either marks the loader failed and
 * reports an error, or keeps the first ad, attaches a SimpleInteractionListener and signals
 * onAdLoaded. showAd plays that stored ad and getAdInfo reads its template by reflection, so both
 * need a successful load first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

/**
 * 快手插屏广告加载类
 */
public class InterstitialAdLoader extends KuaishouBiddingAdapter {

    /**
     * Kept so that showAd can attach the same listener again before playing.
     */
    private KsInterstitialAd.AdInteractionListener interactionListener;
    /**
     * Null until onInterstitialAdLoad receives a non-empty list.
     */
    private KsInterstitialAd interstitialAd;

    public InterstitialAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, AdCallback3 callback, AdLoadParams params, String tag) {
        super(context, source, item, callback, params, tag);
    }

    private void requestAd() {
        KsAdSDK.getLoadManager().loadInterstitialAd(buildScene().build(), new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int i, String s) {
                // The failure is marked before it is reported, and the reason is sent as
                // "code-message", for example "40003-no fill".
                DebugLog.printErrorQuiet(logTag, "KuaiShouLoader8 onError, code: " + i + ", message: " + s);
                markFailed();
                reportError(i + "-" + s);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                DebugLog.printInfoQuiet(logTag, "onInterstitialAdLoad : " + list);
                // A null or empty result counts as a failure, just as onError does.
                if (list == null || list.size() == 0) {
                    markFailed();
                    reportError("onSplashScreenAdLoad success but empty");
                    return;
                }
                // Only the first ad is used, and any others in the list are ignored.
                interstitialAd = list.get(0);
                // The media extra info is passed to handleExtras before listeners are notified.
                handleExtras(interstitialAd.getMediaExtraInfo());
                interactionListener = new SimpleInteractionListener();
                interstitialAd.setAdInteractionListener(interactionListener);
                // adListener may be absent, so each notification here is guarded.
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int i) {
                DebugLog.printInfoQuiet(logTag, i + "");
            }
        });
    }

    @Override
    public void onFinish() {
        // requestAd runs only through runIfSdkReady, so no request is made before the SDK is
        // ready.
        runIfSdkReady(this::requestAd);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        // Reads the ad object's private field mAdTemplate by reflection; calling this before a
        // load, or if the field is absent, throws to the caller.
        Field mAdTemplate = interstitialAd.getClass().getDeclaredField("mAdTemplate");
        mAdTemplate.setAccessible(true);
        AdTemplate template = (AdTemplate) mAdTemplate.get(interstitialAd);
        // Returns the first AdInfo of the template, or null when the template or its list is
        // empty.
        if (template != null && template.adInfoList.size() > 0) {
            return template.adInfoList.get(0);
        }
        return null;
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing until an ad is loaded and an activity is given.
        if (interstitialAd == null || activity == null) {
            return;
        }
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        interstitialAd.setAdInteractionListener(interactionListener);
        // soundMode 0 keeps the SDK default, 1 turns sound off and any other value turns it on,
        // for example 2 gives setVideoSoundEnable(true).
        if (soundMode != 0) {
            config.setVideoSoundEnable(!(soundMode == 1));
        }
        interstitialAd.showInterstitialAd(activity, config);
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.INTERACTION;
    }

    @Override
    public boolean supportsLoss() {
        return true;
    }

    /**
     * Maps SDK events onto adListener: show becomes onAdPlayed, page dismiss becomes onAdClosed
     * and skip becomes onSkippedVideo, while SDK close and video events are only logged.
     */
    class SimpleInteractionListener implements KsInterstitialAd.AdInteractionListener {

        @Override
        public void onAdClicked() {
            DebugLog.printInfoQuiet(logTag, "KuaiShouLoader8 onAdClicked");
            if (adListener != null) {
                adListener.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            DebugLog.printInfoQuiet(logTag, "KuaiShouLoader8 onAdClosed");
        }

        @Override
        public void onAdShow() {
            DebugLog.printInfoQuiet(logTag, "KuaiShouLoader8 onAdShow");
            if (adListener != null) {
                adListener.onAdPlayed();
            }
        }

        @Override
        public void onPageDismiss() {
            DebugLog.printInfoQuiet(logTag, "KuaiShouLoader8 onPageDismiss");
            if (adListener != null) {
                adListener.onAdClosed();
            }
        }

        @Override
        public void onSkippedAd() {
            DebugLog.printInfoQuiet(logTag, "KuaiShouLoader8 onSkippedAd");
            if (adListener != null) {
                adListener.onSkippedVideo();
            }
        }

        @Override
        public void onVideoPlayEnd() {
            DebugLog.printInfoQuiet(logTag, "KuaiShouLoader8 onVideoPlayEnd");
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            DebugLog.printInfoQuiet(logTag, "KuaiShouLoader8 onVideoPlayError code=" + code + ",extra=" + extra);
        }

        @Override
        public void onVideoPlayStart() {
            DebugLog.printInfoQuiet(logTag, "KuaiShouLoader8 onVideoPlayStart");
        }
    }
}
