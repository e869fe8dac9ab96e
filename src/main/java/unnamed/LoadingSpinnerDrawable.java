/*
 * Draws a twelve-spoke loading spinner with the paint it inherits from GrayPlaceholderDrawable,
 * and turns it in 30-degree steps. The ValueAnimator feeds onAnimationUpdate, which snaps each
 * value to a multiple of 30, stores it in rotationAngle and asks for a redraw. draw then rotates
 * the canvas by that angle and paints the spokes with rising alpha. start registers this object as
 * the update listener and stop removes it, so the two calls must alternate.
 */
package unnamed;

import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.Animatable;
import android.view.animation.LinearInterpolator;

import androidx.annotation.NonNull;

public class LoadingSpinnerDrawable extends GrayPlaceholderDrawable implements Animatable, ValueAnimator.AnimatorUpdateListener {

    public ValueAnimator animator;
    public int lastWidth = 0;
    public int lastHeight = 0;
    public int rotationAngle = 0;
    public Path spokePath = new Path();

    public LoadingSpinnerDrawable() {
        // 无限重复的旋转动画 30到3600度
        animator = ValueAnimator.ofInt(30, 3600);
        animator.setDuration(10000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.RESTART);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        Rect bounds = getBounds();
        int width = bounds.width();
        int height = bounds.height();

        // 构建单根辐条路径（两端为圆头的矩形），尺寸变化时重建
        int spokeWidth = Math.max(1, width / 20); // 辐条半宽
        // The path is cached and rebuilt only when the bounds change size, not on every frame.
        if (lastWidth != width || lastHeight != height) {
            spokePath.reset();
            // With a width of 200 and a height of 100, the spoke runs from x 150 to 190 along y
            // 50, is 20 wide, and has round caps of radius 10.
            spokePath.addCircle(width - spokeWidth, height / 2, spokeWidth, Path.Direction.CW);
            spokePath.addRect(width - spokeWidth * 5, height / 2 - spokeWidth, width - spokeWidth, height / 2 + spokeWidth, Path.Direction.CW);
            spokePath.addCircle(width - spokeWidth * 5, height / 2, spokeWidth, Path.Direction.CW);
            lastWidth = width;
            lastHeight = height;
        }

        canvas.save();
        canvas.rotate(rotationAngle, width / 2, height / 2);
        for (int i = 0; i < 12; i++) {
            // The alpha rises by 17 from one spoke to the next, starting at 85, so the spokes fade
            // from faint to strong around the circle.
            paint.setAlpha((i + 5) * 17);
            // The rotations add up inside save/restore, so twelve 30-degree steps place one spoke
            // at each twelfth of the circle.
            canvas.rotate(360 / 12, width / 2, height / 2);
            canvas.drawPath(spokePath, paint);
        }
        // Undoes every rotation so that other drawing on the same canvas is not turned.
        canvas.restore();
    }

    @Override
    public boolean isRunning() {
        return animator.isRunning();
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        // 设置步长30度旋转
        rotationAngle = value / 30 * 30;
        invalidateSelf();
    }

    @Override
    public void start() {
        // The guard keeps a second start from adding this listener twice.
        if (!animator.isRunning()) {
            animator.addUpdateListener(this);
            animator.start();
        }
    }

    @Override
    public void stop() {
        if (animator.isRunning()) {
            // Clearing the listeners keeps the next start from adding a duplicate, and cancel
            // halts the animation at its current frame.
            animator.removeAllListeners();
            animator.removeAllUpdateListeners();
            animator.cancel();
        }
    }
}
