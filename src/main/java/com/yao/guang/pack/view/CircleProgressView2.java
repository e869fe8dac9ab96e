/*
 * updateProcess clamps the value and redraws. onDraw strokes an arc of 360 degrees times the
 * progress, starting at -90 degrees (the top), inside a box inset by half the stroke. setAnimator
 * only stores the animator, without starting it or listening to it, so the caller's animator must
 * call updateProcess itself.
 */
package com.yao.guang.pack.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as the progress goes from 0 to 1 (drawn round a close
 * button). The animator that drives it, if given, is cancelled when the view goes away.
 */
public class CircleProgressView2 extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float process;
    private ValueAnimator animator;

    public CircleProgressView2(Context context) {
        this(context, null);
    }

    public CircleProgressView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setColor(0xFFFFFFFF);
        // The default stroke is 2 dp converted to pixels; setProcessWidth takes raw pixels
        // instead.
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setProcessColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setProcessWidth(int width) {
        paint.setStrokeWidth(width);
        invalidate();
    }

    /** @param process from 0 (empty) to 1 (full ring) */
    public void updateProcess(float process) {
        // Clamped to 0..1: 1.4 draws a full ring, -0.2 draws nothing, and 0.25 draws a quarter
        // from 12 to 3 o'clock.
        this.process = Math.max(0f, Math.min(1f, process));
        invalidate();
    }

    public float getProcess() {
        return process;
    }

    public void setAnimator(ValueAnimator animator) {
        this.animator = animator;
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            // Only cancelled, not cleared, so the same animator stays stored if the view is
            // attached again.
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = paint.getStrokeWidth() / 2f;
        oval.set(half, half, getWidth() - half, getHeight() - half);
        canvas.drawArc(oval, -90f, 360f * process, false, paint);
    }
}
