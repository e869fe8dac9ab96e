/*
 * Helpers that build bitmaps and drawables: allocating bitmaps with an out-of-memory retry,
 * drawing resources and drawables into bitmaps, capturing what a view draws, and building
 * gradient, two-colour, rounded and tinted drawables. Captures run captureViewCropped →
 * captureView → captureViewScaled → createBitmapSafely. Scaled captures draw through one static
 * canvas held under a lock. An ImageView that shows a BitmapDrawable yields that drawable's own
 * bitmap rather than a copy. Several methods return null when sizes are invalid or memory runs
 * out.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LightingColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;

public class BitmapUtil {

    private static final String TAG = "Illiili";

    /**
     * One canvas shared by all captures. Each use locks it and detaches the bitmap afterwards, so
     * it keeps no reference to a capture.
     */
    private static final Canvas scratchCanvas = new Canvas();

    /**
     * Retries by recursion with a garbage collection between attempts. retryCount 1 allows two
     * attempts, and zero or a negative count allows one. Returns null once every attempt has run
     * out of memory.
     */
    public static Bitmap createBitmapSafely(int width, int height, Bitmap.Config config, int retryCount) {
        try {
            return Bitmap.createBitmap(width, height, config);
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (retryCount > 0) {
                System.gc();
                return createBitmapSafely(width, height, config, retryCount - 1);
            }
            return null;
        }
    }

    public static Bitmap resourceToBitmap(Context context, @DrawableRes int resId) {
        Drawable drawable = loadDrawable(context, resId);

        // Drawables with no intrinsic size, such as plain colours reporting -1, return null
        // instead of reaching createBitmap, which rejects sizes of zero or less.
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }
        return null;
    }

    public static Bitmap captureViewCropped(View view, int left, int top, int right, int bottom) {
        Bitmap sourceBitmap = captureView(view);
        if (sourceBitmap == null) return null;
        // A 200x100 view with left 10, right 20, top 5 and bottom 15 gives a 170x80 bitmap, copied
        // from source rect (10,5,180,85) into (0,0,170,80). The capture is taken at scale 1, so
        // view sizes match bitmap sizes.
        Bitmap bitmap = createBitmapSafely(view.getWidth() - right - left, view.getHeight() - bottom - top, Bitmap.Config.ARGB_8888, 1);
        if (bitmap == null) return null;
        Canvas canvas = new Canvas(bitmap);
        Rect rect1 = new Rect(left, top, view.getWidth() - right, view.getHeight() - bottom);
        Rect rect2 = new Rect(0, 0, view.getWidth() - right - left, view.getHeight() - bottom - top);
        // Filling with white first makes transparent parts of the capture come out white.
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(sourceBitmap, rect1, rect2, null);
        // an image view's own bitmap is handed back as the capture: it is still on screen
        if (!(view instanceof ImageView && ((ImageView) view).getDrawable() instanceof BitmapDrawable)) {
            sourceBitmap.recycle();
        }
        return bitmap;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) return null;

        // The returned bitmap is the one the drawable itself holds, so it is shared with anything
        // still drawing that drawable.
        if (drawable instanceof BitmapDrawable) return ((BitmapDrawable) drawable).getBitmap();

        int intrinsicWidth = drawable.getIntrinsicWidth();
        int intrinsicHeight = drawable.getIntrinsicHeight();
        if (intrinsicWidth <= 0 || intrinsicHeight <= 0) return null;

        try {
            // Opaque drawables use RGB_565 at 2 bytes per pixel; drawables with any transparency
            // need ARGB_8888 at 4 bytes to keep alpha.
            Bitmap bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            return null;
        }
    }

    public static Bitmap captureView(View view) {
        return captureViewScaled(view, 1.0f);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static GradientDrawable createRadialGradient(
            @ColorInt int colorInt1,
            @ColorInt int colorInt2,
            int radius,
            @FloatRange(from = 0.0, to = 1.0) float centerX,
            @FloatRange(from = 0.0, to = 1.0) float centerY
    ) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColors(new int[]{colorInt1, colorInt2});
        drawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // The radius is in pixels, while the centre is a fraction of the bounds: 0.5, 0.5 is the
        // middle.
        drawable.setGradientRadius(radius);
        drawable.setGradientCenter(centerX, centerY);
        return drawable;
    }

    public static LayerDrawable createDualColorLayer(
            @ColorInt int topColorInt,
            @ColorInt int bottomColorInt,
            int divideInt,
            boolean vertical
    ) {
        final ShapeDrawable topShape = new ShapeDrawable();
        topShape.getPaint().setStyle(Paint.Style.FILL);
        topShape.getPaint().setColor(topColorInt);

        final ShapeDrawable bottomShape = new ShapeDrawable();
        bottomShape.getPaint().setStyle(Paint.Style.FILL);
        bottomShape.getPaint().setColor(bottomColorInt);

        Drawable[] drawables = {topShape, bottomShape};
        final LayerDrawable layers = new LayerDrawable(drawables);

        // Only layer 1, the bottom colour, is inset. For a 100 px tall drawable with divideInt 30,
        // vertical shows the top colour in rows 0–29 and the bottom colour below. Otherwise the
        // bottom colour covers rows 0–69 and the top colour shows in the last 30 rows.
        if (vertical) layers.setLayerInset(1, 0, divideInt, 0, 0);
        else layers.setLayerInset(1, 0, 0, 0, divideInt);
        return layers;
    }

    public static Bitmap captureViewScaled(View view, float scale) {
        if (view instanceof ImageView) {
            ImageView imageView = (ImageView) view;
            Drawable drawable = imageView.getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable)
                return ((BitmapDrawable) drawable).getBitmap();
        }

        view.clearFocus();

        // Sizes are scaled and then truncated, so a 301x200 view at scale 0.5 gives a 150x100
        // bitmap.
        Bitmap bitmap = createBitmapSafely((int) (view.getWidth() * scale), (int) (view.getHeight() * scale), Bitmap.Config.ARGB_8888, 1);
        if (bitmap != null) {
            // The lock is needed because the canvas is static. save/restore undoes the scale for
            // the next caller, and setBitmap(null) lets go of the capture.
            synchronized (scratchCanvas) {
                scratchCanvas.setBitmap(bitmap);
                scratchCanvas.save();
                scratchCanvas.drawColor(Color.WHITE);
                scratchCanvas.scale(scale, scale);
                view.draw(scratchCanvas);
                scratchCanvas.restore();
                scratchCanvas.setBitmap(null);
            }
        }
        return bitmap;
    }

    public static BitmapDrawable createRoundedColorDrawable(Resources resources, int width, int height, int radius, @ColorInt int color) {
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        if (color == Color.TRANSPARENT) {
            color = 0;
        }

        // A positive radius draws an anti-aliased rounded rectangle and leaves the corners
        // transparent; otherwise the whole bitmap is filled.
        if (radius > 0) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(color);
            RectF rect = new RectF(0, 0, width, height);
            canvas.drawRoundRect(rect, radius, radius, paint);
        } else {
            canvas.drawColor(color);
        }

        return new BitmapDrawable(resources, bitmap);
    }

    public static ColorFilter applyColorFilter(Drawable drawable, @ColorInt int color) {
        // A black multiplier zeroes each pixel's RGB, and then the colour is added, while alpha is
        // untouched. So red recolours pixel (120,50,200) to (255,0,0) but keeps the drawable's
        // shape and transparency.
        LightingColorFilter colorFilter = new LightingColorFilter(Color.argb(255, 0, 0, 0), color);
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
        return colorFilter;
    }

    @Nullable
    public static Drawable loadDrawable(Context context, @DrawableRes int resId) {
        Drawable drawable;
        // Any failure to load the resource is logged with its id and name, and null is returned.
        try {
            drawable = AppCompatResources.getDrawable(context, resId);
        } catch (Exception e) {
            drawable = null;
            LogUtil.log(TAG, StringDecoder.decode(new byte[]{}, new byte[]{})
                    + resId
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + context.getResources().getResourceName(resId)
                    + e.getMessage());
        }
        return drawable;
    }
}
