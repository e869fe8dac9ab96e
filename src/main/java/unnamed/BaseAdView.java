/*
 * Adds a countdown and a status-bar hook to BaseNativeAdView: every setNativeDate call runs
 * startCountdown, and the countdown it starts keeps running until release() or a later startTimer
 * stops it.
 */
package unnamed;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Base of the interstitial ad styles: a native ad view that may count down
 * ({@link #startCountdown()} sets the countdown with {@link #startTimer(BaseCountdown)}) and may
 * size a status-bar spacer ({@link #adjustStatusBar()}, called once the layout is inflated).
 */
public abstract class BaseAdView extends BaseNativeAdView {

    /** seconds an interstitial counts down */
    public static final int COUNTDOWN_SECONDS = 5;

    private BaseCountdown countdown;

    public BaseAdView(Context context, ViewGroup container) {
        super(context, container);
        // adjustStatusBar runs inside the constructor, before any subclass field initialisers, so
        // overrides must not rely on their own fields being set.
        adjustStatusBar();
    }

    /** 0: feed style, 1: interstitial style */
    public int getStyleType() {
        return 0;
    }

    public void adjustStatusBar() {
    }

    public TextView getCountdownView() {
        return null;
    }

    /** The style starts its countdown here with {@link #startTimer(BaseCountdown)}. */
    public void startCountdown() {
    }

    public void startTimer(BaseCountdown countdown) {
        // Cancelling the old countdown first keeps two timers from ticking into the same view;
        // passing null simply stops it.
        if (this.countdown != null) {
            this.countdown.cancel();
        }
        this.countdown = countdown;
        if (countdown != null) {
            countdown.start(COUNTDOWN_SECONDS);
        }
    }

    @Override
    public void setNativeDate(NativeAdData<?> nativeData) {
        super.setNativeDate(nativeData);
        startCountdown();
    }

    @Override
    public void release() {
        // Cancels before the base release, so no tick reaches a released view.
        if (countdown != null) {
            countdown.cancel();
            countdown = null;
        }
        super.release();
    }
}
