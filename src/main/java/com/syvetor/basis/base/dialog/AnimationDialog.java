/*
 * onCreate drops the title, sets the subclass layout, clears the window background and only then
 * calls init, so views exist when init runs. show() lets the platform show the window first, then
 * animates the content view over 200 ms from 80% scale and full transparency to normal size and
 * opacity.
 */
package com.syvetor.basis.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;

/**
 * 带弹出动画的对话框基类：子类给出布局 {@link #getLayoutResource()}，在 {@link #init()} 中找控件、设监听。
 * 显示时内容由小到大、由透明到不透明地弹出。
 */
public abstract class AnimationDialog extends Dialog {

    private static final long SHOW_DURATION = 200L;

    public AnimationDialog(@NonNull Context context) {
        super(context);
    }

    public abstract int getLayoutResource();

    public abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, since the platform refuses window features once content
        // is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutResource());
        Window window = getWindow();
        // Without its own background the window shows only the layout, so the scale-in shows no
        // frame.
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        init();
    }

    @Override
    public void show() {
        super.show();
        Window window = getWindow();
        if (window == null) {
            return;
        }
        View content = window.findViewById(android.R.id.content);
        if (content != null) {
            content.setAlpha(0f);
            content.setScaleX(0.8f);
            content.setScaleY(0.8f);
            content.animate().alpha(1f).scaleX(1f).scaleY(1f).setDuration(SHOW_DURATION).start();
        }
    }
}
