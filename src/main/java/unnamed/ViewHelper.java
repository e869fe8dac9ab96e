/*
 * Every helper accepts null and does nothing with it. hide uses GONE, so the view also gives up
 * its layout space, and the marquee helpers touch only AdMarqueeView instances.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.yao.guang.pack.view.AdMarqueeView;

/**
 * Small view helpers: show/hide, detach from the parent, run an ad marquee.
 */
public final class ViewHelper {

    private ViewHelper() {
    }

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    public static void removeFromParent(View view) {
        if (view != null) {
            ViewParent parent = view.getParent();
            // A null parent, or one that is not a ViewGroup, is left as it is, and the view stays
            // where it was.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }
    }

    /** Starts the marquee of an {@link AdMarqueeView}; other views and null are left alone. */
    public static void startMarquee(View view) {
        if (view instanceof AdMarqueeView) {
            ((AdMarqueeView) view).start();
        }
    }

    /** Runs the marquee while the view is shown and stops it while it is not. */
    public static void refreshMarquee(View view) {
        if (view instanceof AdMarqueeView) {
            AdMarqueeView marquee = (AdMarqueeView) view;
            // isShown is true only while this view and all its ancestors are visible and it is
            // attached to a window, so a marquee inside a hidden container is stopped.
            if (marquee.isShown()) {
                marquee.start();
            } else {
                marquee.stop();
            }
        }
    }
}
