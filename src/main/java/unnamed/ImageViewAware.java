/*
 * Adapts an ImageView for the image loader. When the base ViewAware reports no usable width or
 * height, the ImageView's max-width or max-height field is read by reflection instead. Drawables
 * set through it are started if they are frame animations.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;

import java.lang.reflect.Field;
import com.nostra13.universalimageloader.core.imageaware.ViewAware;

public class ImageViewAware extends ViewAware {

	public ImageViewAware(ImageView imageView) {
		super(imageView);
	}

	public ImageViewAware(ImageView imageView, boolean checkActualViewSize) {
		super(imageView, checkActualViewSize);
	}

	/**
	 * Reads the named int field declared on ImageView. It returns 0 when the value is
	 * non-positive, is Integer.MAX_VALUE (no limit), or cannot be read; the exception is logged
	 * rather than thrown.
	 */
	private static int readMaxDimension(Object imageView, String fieldName) {
		int value = 0;
		try {
			Field field = ImageView.class.getDeclaredField(fieldName);
			field.setAccessible(true);
			int fieldValue = (Integer) field.get(imageView);
			if (fieldValue > 0 && fieldValue < Integer.MAX_VALUE) {
				value = fieldValue;
			}
		} catch (Exception e) {
			DebugLog2.logThrowable(e);
		}
		return value;
	}

	@Override
	public ImageView getWrappedView() {
		return (ImageView) super.getWrappedView();
	}

	@Override
	public int getHeight() {
		int height = super.getHeight();
		// Falls back to the max height only when the base size is zero or negative. viewRef is
		// ViewAware's weak reference, so a collected view leaves the value unchanged.
		if (height <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				height = readMaxDimension(imageView, "mMaxHeight");
			}
		}
		return height;
	}

	@Override
	public ViewScaleType getScaleType() {
		ImageView imageView = (ImageView) viewRef.get();
		if (imageView != null) {
			return ViewScaleType.fromImageView(imageView);
		}
		return super.getScaleType();
	}

	@Override
	public int getWidth() {
		int width = super.getWidth();
		if (width <= 0) {
			ImageView imageView = (ImageView) viewRef.get();
			if (imageView != null) {
				width = readMaxDimension(imageView, "mMaxWidth");
			}
		}
		return width;
	}

	@Override
	public void setImageBitmapInto(Bitmap bitmap, View view) {
		((ImageView) view).setImageBitmap(bitmap);
	}

	@Override
	public void setImageDrawableInto(Drawable drawable, View view) {
		((ImageView) view).setImageDrawable(drawable);
		// Frame animations do not run by themselves, so the drawable is started once it is
		// attached.
		if (drawable instanceof AnimationDrawable) {
			((AnimationDrawable) drawable).start();
		}
	}
}
