/*
 * Loads and shows a full-screen video ad through the SDK's UnifiedInterstitialAD and translates
 * the SDK's callbacks into adListener events. loadAd requires an Activity; it builds a listener,
 * creates the ad object with or without a bid token, applies the mute settings and starts the
 * load. When the SDK reports receipt, eCPM and extra info are stored, loaded is set and a media
 * listener is attached for video events. showAd, destroyAd and the win and loss notices skip their
 * SDK call until loadAd has created the ad object.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.ads.interstitial2.UnifiedInterstitialMediaListener;
import com.qq.e.comm.util.AdError;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.global.AdSourceType;

import org.json.JSONObject;

public class GdtFullScreenVideoLoader extends BaseAdLoader2 {
    /**
     * Assigned in loadAd and stays null if loadAd returned early for lack of an Activity, which is
     * why the other methods check it before use.
     */
    private UnifiedInterstitialAD unifiedAd;// 插屏广告对象

    public GdtFullScreenVideoLoader(Context context, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                                    AdCallback3 callback, AdLoadParams loadParams, String adId) {
        super(context, adSource, item, callback, loadParams, adId);
    }

    @Override
    public void destroyAd() {
        super.destroyAd();
        if (unifiedAd != null) {
            unifiedAd.destroy();
        }
    }

    @Override
    public void loadAd() {
        // The SDK constructor takes an Activity, so any other kind of context fails at once. The
        // loader is marked failed, the error is reported and, in debug builds, a toast names the
        // position.
        if (getActivity() == null) {
            DebugLog.printInfoQuiet(logTag, "GDT 全屏视频 不支持使用非Activity类型的context！");
            markFailed();
            reportError("GDT 全屏视频 不支持使用非Activity类型的context！");
            if (AppContextHolder2.getInstance().isDebug()) {
                Toast.makeText(context, positionId + " GDT 全屏视频 不支持使用非Activity类型的context！", Toast.LENGTH_SHORT).show();
            }
            return;
        }
        UnifiedInterstitialADListener listener = new UnifiedInterstitialADListener() {
            // 当广告曝光时，会回调此方法 !
            @Override
            public void onADExposure() {
                DebugLog.printInfoQuiet(null, "GdtLoader23 onADExposure");
                // The SDK's exposure callback is mapped to onAdPlayed, not onAdExposed;
                // onAdExposed is sent only when the video completes.
                if (GdtFullScreenVideoLoader.this.adListener != null) {
                    GdtFullScreenVideoLoader.this.adListener.onAdPlayed();
                }
            }

            // 当广告被点击时，会回调此方法 !
            @Override
            public void onADClicked() {
                DebugLog.printInfoQuiet(null, "GdtLoader23 onADClicked");
                if (GdtFullScreenVideoLoader.this.adListener != null) {
                    GdtFullScreenVideoLoader.this.adListener.onAdClicked();
                }
            }

            // 当广告被关闭时，会回调此方法 !
            @Override
            public void onADClosed() {
                DebugLog.printInfoQuiet(null, "GdtLoader23 onADClosed");
                if (GdtFullScreenVideoLoader.this.adListener != null) {
                    // A close is forwarded as two events, onAdRendered and then onAdClosed, in
                    // that order.
                    GdtFullScreenVideoLoader.this.adListener.onAdRendered();
                    GdtFullScreenVideoLoader.this.adListener.onAdClosed();
                }
            }


            @Override
            public void onNoAD(AdError error) {
                // Records an event and then fails the load. The report joins the error code and
                // message with a dash, so code 1 with message ab becomes 1-ab.
                recordAdEvent("", 0, 3);
                DebugLog.printInfoQuiet(null, error.getErrorMsg() + "");
                GdtFullScreenVideoLoader.this.markFailed();
                GdtFullScreenVideoLoader.this.reportError(error.getErrorCode() + "-" + error.getErrorMsg());
            }


            @Override
            public void onRenderSuccess() {
            }

            @Override
            public void onRenderFail() {
            }

            // 当广告打开全屏Modal时，会回调此方法 !
            @Override
            public void onADOpened() {
                DebugLog.printInfoQuiet(null, "GdtLoader23 onADOpened");
            }


            // 全屏广告加载完毕
            @Override
            public void onADReceive() {
                DebugLog.printInfoQuiet(null, "GdtLoader23 onADReceive");
                // Price and extra info are read from the ad object before loaded is set and
                // onAdLoaded fires, so a listener reacting to the load can already see the eCPM.
                GdtFullScreenVideoLoader.this.setEcpmInfo(GdtFullScreenVideoLoader.this.unifiedAd.getECPM(), GdtFullScreenVideoLoader.this.unifiedAd.getECPMLevel());
                GdtFullScreenVideoLoader.this.setExtraInfo(GdtFullScreenVideoLoader.this.unifiedAd.getExtraInfo());

                GdtFullScreenVideoLoader.this.loaded = true;
                if (GdtFullScreenVideoLoader.this.adListener != null) {
                    GdtFullScreenVideoLoader.this.adListener.onAdLoaded();
                }
                // The media listener is attached only after the ad is received. Most of its
                // callbacks only log; video completion is forwarded as onAdExposed.
                GdtFullScreenVideoLoader.this.unifiedAd.setMediaListener(new UnifiedInterstitialMediaListener() {
                    @Override
                    public void onVideoInit() {
                        DebugLog.printInfoQuiet(null, "GdtLoader23 onVideoInit");
                    }

                    @Override
                    public void onVideoLoading() {
                        DebugLog.printInfoQuiet(null, "GdtLoader23 onVideoLoading");
                    }

                    @Override
                    public void onVideoReady(long l) {
                        DebugLog.printInfoQuiet(null, "GdtLoader23 onVideoReady,videoDuration:" + l);
                    }

                    @Override
                    public void onVideoStart() {
                        DebugLog.printInfoQuiet(null, "GdtLoader23 onVideoStart");
                    }

                    @Override
                    public void onVideoPause() {
                        DebugLog.printInfoQuiet(null, "GdtLoader23 onVideoPause");
                    }

                    @Override
                    public void onVideoComplete() {
                        DebugLog.printInfoQuiet(null, "GdtLoader23 onVideoComplete");
                        if (GdtFullScreenVideoLoader.this.adListener != null) {
                            GdtFullScreenVideoLoader.this.adListener.onAdExposed();
                        }
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        DebugLog.printInfoQuiet(null, "GdtLoader23 onVideoError" + (adError != null ? ("message：" + adError.getErrorMsg() + ",code" + adError.getErrorCode()) : ""));
                    }

                    @Override
                    public void onVideoPageOpen() {
                        DebugLog.printInfoQuiet(null, "GdtLoader23 onVideoPageOpen");
                    }

                    @Override
                    public void onVideoPageClose() {
                        DebugLog.printInfoQuiet(null, "GdtLoader23 onVideoPageClose");
                    }
                });
            }

            @Override
            public void onVideoCached() {
                DebugLog.printInfoQuiet(null, "GdtLoader23 onVideoCached");
            }

            @Override
            public void onADLeftApplication() {
            }
        };


        Activity activity = getActivity();
        // A null or empty bidToken selects the plain constructor. Otherwise the bidding
        // constructor receives the token, with null as its fourth argument.
        if (TextUtils.isEmpty(bidToken)) {
            unifiedAd = new UnifiedInterstitialAD(activity, positionId, listener);
        } else {
            unifiedAd = new UnifiedInterstitialAD(activity, positionId, listener, null, bidToken);
        }
        // Options are applied after the ad object exists and before loading starts, so they apply
        // to this load.
        applyVideoOption();
        unifiedAd.loadFullScreenAD();
    }

    private void applyVideoOption() {
        // A soundMode of 0 leaves the SDK defaults untouched. A value of 1 mutes both autoplay and
        // the detail page, and any other non-zero value sets both to unmuted.
        if (unifiedAd != null && soundMode != 0) {
            boolean mute = soundMode == 1;
            VideoOption videoOption = new VideoOption.Builder().setAutoPlayMuted(mute).setDetailPageMuted(mute).build();// 设置视频播放前/是否静音
            unifiedAd.setVideoOption(videoOption);
        }
    }

    @Override
    public void showAd(Activity activity) {
        // Does nothing if loadAd never created the ad object; the Activity used for display is the
        // one passed in here, not the one used for loading.
        if (unifiedAd != null) {
            unifiedAd.showFullScreenAD(activity);
        }
    }


    @Override
    public JSONObject getAdInfo() throws Throwable {
        // Walks a chain of private fields by reflection. It starts at the ad object's grandparent
        // class, passes through three nested holders, and reads the final JSONObject from a
        // superclass of the last holder. A missing field or a null link anywhere in the chain ends
        // in an exception thrown to the caller.
        Object obj = ReflectUtils2.getField(unifiedAd,
                unifiedAd.getClass().getSuperclass().getSuperclass(), "");
        Object obj2 = ReflectUtils2.getField(obj, obj.getClass(), "");
        Object obj3 = ReflectUtils2.getField(obj2, obj2.getClass(), "");
        Object obj4 = ReflectUtils2.getField(obj3, obj3.getClass(), "");
        return (JSONObject) ReflectUtils2.getField(obj4, obj4.getClass().getSuperclass(), "");
    }

    @Override
    public AdSourceType getAdSourceType() {
        return AdSourceType.REWARD_VIDEO;
    }


    @Override
    public void sendWinNotice() {
        if (unifiedAd != null) {
            // winPrice is passed unchanged as the winning price.
            unifiedAd.sendWinNotification(winPrice);
        }
    }

    @Override
    public void sendLossNotice(String adW, int adRival) {
        if (unifiedAd != null) {
            DebugLog.printDebug(logTag, getAdSource().getAdSourceName() + "" + positionId + "" + adW + "" + adRival);
            // The arguments are reordered for the SDK: adRival goes first, then the constant 1,
            // then adW.
            unifiedAd.sendLossNotification(adRival, 1, adW);

        }
    }

    /**
     * Both this flag and isSkipSupported are fixed at true, so callers always treat this loader as
     * a skippable video ad.
     */
    @Override
    public boolean isVideoAd() {
        return true;
    }

    @Override
    public boolean isSkipSupported() {
        return true;
    }
}
