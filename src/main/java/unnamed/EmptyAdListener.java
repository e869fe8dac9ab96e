/*
 * An AdListener whose callbacks all do nothing, covering load, show, start, completion, reward,
 * skip, click, result, timeout, failure and close. Callers can subclass it and override only the
 * events they handle.
 */
package unnamed;

public class EmptyAdListener implements AdListener {
    @Override
    public void onAdShown() {

    }

    @Override
    public void onAdRewarded() {

    }

    @Override
    public void onAdStarted() {

    }

    @Override
    public void onAdCompleted() {

    }

    @Override
    public void onAdResult(Object data) {

    }

    @Override
    public void onAdTimeout() {

    }

    @Override
    public void onAdClicked() {

    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdFailed(String message) {

    }

    @Override
    public void onAdLoaded() {

    }

    @Override
    public void onSkippedVideo() {

    }
}
