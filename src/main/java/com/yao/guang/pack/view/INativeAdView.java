/*
 * Implementations are filled through setNativeDate and must return a non-null click view, so
 * callers can register clicks on it without a null check.
 */
package com.yao.guang.pack.view;

import android.view.View;

import androidx.annotation.NonNull;

import unnamed.NativeAdData;

/**
 * A view that shows one native ad: it is filled from the ad's data, has a view the user clicks
 * and is released when the ad goes away.
 */
public interface INativeAdView {

    void setNativeDate(NativeAdData<?> nativeData);

    @NonNull
    View getClickView();

    void release();
}
