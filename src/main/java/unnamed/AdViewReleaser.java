/*
 * Registers a one-time listener on layout. The first time the layout is detached from its window,
 * adView is removed from it and release runs, if one was given. Attaching the layout does nothing.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Releases an ad view when the layout holding it leaves the window: the ad view is taken out of
 * the layout and the release task runs once.
 */
public final class AdViewReleaser {
    private AdViewReleaser() {
    }

    public static void releaseOnDetach(ViewGroup layout, View adView, Runnable release) {
        layout.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Unregistering first makes the listener fire only once, even if the layout is
                // attached and detached again later.
                layout.removeOnAttachStateChangeListener(this);
                layout.removeView(adView);
                if (release != null) {
                    release.run();
                }
            }
        });
    }
}
