/*
 * Contract for the content of a pull-to-refresh layout. bindLayout receives the container together
 * with its header and footer views. The other methods expose the content view and its scroll
 * boundaries, take touches and header offsets, and accept a ScrollChecker plus a flag for loading
 * more while the content does not fill the view.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;

/**
 * Content of a pull-to-refresh layout: its views, scroll bounds and moves.
 */
public interface LoadMoreLayout {
    void bindLayout(AdViewContainer container, View headerView, View footerView);

    View getView();

    View getFooterView();

    void dispatchTouch(MotionEvent event);

    // Pull-down (refresh) allowed: the content is at its top
    boolean canScrollUp();

    // Pull-up (load more) allowed: the content is at its bottom
    boolean isEnableRefresh();

    ValueAnimator.AnimatorUpdateListener createAnimatorListener(int offset);

    void onHeaderMoved(int offset, int headerTranslationViewId, int footerTranslationViewId);

    void setEnableLoadMoreWhenContentNotFull(boolean enable);

    void setScrollBoundaryDecider(ScrollChecker boundary);
}
