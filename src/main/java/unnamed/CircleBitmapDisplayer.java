/*
 * A Universal Image Loader displayer that shows each loaded bitmap cut to a circle, with an
 * optional stroked ring on top. display accepts only ImageViewAware targets and gives them a
 * CircleDrawable. The drawable paints the bitmap through a shader and rescales it, along with both
 * radii, whenever its bounds change.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.display.BitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class CircleBitmapDisplayer implements BitmapDisplayer {
    /**
     * Null means no border is drawn.
     */
    public final Integer borderColor;
    public final float borderWidth;

    public CircleBitmapDisplayer() {
        this(null);
    }

    public CircleBitmapDisplayer(Integer borderColor) {
        // The default border width is 0.
        this(borderColor, 0);
    }

    public CircleBitmapDisplayer(Integer borderColor, float borderWidth) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Any other ImageAware is rejected with IllegalArgumentException and nothing is set.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        } else {
            imageAware.setImageDrawable(new CircleBitmapDisplayer.CircleDrawable(bitmap, borderColor, borderWidth));
        }
    }

    public static class CircleDrawable extends Drawable {
        public final BitmapShader bitmapShader;
        public final RectF bitmapRect;
        public final Paint bitmapPaint;
        public final Paint borderPaint;
        
        public final float borderStrokeWidth;
        public float radius;
        public float borderRadius;
        public final RectF drawableRect = new RectF();

        public CircleDrawable(Bitmap bitmap, Integer borderColor, float borderWidth) {
            // Bitmap sizes are ints, so this is integer division: a 101×81 bitmap gives 81/2 = 40.
            // The value holds only until onBoundsChange replaces it.
            radius = Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2;
            // CLAMP repeats the edge pixels if the drawn area extends past the mapped bitmap.
            bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            bitmapPaint = new Paint();
            bitmapPaint.setAntiAlias(true);
            bitmapPaint.setShader(bitmapShader);
            bitmapPaint.setFilterBitmap(true);
            bitmapPaint.setDither(true);
            if (borderColor == null) {
                borderPaint = null;
            } else {
                
                borderPaint = new Paint();
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setColor(borderColor);
                borderPaint.setStrokeWidth(borderWidth);
                borderPaint.setAntiAlias(true);
            }

            borderStrokeWidth = borderWidth;
            // Insets by half the stroke so the centred stroke stays inside the circle. With radius
            // 40 and width 4 this gives 38, and the stroke covers 36 to 40.
            borderRadius = radius - borderWidth / 2;
        }

        @Override
        public void draw(Canvas canvas) {
            // The centre is (radius, radius), so the circle touches the top and left edges. In
            // non-square bounds the spare space is left on the right or at the bottom.
            canvas.drawCircle(radius, radius, radius, bitmapPaint);
            if (borderPaint != null) {
                canvas.drawCircle(radius, radius, borderRadius, borderPaint);
            }

        }

        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            drawableRect.set(0.0F, 0.0F, bounds.width(), bounds.height());
            // Integer division again: 100×60 bounds give 60/2 = 30, and with a 4px stroke
            // borderRadius becomes 28.
            radius = Math.min(bounds.width(), bounds.height()) / 2;
            borderRadius = radius - borderStrokeWidth / 2.0F;
            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis separately onto the whole bounds, so a non-square bitmap is
            // stretched before the circle cuts it.
            shaderMatrix.setRectToRect(bitmapRect, drawableRect, Matrix.ScaleToFit.FILL);
            bitmapShader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void setAlpha(int alpha) {
            // Alpha and the colour filter change only the bitmap paint; the border paint is left
            // as it is.
            bitmapPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {
            bitmapPaint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {
            // Translucent because the pixels outside the circle are left transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
