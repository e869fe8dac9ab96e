/*
 * No-op implementation of AdListener2 in which every callback has an empty body. It can be passed
 * wherever a listener is required but no events need handling, or subclassed to override only the
 * callbacks a caller cares about.
 */
package unnamed;

public class EmptyAdListener2 implements AdListener2 {

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailed(String msg) {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onAdPlayed() {

    }

    @Override
    public void onAdShowFailed() {

    }

    @Override
    public void onAdRendered() {

    }

    @Override
    public void dispatchAdError(AdError3 price) {

    }

    @Override
    public void dispatchAdStatus(AdError3 lossPrice) {

    }

    @Override
    public void dispatchAdInfo(AdError2 adError) {

    }

    @Override
    public void onAdExposed() {

    }

    @Override
    public void onAdDismissed() {

    }

    @Override
    public void onSkippedVideo() {

    }

}
