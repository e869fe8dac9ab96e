// Stand-in for the Baidu ad SDK's reward video (com.baidu.mobads.sdk.api.RewardVideoAd).
// load() answers with one plain ad for the slot; show() shows it over the activity it was made with
// (a dialog: the text clicks, the button closes) and, as there is no video, plays it through at once.
// Without an activity the ad shows and closes at once. Nothing is fetched.
package com.baidu.mobads.sdk.api;

import adscreen.AdScreen;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class RewardVideoAd {

    public interface RewardVideoAdListener {
        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String message);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verified);

        void onAdLoaded();
    }

    private final Context context;
    private final String adPlaceId;
    private final RewardVideoAdListener listener;
    private boolean loaded;

    public RewardVideoAd(Context context, String adPlaceId, RewardVideoAdListener listener, boolean useSurfaceView) {
        this.context = context;
        this.adPlaceId = adPlaceId;
        this.listener = listener;
    }

    public void setAppSid(String appSid) {
    }

    public void setDownloadAppConfirmPolicy(int policy) {
    }

    public void setUserId(String userId) {
    }

    public void setExtraInfo(String extraInfo) {
    }

    public void setRequestParameters(RequestParameters parameters) {
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            loaded = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void show() {
        if (!loaded) {
            listener.onAdFailed("no ad loaded");
            return;
        }
        loaded = false;
        listener.onAdShow();
        listener.playCompletion();
        listener.onRewardVerify(true);
        if (!AdScreen.show(context, "Ad " + adPlaceId, listener::onAdClick, () -> listener.onAdClose(1f))) {
            listener.onAdClose(1f);
        }
    }

    public String getECPMLevel() {
        return ExpressResponse.ECPM_LEVEL;
    }

    public void biddingSuccess(String price) {
    }

    public void biddingFail(String reason, HashMap<String, Object> info) {
    }
}
