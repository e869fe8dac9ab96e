/*
 * Adds nothing of its own: its layout and data binding all come from DefaultAdStyleView, built
 * with the same context and container.
 */
package com.yao.guang.pack.view.style;

import android.content.Context;
import android.view.ViewGroup;

import unnamed.DefaultAdStyleView;

/**
 * Native ad style 29 (style id 57 of the view factory), shown with the plain style.
 */
public class NativeAdStyle29 extends DefaultAdStyleView {

    public NativeAdStyle29(Context context, ViewGroup container) {
        super(context, container);
    }
}
