// Stand-in for the GDT ad SDK's interstitial / full-screen ad (com.qq.e.ads.interstitial2.UnifiedInterstitialAD).
// loadFullScreenAD() answers with one plain ad for the slot (with a price); showFullScreenAD shows it
// over the activity (a dialog: the text clicks, the button closes) and, as there is no video, plays
// it through at once. Nothing is fetched.
package com.qq.e.ads.interstitial2;

import adscreen.AdScreen;
import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;
import java.util.Map;

public class UnifiedInterstitialAD {
    /** Price of the stand-in ad, in cents. */
    private static final int ECPM = 1000;

    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private UnifiedInterstitialMediaListener mediaListener;
    private boolean loaded;
    private boolean destroyed;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener,
                                 Map<String, String> params, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    /**
     * The option is ignored here; the GDT SDK applies it to how the ad's video plays.
     */
    public void setVideoOption(VideoOption option) {
    }

    public void setMediaListener(UnifiedInterstitialMediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    public void loadFullScreenAD() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (destroyed) {
                return;
            }
            loaded = true;
            listener.onADReceive();
            listener.onVideoCached();
            listener.onRenderSuccess();
        });
    }

    public void showFullScreenAD(Activity activity) {
        if (!loaded || destroyed || activity == null) {
            listener.onNoAD(new AdError(-1, "no ad to show"));
            return;
        }
        loaded = false;
        listener.onADOpened();
        listener.onADExposure();
        if (mediaListener != null) {
            mediaListener.onVideoStart();
            mediaListener.onVideoComplete();
        }
        AdScreen.show(activity, "Ad " + posId, listener::onADClicked, listener::onADClosed);
    }

    /**
     * Always 1000 here; the GDT SDK returns the price bid for the ad it loaded.
     */
    public int getECPM() {
        return ECPM;
    }

    public String getECPMLevel() {
        return String.valueOf(ECPM);
    }

    public Map<String, Object> getExtraInfo() {
        Map<String, Object> info = new HashMap<>();
        info.put("request_id", posId);
        return info;
    }

    /**
     * Win and loss notifications do nothing here; the GDT SDK reports them to its ad server for
     * bidding.
     */
    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String winner) {
    }

    public void destroy() {
        destroyed = true;
    }
}
