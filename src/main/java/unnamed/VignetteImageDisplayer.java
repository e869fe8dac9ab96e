/*
 * Displays loaded images as rounded bitmaps with darkened edges. display wraps the bitmap in a
 * VignetteDrawable, and on every bounds change that drawable layers a squashed radial gradient
 * over the inherited bitmap shader.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.ComposeShader;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.Shader;

import com.nostra13.universalimageloader.core.assist.LoadedFrom;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public class VignetteImageDisplayer extends RoundedBitmapDisplayer {
    public VignetteImageDisplayer(int cornerRadius, int margin) {
        super(cornerRadius, margin);
    }


    @Override
    public void display(Bitmap bitmap, ImageAware imageAware, LoadedFrom loadedFrom) {
        // Only ImageViewAware targets are accepted; any other ImageAware throws before a drawable
        // is set.
        if (!(imageAware instanceof ImageViewAware)) {
            throw new IllegalArgumentException("ImageAware should wrap ImageView. ImageViewAware is expected.");
        }

        imageAware.setImageDrawable(new VignetteDrawable(bitmap, radius, margin));
    }


    public static class VignetteDrawable extends RoundedBitmapDisplayer.RoundedDrawable {
        public VignetteDrawable(Bitmap bitmap, int cornerRadius, int margin) {
            super(bitmap, cornerRadius, margin);
        }


        @Override
        public void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);

            float w = this.bounds.centerX();
            float h = this.bounds.centerY();
            // Sets the gradient radius to 1.3 times centerX so the fade reaches past the sides;
            // centerX 100 gives radius 130.
            float maxW = 1.3f * w;

            // The centre y is divided by 0.7 and the matrix then scales y by 0.7, so the centre
            // lands back on centerY (100 → 142.9 → 100). The gradient stays transparent to 70% of
            // the radius, then fades to half-opaque black.
            float radialScale = 0.7f;
            float matrixScale = 0.7f;

            //在位图上叠加一个纵向压扁的径向渐变，使边缘变暗
            RadialGradient radialGradient1 = new RadialGradient(w, h / radialScale, maxW, new int[]{0x00000000, 0x00000000, 0x7F000000}, new float[]{0, 0.7f, 1}, Shader.TileMode.CLAMP);
            Matrix matrix = new Matrix();
            matrix.setScale(1, matrixScale);
            radialGradient1.setLocalMatrix(matrix);

            // SRC_OVER draws the gradient on top of the bitmap shader, and replacing the paint's
            // shader makes later draws use the combined result.
            paint.setShader(new ComposeShader(shader, radialGradient1, PorterDuff.Mode.SRC_OVER));
        }
    }
}
