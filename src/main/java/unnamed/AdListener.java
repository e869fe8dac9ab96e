/*
 * The eleven ad events a listener must handle, from load and failure through show, click, close,
 * play, reward, skip and timeout, plus onAdResult with an untyped payload.
 */
package unnamed;

/**
 * 广告事件回调
 */
public interface AdListener {
    void onAdLoaded();

    void onAdFailed(String message);

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdStarted();

    void onAdCompleted();

    void onAdRewarded();

    void onSkippedVideo();

    void onAdTimeout();

    void onAdResult(Object data);
}
