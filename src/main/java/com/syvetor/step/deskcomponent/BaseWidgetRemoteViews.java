/*
 * Subclasses fill these RemoteViews in bindContent and answer through the callback: true when the
 * views may be pushed, false otherwise. The package name and layout id go straight to RemoteViews.
 */
package com.syvetor.step.deskcomponent;

import android.widget.RemoteViews;

import unnamed.ValueCallback;

/**
 * RemoteViews of a home-screen widget that fills in its own content before it is pushed.
 */
public abstract class BaseWidgetRemoteViews extends RemoteViews {

    public BaseWidgetRemoteViews(String packageName, int layoutId) {
        super(packageName, layoutId);
    }

    /**
     * Fills in the widget's content, then tells the callback whether the views are ready to push.
     */
    public abstract void bindContent(ValueCallback<Boolean> callback);
}
