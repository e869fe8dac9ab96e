/*
 * Stand-in for SmartRefreshLayout 1.x's refresh state (com.scwang.smartrefresh.layout.constant
 * .RefreshState), which is not served. The app only passes the type through a state-change
 * callback, so this holds the states a pull-to-refresh / load-more layout goes through.
 */
package com.scwang.smartrefresh.layout.constant;

/**
 * Fewer states than SmartRefreshLayout's enum, which also has cancelled, released and two-level
 * states.
 */
public enum RefreshState {
    None,
    PullDownToRefresh,
    ReleaseToRefresh,
    Refreshing,
    RefreshFinish,
    PullUpToLoad,
    ReleaseToLoad,
    Loading,
    LoadFinish
}
