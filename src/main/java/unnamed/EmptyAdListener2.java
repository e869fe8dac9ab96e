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
    public void onAdExposure() {

    }

    @Override
    public void onVideoStart() {

    }

    @Override
    public void onVideoComplete() {

    }

    @Override
    public void onPriceReady(AdError3 price) {

    }

    @Override
    public void onPriceLoss(AdError3 lossPrice) {

    }

    @Override
    public void onAdExtra(AdError2 adError) {

    }

    @Override
    public void onAdExposed() {

    }

    @Override
    public void onAdDestroy() {

    }

    @Override
    public void onSkippedVideo() {

    }

}
