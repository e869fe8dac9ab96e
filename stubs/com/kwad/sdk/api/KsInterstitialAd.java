// Stand-in for the Kuaishou ad SDK's interstitial ad (com.kwad.sdk.api.KsInterstitialAd).
// showInterstitialAd shows one plain ad over the activity (a dialog: the text clicks, the button
// closes); as there is no video it plays through at once.
package com.kwad.sdk.api;

import adscreen.AdScreen;
import android.app.Activity;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.HashMap;
import java.util.Map;

public class KsInterstitialAd {

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }

    private final long posId;
    private final AdTemplate mAdTemplate = new AdTemplate();
    private AdInteractionListener listener;

    KsInterstitialAd(long posId) {
        this.posId = posId;
        AdInfo info = new AdInfo();
        // Only the product name and description are set; the other AdBaseInfo fields stay null.
        info.adBaseInfo.productName = "Ad " + posId;
        info.adBaseInfo.adDescription = "description";
        mAdTemplate.adInfoList.add(info);
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> extra = new HashMap<>();
        extra.put("llsid", posId);
        return extra;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        AdInteractionListener l = listener;
        if (l == null) {
            return;
        }
        // Show, play start and play end all fire before the dialog appears, and onSkippedAd is
        // never called; with the SDK, play end follows the video.
        l.onAdShow();
        l.onVideoPlayStart();
        l.onVideoPlayEnd();
        AdScreen.show(activity, "Ad " + posId, l::onAdClicked, () -> {
            l.onAdClosed();
            l.onPageDismiss();
        });
    }
}
