/*
 * Sets a loaded bitmap on its ImageAware at once. When the load source is one of the enabled ones,
 * it also animates the wrapped view from transparent to opaque over durationMs. The three flags
 * choose which of the network, disc cache and memory cache sources fade.
 */
package unnamed;

import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.DecelerateInterpolator;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

/**
 * Displays bitmap with "fade-in" animation
 */
public class FadeInDisplayer implements BitmapDisplayer {
    private final int durationMs;
    private final boolean fadeNetwork;
    private final boolean fadeDisc;
    private final boolean fadeMemory;


    /**
     * Fades images from all three sources.
     */
    public FadeInDisplayer(int durationMs) {
        this(durationMs, true, true, true);
    }

    public FadeInDisplayer(int durationMs, boolean fadeNetwork, boolean fadeDisc, boolean fadeMemory) {
        this.durationMs = durationMs;
        this.fadeNetwork = fadeNetwork;
        this.fadeDisc = fadeDisc;
        this.fadeMemory = fadeMemory;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        imageAware.setImageBitmap(bitmap);
        // Any other LoadedFrom value, or a source whose flag is false, shows the bitmap without
        // animation.
        if ((fadeNetwork && loadedFrom == LoadedFrom.NETWORK) ||
                (fadeDisc && loadedFrom == LoadedFrom.DISC_CACHE) ||
                (fadeMemory && loadedFrom == LoadedFrom.MEMORY_CACHE)) {
            fadeIn(imageAware.getWrappedView(), durationMs);
        }
    }

    /**
     * Animates {@link View} appearance
     *
     * @param targetView            View which will be animated
     * @param durationMillis The length of the animation in milliseconds
     */
    public static void fadeIn(View targetView, int durationMillis) {
        // getWrappedView may return null; nothing is animated in that case.
        if (targetView != null) {
            AlphaAnimation fadeImage = new AlphaAnimation(0, 1);
            fadeImage.setDuration(durationMillis);
            // A decelerate curve makes the alpha rise quickly at first and slow down near full
            // opacity.
            fadeImage.setInterpolator(new DecelerateInterpolator());
            targetView.startAnimation(fadeImage);
        }
    }
}
