/*
 * Callback interface for ad lifecycle events, from load and render through exposure, playback,
 * skip and dismissal.
 */
package unnamed;

public interface AdCallback3 {

    void onAdLoaded();
    void onAdFailed(String error);
    void onAdClicked();
    void onAdClosed();
    void onAdRendered();

    void onAdShowFailed();
    void onAdExposed();
    void onAdPlayed();
    void onSkippedVideo();
    void onAdDismissed();
}
