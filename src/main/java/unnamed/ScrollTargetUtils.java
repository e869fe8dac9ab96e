/*
 * Walks a view tree under a touch point to decide whether the innermost view reached can still
 * scroll. findScrollTarget and findScrollTargetFromEnd descend into the child containing the
 * point. Each translates the shared PointF into that child's coordinates for the recursive call
 * and restores it afterwards. A child tagged "fixed" ends the search with false. canScrollUp and
 * canScrollDown use canScrollVertically on API 14 and above, and list-position or scroll-offset
 * checks on older versions.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import androidx.annotation.NonNull;

public class ScrollTargetUtils {

    /**
     * Converts (x, y) into the child's space by adding the parent's scroll and subtracting the
     * child's left and top, then tests against the child's size; an invisible child never matches.
     * Example: x=50, scrollX=0, left=30 gives 20, which is inside a 40-wide child, and offset.x
     * becomes -30.
     */
    public static boolean isPointInChild(@NonNull View parent, @NonNull View child, float x, float y, PointF offset) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }
        float[] point = new float[] { x, y };
        point[0] += parent.getScrollX() - child.getLeft();
        point[1] += parent.getScrollY() - child.getTop();
        boolean inside = point[0] >= 0.0F && point[1] >= 0.0F &&
                point[0] < (float) child.getWidth() && point[1] < (float) child.getHeight();
        // offset is written only on a hit, so callers must read it only after a true result.
        if (inside && offset != null) {
            offset.set(point[0] - x, point[1] - y);
        }
        return inside;
    }

    public static boolean canScrollDown(@NonNull View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                ViewGroup group = (ViewGroup) view;
                int childCount = group.getChildCount();
                if (childCount > 0) {
                    int lastVisible = absListView.getLastVisiblePosition();
                    // On older versions, the list counts as at its end only when the last visible
                    // position reaches the last child index and that child's bottom is within the
                    // bottom padding. An empty list cannot scroll.
                    boolean fullyVisible = lastVisible >= childCount - 1 &&
                            group.getChildAt(childCount - 1).getBottom() <= view.getPaddingBottom();
                    return !fullyVisible;
                }
                return false;
            }
            // For non-list views on old versions, a negative scroll offset is read as room to
            // scroll down.
            return view.getScrollY() < 0;
        }
        return view.canScrollVertically(1);
    }

    public static boolean canScrollUp(@NonNull View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                ViewGroup group = (ViewGroup) view;
                if (group.getChildCount() > 0) {
                    // Mirrors canScrollDown: the list is at its top when the first visible
                    // position is 0 or less and the first child's top is at or below the top
                    // padding.
                    boolean fullyHidden = absListView.getFirstVisiblePosition() <= 0 &&
                            group.getChildAt(0).getTop() >= view.getPaddingTop();
                    return !fullyHidden;
                }
                return false;
            }
            return view.getScrollY() > 0;
        }
        return view.canScrollVertically(-1);
    }

    public static boolean findScrollTarget(@NonNull View view, PointF point, boolean checkUp) {
        // A visible view that can still scroll down ends the search with false before any child is
        // examined.
        if (canScrollDown(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        // Views that ListViewScroller reports as scrollable are not descended into, so they answer
        // for themselves at the final return.
        if ((view instanceof ViewGroup) && point != null && !ListViewScroller.isScrollableView(view)) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            PointF offset = new PointF();
            // Only the first child in index order that contains the point is searched, because the
            // loop returns from inside.
            for (int i = 0; i < childCount; i++) {
                View child = group.getChildAt(i);
                if (isPointInChild(group, child, point.x, point.y, offset)) {
                    Object tag = child.getTag();
                    boolean fixed = "fixed".equals(tag);
                    if (fixed) {
                        return false;
                    }
                    // The shift is undone after the recursive call, so the caller's PointF is
                    // unchanged when this returns.
                    point.offset(offset.x, offset.y);
                    boolean result = findScrollTarget(child, point, checkUp);
                    point.offset(-offset.x, -offset.y);
                    return result;
                }
            }
        }
        // Reached when the view is not a group, the point is null, or no child contains it. The
        // result is true when checkUp is set; otherwise it is whether this view can scroll up.
        return checkUp || canScrollUp(view);
    }

    public static boolean findScrollTargetFromEnd(@NonNull View view, PointF point) {
        if (canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }
        if ((view instanceof ViewGroup) && point != null) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            PointF offset = new PointF();
            // Children are tested from the highest index down, so later children win where
            // children overlap.
            for (int i = childCount; i > 0; i--) {
                View child = group.getChildAt(i - 1);
                if (isPointInChild(group, child, point.x, point.y, offset)) {
                    Object tag = child.getTag();
                    boolean fixed = "fixed".equals(tag);
                    if (fixed) {
                        return false;
                    }
                    point.offset(offset.x, offset.y);
                    boolean result = findScrollTargetFromEnd(child, point);
                    point.offset(-offset.x, -offset.y);
                    return result;
                }
            }
        }
        // Unlike findScrollTarget, this path has no ListViewScroller check, and a miss always
        // returns true.
        return true;
    }
}
