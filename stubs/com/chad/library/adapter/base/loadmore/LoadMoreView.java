/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's load-more footer
 * (com.chad.library.adapter.base.loadmore.LoadMoreView); the served 3.x moved it. A subclass
 * names its layout and the ids of its loading / failed / end views; convert() hides all three (the
 * stand-in keeps no load-more status).
 */
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public void convert(BaseViewHolder holder) {
        holder.setGone(getLoadingViewId(), false);
        holder.setGone(getLoadFailViewId(), false);
        holder.setGone(getLoadEndViewId(), false);
    }

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();
}
