/*
 * Adds only DWebView's two constructors, giving the app one WebView type to extend; the JS bridge
 * comes from DWebView.
 */
package com.syvetor.web.view;

import android.content.Context;
import android.util.AttributeSet;

import wendu.dsbridge.DWebView;

/**
 * 应用的 WebView 基类（带 JS 桥的 DWebView）
 */
public class BaseWebView extends DWebView {

    public BaseWebView(Context context) {
        super(context);
    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
