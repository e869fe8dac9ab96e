/*
 * Shows a bitmap in an ImageView wrapper as a drawable with rounded corners, optionally inset by a
 * margin. The drawable draws a rounded rectangle filled by a clamped bitmap shader. Each bounds
 * change rebuilds the shader matrix that stretches the bitmap's inner area onto the inset bounds.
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

public class RoundedBitmapDisplayer implements BitmapDisplayer {

    public final int radius;
    public final int margin;

    public RoundedBitmapDisplayer(int radius) {

        this(radius, 0);
    }

    public RoundedBitmapDisplayer(int radius, int margin) {

        this.radius = radius;
        this.margin = margin;
    }

    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {

        // Only ImageViewAware targets are accepted; any other ImageAware causes an
        // IllegalArgumentException.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException(
                    "ImageAware should wrap ImageView. ImageViewAware is expected.");
        }
        imageAware.setImageDrawable(new RoundedDrawable(bitmap, radius, margin));
    }

    public static class RoundedDrawable extends Drawable {

        public final float cornerRadius;
        public final int margin;
        public final RectF bounds = new RectF();
        public final RectF sourceRect;
        public final BitmapShader shader;
        public final Paint paint;

        public RoundedDrawable(Bitmap bitmap, int cornerRadius, int margin) {

            this.cornerRadius = cornerRadius;
            this.margin = margin;

            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            // The margin is trimmed from each bitmap edge; for example, a 200x200 bitmap with
            // margin 5 gives a source area from 5 to 195.
            sourceRect = new RectF(margin, margin, bitmap.getWidth() - margin,
                    bitmap.getHeight() - margin);

            paint = new Paint();
            paint.setAntiAlias(true);
            paint.setShader(shader);
            paint.setFilterBitmap(true);
            paint.setDither(true);
        }

        @Override
        public void draw(Canvas canvas) {

            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }

        @Override
        public void onBoundsChange(Rect bounds) {

            super.onBoundsChange(bounds);
            // Bounds are measured from 0 using only width and height; for example, 100x80 bounds
            // with margin 5 become (5,5,95,75).
            this.bounds.set(margin, margin, bounds.width() - margin, bounds.height() - margin);

            Matrix shaderMatrix = new Matrix();
            // FILL scales each axis separately, so the 190x190 source above is stretched to 90x70
            // without keeping its aspect ratio.
            shaderMatrix.setRectToRect(sourceRect, this.bounds, Matrix.ScaleToFit.FILL);
            shader.setLocalMatrix(shaderMatrix);
        }

        @Override
        public void setAlpha(int alpha) {

            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter cf) {

            paint.setColorFilter(cf);
        }

        @Override
        public int getOpacity() {

            // Reported as translucent because the pixels outside the rounded corners are left
            // transparent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
