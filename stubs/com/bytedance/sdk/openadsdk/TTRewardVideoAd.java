// Stand-in for the CSJ (Pangle) ad SDK's reward video ad (com.bytedance.sdk.openadsdk.TTRewardVideoAd).
// showRewardVideoAd shows one plain ad over the activity (a dialog: the text clicks, the button
// closes); as there is no video it plays through at once and the reward is granted.
package com.bytedance.sdk.openadsdk;

import adscreen.AdScreen;
import android.app.Activity;

public class TTRewardVideoAd extends PlainAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onRewardVerify(boolean verified);

        void onSkippedVideo();
    }

    private RewardAdInteractionListener listener;

    TTRewardVideoAd(String codeId) {
        super(codeId);
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        l.onAdShow();
        l.onVideoComplete();
        // The reward is verified before the dialog shows, with no playback or server check.
        l.onRewardVerify(true);
        AdScreen.show(activity, "Ad " + codeId, l::onAdVideoBarClick, l::onAdClose);
    }
}
