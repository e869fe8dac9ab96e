/*
 * bind() clears the container, then either moves the ad's own view into it or creates an
 * ImageView, sized by the style and matchWidth settings, and asks the image loader for the first
 * image URL. When the bitmap arrives, onBitmapLoaded keeps it as is, or, if any corner radius is
 * positive, swaps in a CornerDrawable that does its own crop or fit and clips to rounded corners.
 * setStyle and setSampleSize only affect later bind() calls, and release() cancels a pending image
 * load.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.List;

/**
 * Fills the banner container of a native ad style: the ad's own view where it has one, else its
 * first image, loaded with the image loader into an ImageView added to the container. Corners may
 * be rounded (one radius, or one per corner: top-left, top-right, bottom-right, bottom-left).
 */
public class BannerContainerBinder {

    /** image fills the container, cut to fit */
    public static final int STYLE_CROP = 0;
    /** image shown whole inside the container */
    public static final int STYLE_FIT = 1;

    protected final ViewGroup container;
    /**
     * Holds eight values, an x and a y radius per corner in top-left, top-right, bottom-right,
     * bottom-left order, which is the layout Path.addRoundRect expects; each corner gets the same
     * radius on both axes.
     */
    private final float[] radii;
    private final boolean matchWidth;
    private int style = STYLE_CROP;
    /**
     * Zero by default; only the value 1 changes how the image is decoded.
     */
    private int sampleSize;
    private ImageView imageView;

    public BannerContainerBinder(ViewGroup container) {
        this(container, 0, 0, 0, 0, false);
    }

    public BannerContainerBinder(ViewGroup container, int cornerRadius) {
        this(container, cornerRadius, cornerRadius, cornerRadius, cornerRadius, false);
    }

    /**
     * @param matchWidth the image takes the container's width and its own height ratio
     */
    public BannerContainerBinder(ViewGroup container, boolean matchWidth) {
        this(container, 0, 0, 0, 0, matchWidth);
    }

    public BannerContainerBinder(ViewGroup container, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        this(container, topLeft, topRight, bottomRight, bottomLeft, false);
    }

    private BannerContainerBinder(ViewGroup container, int topLeft, int topRight, int bottomRight, int bottomLeft,
                                  boolean matchWidth) {
        this.container = container;
        this.radii = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        this.matchWidth = matchWidth;
    }

    /** {@link #STYLE_CROP} or {@link #STYLE_FIT} */
    public void setStyle(int style) {
        this.style = style;
    }

    /** 1: decode the image at full size (no down-sampling) */
    public void setSampleSize(int sampleSize) {
        this.sampleSize = sampleSize;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void bind(NativeAdData<?> data) {
        if (container == null || data == null) {
            return;
        }
        // Clearing first means a repeated bind never stacks views, and resetting imageView keeps
        // release() from cancelling a load for a view no longer shown.
        container.removeAllViews();
        imageView = null;
        View adView = data.getAdView();
        if (adView != null) {
            // A view that still has a parent cannot be added elsewhere, so the ad's view is
            // detached first.
            ViewHelper.removeFromParent(adView);
            container.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return;
        }
        List<String> imageUrls = data.getImageUrls();
        // With neither an own view nor an image, the container stays empty.
        if (imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        final ImageView view = new ImageView(container.getContext());
        view.setScaleType(style == STYLE_FIT ? ImageView.ScaleType.FIT_CENTER : ImageView.ScaleType.CENTER_CROP);
        // With matchWidth, adjustViewBounds plus a WRAP_CONTENT height lets the view take its
        // height from the image's aspect ratio; for example, a 600x300 image in a 1080-wide
        // container gets a height of 540.
        if (matchWidth) {
            view.setAdjustViewBounds(true);
        }
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT,
                matchWidth ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT);
        imageView = view;
        // Cloning leaves the shared default options unchanged while this bind alters its own copy.
        DisplayImageOptions.Builder options = new DisplayImageOptions.Builder().cloneFrom(ImageLoaderHelper.getOptions());
        if (sampleSize == 1) {
            options.imageScaleType(ImageScaleType.NONE);
        }
        // Only the first URL is shown, and the listener runs after the loader has already set the
        // bitmap, so onBitmapLoaded may replace it with the rounded drawable.
        ImageLoader.getInstance().displayImage(imageUrls.get(0), view, options.build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View loadedView, Bitmap loadedImage) {
                if (loadedImage != null) {
                    onBitmapLoaded(loadedImage, view);
                }
            }
        });
    }

    /** The banner image has been loaded; shows it with the corners of this binder. */
    public void onBitmapLoaded(Bitmap bitmap, ImageView view) {
        if (hasCorners()) {
            // the drawable crops or fits the bitmap itself, so it takes the whole view
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // The drawable shares this binder's radii array, so both use the same corner values.
            view.setImageDrawable(new CornerDrawable(bitmap, radii, style == STYLE_FIT));
        } else {
            view.setImageBitmap(bitmap);
        }
    }

    public void release() {
        // The guard avoids calling into an image loader that has not been configured yet.
        if (imageView != null && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().cancelDisplayTask(imageView);
        }
        imageView = null;
    }

    private boolean hasCorners() {
        // A single positive radius is enough to switch to the rounded drawable; all zero or
        // negative values keep the plain bitmap.
        for (float r : radii) {
            if (r > 0) {
                return true;
            }
        }
        return false;
    }

    /** Shows an image URL in an ImageView with the program's default image options. */
    public static void displayImage(String url, ImageView view) {
        ImageLoader.getInstance().displayImage(url, view, ImageLoaderHelper.getOptions());
    }

    /** A bitmap drawn into the drawable's bounds (cropped or fitted) with rounded corners. */
    static class CornerDrawable extends Drawable {
        private final Bitmap bitmap;
        private final float[] radii;
        private final boolean fit;
        private final BitmapShader shader;
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        private final Path path = new Path();

        CornerDrawable(Bitmap bitmap, float[] radii, boolean fit) {
            this.bitmap = bitmap;
            this.radii = radii;
            this.fit = fit;
            // CLAMP repeats the edge pixels outside the bitmap, but drawing is limited to the
            // path, which never extends past the mapped image.
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
            paint.setShader(shader);
        }

        @Override
        protected void onBoundsChange(Rect bounds) {
            super.onBoundsChange(bounds);
            RectF src = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            RectF dst = new RectF(bounds);
            Matrix matrix = new Matrix();
            if (fit) {
                matrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
            } else {
                float scale = Math.max(dst.width() / src.width(), dst.height() / src.height());
                matrix.setScale(scale, scale);
                matrix.postTranslate(dst.left + (dst.width() - src.width() * scale) / 2f,
                        dst.top + (dst.height() - src.height() * scale) / 2f);
            }
            shader.setLocalMatrix(matrix);
            RectF shown = new RectF(src);
            matrix.mapRect(shown);
            // Intersecting with the bounds puts the rounded corners on the visible edge when
            // cropping pushes the image past the bounds.
            shown.intersect(dst);
            path.reset();
            path.addRoundRect(shown, radii, Path.Direction.CW);
        }

        @Override
        public void draw(Canvas canvas) {
            // The path is built only in onBoundsChange, so nothing is drawn until bounds have been
            // set.
            canvas.drawPath(path, paint);
        }

        @Override
        public int getIntrinsicWidth() {
            // The intrinsic size is the bitmap's own, which adjustViewBounds uses for the aspect
            // ratio.
            return bitmap.getWidth();
        }

        @Override
        public int getIntrinsicHeight() {
            return bitmap.getHeight();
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
            // Translucent because the rounded corners and any fitted margins leave transparent
            // pixels.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
