/*
 * Subclasses may override getLoadingDuration to run for other than 3000 ms, and release to stop
 * their own animation. The base release does nothing.
 */
package com.syvetor.basis.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Base of the app-start loading bars: the time the loading runs and a release hook for the owner.
 */
public class BaseGameLoadingProgressBar extends FrameLayout {
    /** Time the loading animation runs, in milliseconds. */
    public static final long DEFAULT_LOADING_DURATION = 3000L;

    /**
     * Read from the runtime class, so each subclass logs under its own simple name.
     */
    protected String logTag = getClass().getSimpleName();

    public BaseGameLoadingProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public long getLoadingDuration() {
        return DEFAULT_LOADING_DURATION;
    }

    /** Stops what the bar runs; called by its owner when the bar goes away. */
    public void release() {
    }
}
