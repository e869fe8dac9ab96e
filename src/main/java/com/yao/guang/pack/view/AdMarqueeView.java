/*
 * start creates an endlessly repeating linear animator that moves angle from 0 to 360 on each lap
 * and counts the laps, invalidating on every frame. onDraw rebuilds a SweepGradient from
 * getCurrentColors, rotates it by angle about the frame centre and strokes a rounded rectangle
 * with it. stop, also run on detach, cancels the animator so it no longer redraws the view.
 */
package com.yao.guang.pack.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * A light running round the border of an ad: a rounded frame painted with a colour sweep that
 * turns while the marquee runs. Style 3 switches between two colour sets on every lap
 * ({@link #setMultiColors}); the other styles keep one set ({@link #setColors}).
 */
public class AdMarqueeView extends View {

    /**
     * One full turn takes 2000 ms, so the sweep moves 0.18 degrees per millisecond.
     */
    private static final long LAP_MILLIS = 2000L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF frame = new RectF();
    private final Matrix matrix = new Matrix();
    private int style = 1;
    /**
     * The first and last entries are equal, so the sweep has no hard edge where it wraps round.
     */
    private int[] colors = {0xFFFF5A5A, 0xFFFFD25A, 0xFFFF5A5A};
    private int[][] multiColors;
    /**
     * Counted up by onAnimationRepeat and never reset, even by stop, so after a restart style 3
     * keeps alternating from where it was.
     */
    private int lap;
    private float angle;
    private final float cornerRadius;
    private ValueAnimator animator;

    public AdMarqueeView(Context context) {
        this(context, null);
    }

    public AdMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3 * density);
        cornerRadius = 8 * density;
    }

    public void setAdMarqueeViewStyle(int style) {
        this.style = style;
        invalidate();
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setMultiColors(int[] first, int[] second) {
        this.multiColors = new int[][]{first, second};
        invalidate();
    }

    /** The colours painted now. */
    public int[] getCurrentColors() {
        if (style == 3 && multiColors != null) {
            // Lap 0 gives the first set, lap 1 the second, lap 2 the first again; without
            // multiColors, style 3 falls back to colors.
            return multiColors[lap % 2];
        }
        return colors;
    }

    public boolean isRunning() {
        return animator != null && animator.isRunning();
    }

    public void start() {
        if (isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(LAP_MILLIS);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.addUpdateListener(animation -> {
            angle = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                lap++;
            }
        });
        animator.start();
    }

    public void stop() {
        if (animator != null) {
            animator.cancel();
            // Nulled so isRunning turns false and the next start builds a fresh animator.
            animator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] current = getCurrentColors();
        if (current == null || current.length == 0) {
            return;
        }
        // SweepGradient needs at least two colours, so a single colour is doubled into a plain
        // ring; null or empty draws nothing.
        if (current.length == 1) {
            current = new int[]{current[0], current[0]};
        }
        float half = paint.getStrokeWidth() / 2f;
        // Inset by half the stroke so the stroke stays inside the view: at density 2 the stroke is
        // 6 px, so a 100 by 50 view gets the frame 3,3 to 97,47.
        frame.set(half, half, getWidth() - half, getHeight() - half);
        SweepGradient gradient = new SweepGradient(frame.centerX(), frame.centerY(), current, null);
        matrix.setRotate(angle, frame.centerX(), frame.centerY());
        gradient.setLocalMatrix(matrix);
        paint.setShader(gradient);
        canvas.drawRoundRect(frame, cornerRadius, cornerRadius, paint);
    }
}
