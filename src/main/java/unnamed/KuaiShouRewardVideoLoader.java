/*
 * Loads a Kuaishou full-screen video ad through the Kuaishou SDK and reports it to the shared ad
 * callback as a reward video. onFinish passes requestAd to runIfSdkReady. requestAd stores the
 * first loaded ad in fullScreenAd, which showAd and getAdInfo later read. On failure the loader is
 * marked failed and an error is reported. On success the ECPM is scaled, extras are handled and
 * onAdLoaded fires. showAd attaches a listener that forwards clicks, skips, playback start and
 * end, and dismissal to the callback before playing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.core.response.model.AdInfo;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import java.lang.reflect.Field;
import java.util.List;

public class KuaiShouRewardVideoLoader extends KuaishouBiddingAdapter {

    /**
     * Null until a load succeeds. While it is null, showAd does nothing.
     */
    private KsFullScreenVideoAd fullScreenAd;
    private KsFullScreenVideoAd.FullScreenVideoAdInteractionListener interactionListener;

    public KuaiShouRewardVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdCallback3 adListener, AdLoadParams params, String logTag) {
        super(context, adSource, positionConfigItem, adListener, params, logTag);
    }

    @Override
    public void onFinish() {
        runIfSdkReady(this::requestAd);
    }

    @Override
    public Object getAdInfo() throws Throwable {
        Field declaredField = fullScreenAd.getClass().getDeclaredField("");
        declaredField.setAccessible(true);
        return (AdInfo) declaredField.get(fullScreenAd);
    }

    @Override
    public void showAd(Activity activity) {
        // The ad is shown only when one is loaded, the SDK still reports it enabled, and an
        // activity is given. Otherwise the call is silently ignored.
        if (fullScreenAd != null && fullScreenAd.isAdEnable() && activity != null) {
            fullScreenAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    DebugLog.printInfoQuiet(logTag, "KuaiShouLoader10 onAdClicked");
                    if (adListener != null) {
                        adListener.onAdClicked();
                    }
                }

                @Override
                public void onPageDismiss() {
                    DebugLog.printInfoQuiet(logTag, "KuaiShouLoader10 onPageDismiss");
                    if (adListener != null) {
                        // Dismissal reports rendered first and then closed, in that order.
                        adListener.onAdRendered();
                        adListener.onAdClosed();
                    }
                }

                @Override
                public void onSkippedVideo() {
                    DebugLog.printInfoQuiet(logTag, "KuaiShouLoader10 onSkippedVideo");
                    if (adListener != null) {
                        adListener.onSkippedVideo();
                    }
                }

                @Override
                public void onVideoPlayEnd() {
                    DebugLog.printInfoQuiet(logTag, "KuaiShouLoader10 onVideoPlayEnd");
                    if (adListener != null) {
                        // Exposure is reported when playback ends, not when it starts.
                        adListener.onAdExposed();
                    }
                }

                @Override
                public void onVideoPlayError(int i, int i1) {
                    // Playback errors are only logged; the callback is not told.
                    DebugLog.printInfoQuiet(logTag, "KuaiShouLoader10 onVideoPlayError code=" + i + ",extra=" + i1);
                }

                @Override
                public void onVideoPlayStart() {
                    DebugLog.printInfoQuiet(logTag, "KuaiShouLoader10 onVideoPlayStart");
                    if (adListener != null) {
                        adListener.onAdPlayed();
                    }
                }

            });
            KsVideoPlayConfig.Builder builder = new KsVideoPlayConfig.Builder();
            // showLandscape(false) plays the ad in portrait orientation.
            KsVideoPlayConfig playConfig = builder.showLandscape(false).build();
            // 0: 不设置声音, 1: 静音
            if (soundMode != 0) {
                // A soundMode of 0 leaves the SDK default, 1 turns sound off, and any other value
                // turns it on.
                playConfig.setVideoSoundEnable(soundMode != 1);
            }
            fullScreenAd.showFullScreenVideoAd(activity, playConfig);
        }
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }

    @Override
    public boolean isVideoAd() {
        return true;
    }

    private void requestAd() {
        KsAdSDK.getLoadManager().loadFullScreenVideoAd(buildScene().build(), new KsLoadManager.FullScreenVideoAdListener() {
            //请求失败回调
            @Override
            public void onError(int code, String msg) {
                DebugLog.printErrorQuiet(logTag, "KuaiShouLoader10 onError, code: " + code + ", message: " + msg);
                markFailed();
                reportError(code + "-" + msg);
            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> adList) {
                DebugLog.printErrorQuiet(logTag, "onRewardVideoAdLoad");
                // A null or empty list, or a null first entry, fails the same way as onError does.
                // Only the first ad is ever used.
                if (adList == null || adList.size() <= 0 || adList.get(0) == null) {
                    markFailed();
                    reportError("获取快手展示对象为空");
                    return;
                }
                fullScreenAd = adList.get(0);
                handleExtras(fullScreenAd.getMediaExtraInfo());
                // The ECPM is divided by 100 before it is stored, so 1250 becomes 12.5. A zero or
                // negative value leaves any earlier ECPM untouched.
                if (fullScreenAd.getECPM() > 0) {
                    setEcpm(fullScreenAd.getECPM() / 100.0);
                }
                if (adListener != null) {
                    adListener.onAdLoaded();
                }
            }

            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
    }


}
