/*
 * Abstract base of debug rows; the items from the button and edit factories supply a title and
 * build a View from a given Context.
 */
package com.yao.guang.debugtools.model.subitem;

import android.content.Context;
import android.view.View;

/**
 * One entry of a debug model: a titled row that the debug panel shows and the user acts on.
 */
public abstract class DebugModelItem {

    public abstract String getTitle();

    /**
     * Builds the row the debug panel shows for this entry.
     */
    public abstract View createView(Context context);
}
