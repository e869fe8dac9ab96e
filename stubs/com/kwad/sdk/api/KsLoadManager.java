// Stand-in for the Kuaishou ad SDK's loader (com.kwad.sdk.api.KsLoadManager).
// Each load answers, on the main thread, with one plain ad for the slot asked for; nothing is fetched.
// The bid token is made from the slot id.
package com.kwad.sdk.api;

import android.os.Handler;
import android.os.Looper;

import java.util.Collections;
import java.util.List;

public class KsLoadManager {

    public interface InterstitialAdListener {
        void onError(int code, String msg);

        void onRequestResult(int adNumber);

        void onInterstitialAdLoad(List<KsInterstitialAd> list);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String msg);

        void onFullScreenVideoResult(List<KsFullScreenVideoAd> list);

        void onFullScreenVideoAdLoad(List<KsFullScreenVideoAd> list);
    }

    KsLoadManager() {
    }

    public String getBidRequestToken(KsScene scene) {
        // A readable string made from the slot id; the SDK returns an opaque token.
        return "ks-token-" + scene.getPosId();
    }

    public void loadInterstitialAd(KsScene scene, InterstitialAdListener listener) {
        // Never calls onError, and each load yields exactly one ad.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onRequestResult(1);
            listener.onInterstitialAdLoad(Collections.singletonList(new KsInterstitialAd(scene.getPosId())));
        });
    }

    public void loadFullScreenVideoAd(KsScene scene, FullScreenVideoAdListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            List<KsFullScreenVideoAd> ads = Collections.singletonList(new KsFullScreenVideoAd(scene.getPosId()));
            listener.onFullScreenVideoResult(ads);
            listener.onFullScreenVideoAdLoad(ads);
        });
    }
}
