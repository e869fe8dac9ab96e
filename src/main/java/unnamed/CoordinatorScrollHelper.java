/*
 * Hooks into a CoordinatorLayout so that scrolling of each AppBarLayout directly under it is
 * reported through a two-flag callback. configureCoordinator is the entry point: it turns off
 * nested-scroll handling on the wrapper's container, then registers one offset listener per
 * AppBarLayout child. Each offset change then reports whether that bar is fully expanded (top) and
 * whether it is fully collapsed (bottom).
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

/**
 * 监听CoordinatorLayout中AppBarLayout的滚动位置，并回调是否到达顶部/底部
 */
public class CoordinatorScrollHelper {


    public static void configureCoordinator(View contentView, AdViewContainer contentWrapper,
                                            ResultCallback2 loader) {
        // Any failure here is swallowed, including a wrapper whose container is null, so the page
        // still works without scroll reporting.
        try {
            if (contentView instanceof CoordinatorLayout) {
                //告诉内容的requireScrollLayout不需要处理属性了,支持CoordinatorLayout
                contentWrapper.getContainer().setEnableNestedScroll(false);
                addOffsetListeners((ViewGroup) contentView, loader);
            }
        } catch (Throwable ignored) {
        }
    }


    private static void addOffsetListeners(final ViewGroup parent, final ResultCallback2 callback) {
        // Only direct children are scanned, so an AppBarLayout nested deeper is not found. Each
        // match gets its own listener, so the callback can fire once per bar.
        for (int i = parent.getChildCount() - 1; i >= 0; i--) {
            View view = parent.getChildAt(i);
            if (view instanceof AppBarLayout) {
                ((AppBarLayout) view).addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
                    @Override
                    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                        // Offsets run from 0 (expanded) down to minus the total scroll range
                        // (collapsed). With a range of 300, offset 0 gives top=true, -300 gives
                        // bottom=true, and -150 gives both false; with a range of 0, offset 0
                        // gives both true.
                        boolean isTopSide = verticalOffset >= 0;
                        boolean isBottomSide = verticalOffset + appBarLayout.getTotalScrollRange() <= 0;
                        callback.onResult(isTopSide, isBottomSide);
                    }
                });
            }
        }
    }

}
