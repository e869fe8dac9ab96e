package unnamed;

import android.graphics.PointF;
import android.view.View;

/**
 * Decides from the content and the last touch point whether the content is at its top or bottom;
 * a checker set by the app decides instead.
 */
public class DefaultScrollChecker implements ScrollChecker {
    public PointF lastTouchPoint;
    public ScrollChecker scrollChecker;
    public boolean enableLoadMoreWhenContentNotFull = true;

    @Override
    public boolean canScrollUp(View content) {
        if (scrollChecker != null) {
            return scrollChecker.canScrollUp(content);
        }
        return ScrollableViewUtils.dispatchTouchToChildNoScroll(content, lastTouchPoint);
    }

    @Override
    public boolean canScrollDown(View content) {
        if (scrollChecker != null) {
            return scrollChecker.canScrollDown(content);
        }
        return ScrollableViewUtils.dispatchTouchToChild(content, lastTouchPoint, enableLoadMoreWhenContentNotFull);
    }
}
