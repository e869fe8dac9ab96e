/*
 * addAdView attaches an ad container hidden, layoutAdView then places and shows it, and
 * refreshAdView lays it out again after its content changes. Placement uses translation, so each
 * child keeps its layout origin at the top-left and x, y shift it from there. The two later calls
 * ignore a view that is not a child here, so addAdView must come first.
 */
package com.syvetor.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 * 覆盖在网页上方的信息流广告层：每个广告容器按网页给出的位置（像素）摆放。
 */
public class FeedAdContainerView extends FrameLayout {

    public FeedAdContainerView(Context context) {
        super(context);
    }

    public FeedAdContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 加入一个广告容器；在网页给出位置前不显示。
     *
     * @param width 宽度（像素），不大于 0 时占满
     */
    public void addAdView(int width, ViewGroup adView) {
        ViewParent parent = adView.getParent();
        // A view already here is left untouched, so repeat calls keep its size and visibility. A
        // view with another parent is detached first, because a view can have only one parent.
        if (parent != this) {
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(adView);
            }
            LayoutParams params = new LayoutParams(width <= 0 ? LayoutParams.MATCH_PARENT : width,
                    LayoutParams.WRAP_CONTENT);
            adView.setVisibility(View.INVISIBLE);
            addView(adView, params);
        }
    }

    /**
     * 把广告容器摆到 (x, y)（像素，相对本视图）并显示
     *
     * @param expand 广告是否展开（展开时置于最上层）
     * @param first  是否首次摆放
     */
    public void layoutAdView(ViewGroup adView, int x, int y, boolean expand, boolean first) {
        if (adView.getParent() != this) {
            return;
        }
        adView.setTranslationX(x);
        adView.setTranslationY(y);
        adView.setVisibility(View.VISIBLE);
        // A first placement or an expanded ad goes on top; later moves keep the stacking order.
        if (expand || first) {
            bringChildToFront(adView);
        }
    }

    /**
     * 广告内容变化后重新布局
     */
    public void refreshAdView(ViewGroup adView, boolean expand) {
        if (adView.getParent() != this) {
            return;
        }
        if (expand) {
            bringChildToFront(adView);
        }
        adView.requestLayout();
        adView.invalidate();
    }
}
