// Stand-in for the Kuaishou ad SDK's full-screen video ad (com.kwad.sdk.api.KsFullScreenVideoAd).
// showFullScreenVideoAd shows one plain ad over the activity (a dialog: the text clicks, the button
// closes); as there is no video it plays through at once.
package com.kwad.sdk.api;

import adscreen.AdScreen;
import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class KsFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }

    /** Price of the stand-in ad, in cents. */
    private static final int ECPM = 1000;

    private final long posId;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(long posId) {
        this.posId = posId;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public int getECPM() {
        // Always the fixed price; the SDK's price comes from the ad's bid.
        return ECPM;
    }

    public Map<String, Object> getMediaExtraInfo() {
        Map<String, Object> extra = new HashMap<>();
        // llsid is the slot id here, not a server-issued id.
        extra.put("llsid", posId);
        return extra;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        FullScreenVideoAdInteractionListener l = listener;
        // A second show, or a show with no listener, does nothing.
        if (l == null || shown) {
            return;
        }
        shown = true;
        l.onVideoPlayStart();
        l.onVideoPlayEnd();
        AdScreen.show(activity, "Ad " + posId, l::onAdClicked, l::onPageDismiss);
    }
}
