package unnamed;

public interface AdCallback3 {

    void onAdLoaded();
    void onAdFailed(String error);
    void onAdClicked();
    void onAdClosed();
    void onAdRendered();

    void onAdReady();
    void onAdExposed();
    void onAdPlayed();
    void onSkippedVideo();
    void onAdDismissed();
}
