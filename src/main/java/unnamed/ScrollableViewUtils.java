/*
 * Helpers that decide whether a touch should go to a scrollable child or stay with an outer
 * container. canScrollUp and canScrollDown check whether a view has reached its top or bottom
 * edge, using canScrollVertically from API 14. dispatchTouchToChild and
 * dispatchTouchToChildNoScroll recurse from a root toward the view under the touch point.
 * isTouchInChild converts the point into each child's coordinates, and the shift is undone after
 * each recursive call, so the caller's PointF comes back unchanged.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollableViewUtils {

    /**
     * Whether the view can still scroll up, i.e. it is not at its top position.
     */
    public static boolean canScrollUp(@NonNull View scrollableView) {
        if (Build.VERSION.SDK_INT < 14) {
            if (scrollableView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) scrollableView;
                // A list is past its top when a later item is the first visible one, or when the
                // first child sits above the top padding, for example top -10 with padding 0.
                return (absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < scrollableView.getPaddingTop()));
            } else {
                return (scrollableView.getScrollY() > 0);
            }
        } else {
            return scrollableView.canScrollVertically(-1);
        }
    }

    /**
     * Whether the view can still scroll down, i.e. it is not at its bottom position.
     */
    public static boolean canScrollDown(@NonNull View scrollableView) {
        if (Build.VERSION.SDK_INT < 14) {
            if (scrollableView instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) scrollableView;
                int childCount = absListView.getChildCount();
                if (childCount > 0) {
                    int lastVisiblePosition = absListView.getLastVisiblePosition();
                    int lastChildIndex = childCount - 1;
                    if (lastVisiblePosition < lastChildIndex
                            || absListView.getChildAt(lastChildIndex).getBottom() > scrollableView.getPaddingBottom()) {
                        return true;
                    }
                }
                return false;
            } else {
                return (scrollableView.getScrollY() < 0);
            }
        } else {
            return scrollableView.canScrollVertically(1);
        }
    }

    public static boolean dispatchTouchToChild(@NonNull View rootView, PointF point, boolean checkIsLastPage) {
        // A visible root that can still scroll down returns false at once, without checking its
        // children.
        boolean isScrollDownOnceWhenDragUp = ScrollableViewUtils.canScrollDown(rootView) && rootView.getVisibility() == View.VISIBLE;
        if (isScrollDownOnceWhenDragUp) {
            return false;
        }
        if (rootView instanceof ViewGroup && point != null) {
            // A view that ListViewScroller reports as scrollable is treated as the target, so its
            // children are not searched.
            boolean pass = ListViewScroller.isScrollableView(rootView);
            if (!pass) {
                final ViewGroup parent = (ViewGroup) rootView;
                final int count = parent.getChildCount();

                final PointF localTouchPoint = new PointF();

                // Children are tested in index order, and only the first hit is followed.
                for (int i = 0; i < count; i++) {
                    final View child = parent.getChildAt(i);
                    if (isTouchInChild(parent, child, point.x, point.y, localTouchPoint)) {
                        // A child tagged "fixed" ends the search with false.
                        if ("fixed".equals(child.getTag())) {
                            return false;
                        }
                        point.offset(localTouchPoint.x, localTouchPoint.y);
                        final boolean result = dispatchTouchToChild(child, point, checkIsLastPage);
                        point.offset(-localTouchPoint.x, -localTouchPoint.y);
                        return result;
                    }
                }
            }
        }
        // At the deepest view under the touch, the result is true if checkIsLastPage is set or the
        // view can scroll up.
        return checkIsLastPage || canScrollUp(rootView);
    }

    public static boolean isTouchInChild(@NonNull View rootView, @NonNull final View child, float x, float y, PointF touchPoint) {
        boolean inChild = false;
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }

        final float[] localXY = new float[]{x, y};

        // Parent coordinates become child-local ones by adding the parent's scroll and subtracting
        // the child's position; for example, x 150 in an unscrolled parent with a child at left
        // 100 gives local 50.
        localXY[0] += rootView.getScrollX() - child.getLeft();
        localXY[1] += rootView.getScrollY() - child.getTop();

        if (localXY[0] >= 0 && localXY[1] >= 0 && localXY[0] < child.getWidth() && localXY[1] < child.getHeight()) {
            inChild = true;
        }

        if (inChild && touchPoint != null) {
            // touchPoint receives the local-minus-parent offset, which callers add to the point
            // before recursing; in the example above that offset is -100.
            touchPoint.set(localXY[0] - x, localXY[1] - y);
        }
        return inChild;
    }

    public static boolean dispatchTouchToChildNoScroll(@NonNull View rootView, PointF point) {
        // Mirrors dispatchTouchToChild, but a visible root that can still scroll up gives false.
        boolean notScrollUpOnceWhenDragUp = ScrollableViewUtils.canScrollUp(rootView) && rootView.getVisibility() == View.VISIBLE;
        if (notScrollUpOnceWhenDragUp) {
            return false;
        }
        if (rootView instanceof ViewGroup && point != null) {
            final ViewGroup parent = (ViewGroup) rootView;
            final int count = parent.getChildCount();

            final PointF localTouchPoint = new PointF();

            // Children are walked from last to first, so where children overlap, the one drawn on
            // top gets the touch.
            for (int i = count; i > 0; i--) {
                final View child = parent.getChildAt(i - 1);
                if (isTouchInChild(parent, child, point.x, point.y, localTouchPoint)) {
                    if ("fixed".equals(child.getTag())) {
                        return false;
                    }
                    point.offset(localTouchPoint.x, localTouchPoint.y);
                    final boolean result = dispatchTouchToChildNoScroll(child, point);
                    point.offset(-localTouchPoint.x, -localTouchPoint.y);
                    return result;
                }
            }
        }
        // Reached when nothing was hit or the view is not a group; the result here is true
        // whatever the scroll state.
        return true;
    }
}
