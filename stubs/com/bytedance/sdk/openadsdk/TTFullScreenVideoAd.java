// Stand-in for the CSJ (Pangle) ad SDK's full-screen video ad (com.bytedance.sdk.openadsdk.TTFullScreenVideoAd).
// showFullScreenVideoAd shows one plain ad over the activity (a dialog: the text clicks, the button
// closes); as there is no video it plays through at once.
package com.bytedance.sdk.openadsdk;

import adscreen.AdScreen;
import android.app.Activity;

public class TTFullScreenVideoAd extends PlainAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String codeId) {
        super(codeId);
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener l = listener;
        // With no listener nothing is shown at all.
        if (l == null) {
            return;
        }
        l.onAdShow();
        // Completion is reported before the dialog appears, and skip is never reported.
        l.onVideoComplete();
        AdScreen.show(activity, "Ad " + codeId, l::onAdVideoBarClick, l::onAdClose);
    }
}
