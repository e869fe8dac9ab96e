/*
 * Adapts an arbitrary content view to a pull-to-refresh and load-more container. It locates the
 * inner scrollable view, can wrap the content in a FrameLayout together with header and footer
 * views, and translates or scrolls these views as the container drags. bindLayout must run first,
 * because it resolves targetView and may replace wrapperView. dispatchTouch then narrows
 * targetView to the scrollable child under the finger, and canScrollUp and isEnableRefresh combine
 * the flags from onResult with the DefaultScrollChecker. createAnimatorListener and
 * onAnimationUpdate share scrollOffset to turn animated values into incremental scrolls.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingParent;
import androidx.legacy.widget.Space;
import androidx.viewpager.widget.ViewPager;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Queue;

public class RefreshScrollDelegate implements LoadMoreLayout, ResultCallback2, ValueAnimator.AnimatorUpdateListener {

    /**
     * The view that receives scroll calls. It starts as the constructor's view and is replaced by
     * resolveScrollTarget and dispatchTouch.
     */
    public View targetView;
    /**
     * Returned by getView and used for the boundary checks; it becomes the FrameLayout wrapper
     * when a header or footer is bound.
     */
    public View wrapperView;
    /**
     * Always the constructor's view; onHeaderMoved translates it and searches it for the id views.
     */
    public View contentView;
    /**
     * Holds the last animated value applied, so that each frame scrolls only by the difference.
     */
    public int scrollOffset = 0;
    public boolean enablePullDown = true;
    public boolean enablePullUp = true;
    public DefaultScrollChecker scrollBoundaryDecider = new DefaultScrollChecker();
    public View headerView;
    public View footerView;

    public RefreshScrollDelegate(@NonNull View target) {
        this.targetView = target;
        this.contentView = target;
        this.wrapperView = target;
    }

    @Override
    public void bindLayout(AdViewContainer adViewContainer, View headerView, View footerView) {
        View target = this.wrapperView;
        // The scroll target is resolved on the unwrapped view, before any wrapper exists.
        resolveScrollTarget(target, adViewContainer);
        if (headerView != null || footerView != null) {
            this.headerView = headerView;
            this.footerView = footerView;
            FrameLayout headerWrapper = new FrameLayout(target.getContext());
            // The target is removed from the container layout and placed inside the wrapper, and
            // the wrapper is re-added with the target's original layout params, so it takes the
            // target's place and size.
            adViewContainer.getContainer().getLayout().removeView(target);
            ViewGroup.LayoutParams containerLayoutParams = target.getLayoutParams();
            headerWrapper.addView(target, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            adViewContainer.getContainer().getLayout().addView(headerWrapper, containerLayoutParams);
            target = headerWrapper;
            this.wrapperView = target;
            if (headerView != null) {
                headerView.setClickable(true);
                ViewGroup.LayoutParams headerLayout = headerView.getLayoutParams();
                ViewGroup adViewLayout = (ViewGroup) headerView.getParent();
                int index = adViewLayout.indexOfChild(headerView);
                adViewLayout.removeView(headerView);
                headerLayout.height = ListViewScroller.getViewHeight(headerView);
                // A Space with the header's measured height is left at the header's old index, so
                // the surrounding layout keeps its spacing after the header moves into the
                // wrapper.
                adViewLayout.addView(new Space(target.getContext()), index, headerLayout);
                headerWrapper.addView(headerView);
            }
            if (footerView != null) {
                footerView.setClickable(true);
                ViewGroup.LayoutParams footerLayout = footerView.getLayoutParams();
                ViewGroup adViewLayout = (ViewGroup) footerView.getParent();
                int index = adViewLayout.indexOfChild(footerView);
                adViewLayout.removeView(footerView);
                // The params are copied before their height is overwritten, so the footer inside
                // the wrapper keeps its original height while the Space gets the measured one.
                FrameLayout.LayoutParams footerFrameLayout = new FrameLayout.LayoutParams(footerLayout);
                footerLayout.height = ListViewScroller.getViewHeight(footerView);
                adViewLayout.addView(new Space(target.getContext()), index, footerLayout);
                // Bottom gravity pins the footer to the bottom edge of the wrapper.
                footerFrameLayout.gravity = Gravity.BOTTOM;
                headerWrapper.addView(footerView, footerFrameLayout);
            }
        }
    }

    @Override
    @NonNull
    public View getView() {
        return wrapperView;
    }

    @NonNull
    @Override
    public View getFooterView() {
        // Returns targetView, the scrollable view, not footerView.
        return targetView;
    }

    @Override
    public void onResult(boolean enablePullDown, boolean enablePullUp) {
        this.enablePullDown = enablePullDown;
        this.enablePullUp = enablePullUp;
    }

    @Override
    public void dispatchTouch(MotionEvent ev) {
        PointF pointF = new PointF(ev.getX(), ev.getY());
        // Touch coordinates are made relative to wrapperView before its children are hit-tested.
        pointF.offset(-wrapperView.getLeft(), -wrapperView.getTop());
        if (targetView != wrapperView) {
            targetView = findChildAtPoint(wrapperView, pointF, targetView);
        }
        // The checker's touch point is cleared when the touch resolves to the wrapper itself, and
        // set otherwise.
        if (targetView == wrapperView) {
            scrollBoundaryDecider.lastTouchPoint = null;
        } else {
            scrollBoundaryDecider.lastTouchPoint = pointF;
        }
    }

    @Override
    public boolean canScrollUp() {
        return this.enablePullDown && scrollBoundaryDecider.canScrollUp(wrapperView);
    }

    @Override
    public boolean isEnableRefresh() {
        return this.enablePullUp && scrollBoundaryDecider.canScrollDown(wrapperView);
    }

    @Override
    public ValueAnimator.AnimatorUpdateListener createAnimatorListener(int i) {
        // Returns this listener only when the target can still scroll in the direction of i: a
        // negative i needs canScrollDown and a positive i needs canScrollUp. Example: for i = -40
        // on a target that can scroll down, scrollOffset becomes -40 and this is returned; for i =
        // 0 the result is null.
        if (targetView != null && i != 0 && (i < 0 && ScrollableViewUtils.canScrollDown(targetView) || i > 0 && ScrollableViewUtils.canScrollUp(targetView))) {
            scrollOffset = i;
            return this;
        }
        return null;
    }

    @Override
    public void onHeaderMoved(int offset, int finalTranslationY, int deltaCurrentHeaderHeight) {
        boolean moved = false;
        if (finalTranslationY != -1) {
            View header = contentView.findViewById(finalTranslationY);
            if (header != null) {
                if (offset > 0) {
                    moved = true;
                    header.setTranslationY((float) offset);
                } else {
                    // When the drag reverses, any leftover positive translation is reset to zero
                    // so the header view does not stay shifted.
                    if (header.getTranslationY() > 0.0f) {
                        header.setTranslationY(0.0f);
                    }
                }
            }
        }
        if (deltaCurrentHeaderHeight != -1) {
            View footer = contentView.findViewById(deltaCurrentHeaderHeight);
            if (footer != null) {
                if (offset < 0) {
                    moved = true;
                    footer.setTranslationY((float) offset);
                } else {
                    if (footer.getTranslationY() < 0.0f) {
                        footer.setTranslationY(0.0f);
                    }
                }
            }
        }
        // If neither id view took the offset, the whole content moves; otherwise the content stays
        // at zero so the offset is not applied twice. Example: offset 30 with the header id found
        // puts the header at 30 and the content at 0.
        if (!moved) {
            contentView.setTranslationY((float) offset);
        } else {
            contentView.setTranslationY(0.0f);
        }
        // The wrapped header follows only downward offsets and the footer only upward ones.
        // Example: offset -20 leaves the header at 0 and moves the footer to -20.
        if (this.headerView != null) {
            this.headerView.setTranslationY((float) Math.max(0, offset));
        }
        if (this.footerView != null) {
            this.footerView.setTranslationY((float) Math.min(0, offset));
        }
    }

    /**
     * Recursive hit test that returns the deepest matching child. It descends into ViewPagers and
     * into children that are not scrollable, and returns defaultChildView when no child contains
     * the point.
     */
    public View findChildAtPoint(View parent, PointF pointF, View defaultChildView) {
        if (parent instanceof ViewGroup && pointF != null) {
            ViewGroup viewGroup = (ViewGroup) parent;
            int childCount = viewGroup.getChildCount();
            PointF tempPointF = new PointF();
            // topmost child first
            while (childCount > 0) {
                View childView = viewGroup.getChildAt(childCount - 1);
                if (ScrollableViewUtils.isTouchInChild(viewGroup, childView, pointF.x, pointF.y, tempPointF)) {
                    if (childView instanceof ViewPager || !ListViewScroller.isScrollableView(childView)) {
                        // pointF is shifted by the offset that isTouchInChild writes into
                        // tempPointF for the recursive call, then shifted back, because the caller
                        // keeps using the same object.
                        pointF.offset(tempPointF.x, tempPointF.y);
                        childView = findChildAtPoint(childView, pointF, defaultChildView);
                        pointF.offset(-tempPointF.x, -tempPointF.y);
                    }
                    return childView;
                }
                childCount--;
            }
        }
        return defaultChildView;
    }


    /**
     * Keeps searching deeper while the found view is a NestedScrollingParent that is not also a
     * NestedScrollingChild. The first pass passes ignoreRoot true, so rootView itself may qualify.
     * The loop stops when findScrollableTarget returns its own input, meaning nothing deeper was
     * found.
     */
    public void resolveScrollTarget(View rootView, AdViewContainer adViewContainer) {
        boolean designMode = wrapperView.isInEditMode();
        View found = null;
        View currentView = rootView;
        // descend while the found view only hosts nested scrolling children
        while (found == null || found instanceof NestedScrollingParent && !(found instanceof NestedScrollingChild)) {
            currentView = findScrollableTarget(currentView, found == null);
            if (currentView == found) {
                break;
            }
            if (!designMode) {
                // Skipped in layout-editor preview. Otherwise each view found along the way is
                // handed to CoordinatorScrollHelper together with this delegate.
                CoordinatorScrollHelper.configureCoordinator(currentView, adViewContainer, this);
            }
            found = currentView;
        }
        if (found != null) {
            targetView = found;
        }
    }

    /**
     * Breadth-first search in which the starting view counts only when ignoreRoot is true. When
     * nothing scrollable is found it returns the starting view, which callers treat as the signal
     * to stop.
     */
    public View findScrollableTarget(View view, boolean ignoreRoot) {
        Queue<View> queue = new LinkedList<>(Collections.singletonList(view));
        View result = null;
        while (!queue.isEmpty() && result == null) {
            View current = queue.poll();
            if (current == null) continue;
            if ((ignoreRoot || current != view) && ListViewScroller.isScrollableView(current)) {
                result = current;
            } else if (current instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) current;
                for (int i = 0; i < viewGroup.getChildCount(); i++)
                    queue.add(viewGroup.getChildAt(i));
            }
        }
        return result != null ? result : view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must supply Integer values, because this cast sits outside the try block.
        int currentValue = (int) animation.getAnimatedValue();
        try {
            if (targetView instanceof AbsListView) {
                // Scrolls by the change since the previous frame. Example: with scrollOffset at
                // -40 and a value of -25, the view scrolls by 15. Errors are ignored, and
                // scrollOffset still advances to the new value.
                ListViewScroller.scrollListViewBy((AbsListView) targetView, currentValue - scrollOffset);
            } else {
                targetView.scrollBy(0, currentValue - scrollOffset);
            }
        } catch (Throwable ignored) {
        }
        this.scrollOffset = currentValue;
    }

    @Override
    public void setEnableLoadMoreWhenContentNotFull(boolean enable) {
        this.scrollBoundaryDecider.enableLoadMoreWhenContentNotFull = enable;
    }

    @Override
    public void setScrollBoundaryDecider(ScrollChecker boundary) {
        // A DefaultScrollChecker replaces the current decider outright; any other checker is
        // stored in the existing decider's scrollChecker field.
        if (boundary instanceof DefaultScrollChecker) {
            this.scrollBoundaryDecider = (DefaultScrollChecker) boundary;
        } else {
            this.scrollBoundaryDecider.scrollChecker = boundary;
        }
    }
}
