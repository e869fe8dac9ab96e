/*
 * Animator listener that scrolls a list or any other view by the change in an animated integer,
 * and that is offered only when the view can still scroll in the requested direction.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ListScrollUpdater extends RefreshScrollDelegate {

    public ListScrollUpdater(@NonNull View targetView) {
        super(targetView);
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener createAnimatorListener(int offset) {
        if (targetView == null || offset == 0) {
            return null;
        }
        boolean canScroll = (offset < 0 && ScrollTargetUtils.canScrollDown(targetView))
                || (offset > 0 && ScrollTargetUtils.canScrollUp(targetView));
        if (canScroll) {
            scrollOffset = offset;
            return this;
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // Each frame scrolls by its difference from the previous value, so a start of 100 followed
        // by values 60 and 0 gives steps of -40 and -60. scrollOffset is updated even when the
        // scroll throws, so a failed step is dropped rather than added to the next frame.
        int currentValue = (Integer) animation.getAnimatedValue();
        try {
            if (targetView instanceof AbsListView) {
                ListViewScroller.scrollListViewBy((AbsListView) targetView, currentValue - scrollOffset);
            } else {
                targetView.scrollBy(0, currentValue - scrollOffset);
            }
        } catch (Throwable th) {
        }
        scrollOffset = currentValue;
    }
}
