/*
 * Base Drawable whose subclasses draw with one shared Paint, preset to an anti-aliased gray fill;
 * alpha and color filter changes made through the Drawable API go to that Paint, so they reach
 * whatever the subclass draws.
 */
package unnamed;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

/**
 * 使用灰色填充画笔的Drawable基类
 */
public abstract class GrayPlaceholderDrawable extends Drawable {
    public Paint paint;

    public GrayPlaceholderDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0XFFAAAAAA);
    }

    public void setPaintColor(int color) {
        paint.setColor(color);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent whatever the alpha, so callers never treat this drawable as
        // opaque.
        return PixelFormat.TRANSLUCENT;
    }
}
