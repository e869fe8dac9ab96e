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

    private KsInterstitialAd.AdInteractionListener interactionListener;
    private KsInterstitialAd interstitialAd;

    public InterstitialAdLoader(Context context, AdSource source, PositionConfigBean.PositionConfigItem item, AdCallback3 callback, AdLoadParams params, String tag) {
        super(context, source, item, callback, params, tag);
    }

    private void loadAd() {
        KsAdSDK.getLoadManager().loadInterstitialAd(buildScene().build(), new KsLoadManager.InterstitialAdListener() {

            @Override
            public void onError(int i, String s) {
                DebugLog.printError(tag, "KuaiShouLoader8 onError, code: " + i + ", message: " + s);
                resetState();
                notifyFailed(i + "-" + s);
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                DebugLog.printInfoQuiet(tag, "onInterstitialAdLoad : " + list);
                if (list == null || list.size() == 0) {
                    resetState();
                    notifyFailed("onSplashScreenAdLoad success but empty");
                    return;
                }
                interstitialAd = list.get(0);
                handleExtras(interstitialAd.getMediaExtraInfo());
                interactionListener = new SimpleInteractionListener();
                interstitialAd.setAdInteractionListener(interactionListener);
                if (callback != null) {
                    callback.onAdLoaded();
                }
            }

            @Override
            public void onRequestResult(int i) {
                DebugLog.printInfoQuiet(tag, i + "");
            }
        });
    }

    @Override
    public void onFinish() {
        runIfSdkReady(this::loadAd);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        Field mAdTemplate = interstitialAd.getClass().getDeclaredField("mAdTemplate");
        mAdTemplate.setAccessible(true);
        AdTemplate template = (AdTemplate) mAdTemplate.get(interstitialAd);
        if (template != null && template.adInfoList.size() > 0) {
            return template.adInfoList.get(0);
        }
        return null;
    }

    @Override
    public void showAd(Activity activity) {
        if (interstitialAd == null || activity == null) {
            return;
        }
        KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().build();
        interstitialAd.setAdInteractionListener(interactionListener);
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

    class SimpleInteractionListener implements KsInterstitialAd.AdInteractionListener {

        @Override
        public void onAdClicked() {
            DebugLog.printInfoQuiet(tag, "KuaiShouLoader8 onAdClicked");
            if (callback != null) {
                callback.onAdClicked();
            }
        }

        @Override
        public void onAdClosed() {
            DebugLog.printInfoQuiet(tag, "KuaiShouLoader8 onAdClosed");
        }

        @Override
        public void onAdShow() {
            DebugLog.printInfoQuiet(tag, "KuaiShouLoader8 onAdShow");
            if (callback != null) {
                callback.onAdPlayed();
            }
        }

        @Override
        public void onPageDismiss() {
            DebugLog.printInfoQuiet(tag, "KuaiShouLoader8 onPageDismiss");
            if (callback != null) {
                callback.onAdClosed();
            }
        }

        @Override
        public void onSkippedAd() {
            DebugLog.printInfoQuiet(tag, "KuaiShouLoader8 onSkippedAd");
            if (callback != null) {
                callback.onSkippedVideo();
            }
        }

        @Override
        public void onVideoPlayEnd() {
            DebugLog.printInfoQuiet(tag, "KuaiShouLoader8 onVideoPlayEnd");
        }

        @Override
        public void onVideoPlayError(int code, int extra) {
            DebugLog.printInfoQuiet(tag, "KuaiShouLoader8 onVideoPlayError code=" + code + ",extra=" + extra);
        }

        @Override
        public void onVideoPlayStart() {
            DebugLog.printInfoQuiet(tag, "KuaiShouLoader8 onVideoPlayStart");
        }
    }
}
