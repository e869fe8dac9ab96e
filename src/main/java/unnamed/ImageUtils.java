/*
 * Static helpers that draw bitmaps and drawables into a canvas rectangle by centring, covering,
 * stretching or tiling; build rounded, cropped, rotated, badged or merged bitmaps; decode a file
 * downsampled and turned by its EXIF orientation; and resolve a content Uri to a file path through
 * a ContentResolver query. The canvas painters wrap their transforms in canvas.save and restore,
 * so the caller's canvas matrix comes back unchanged. drawDrawable sends the MODE_ constants to
 * the bitmap painters. loadRotatedBitmap chains readPictureDegree, decodeSampledBitmapFromFile and
 * rotateBitmap. getPath uses the authority predicates to pick a query and hands it to
 * getDataColumn.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ImageUtils {

	/**
	 * Drawing modes read by drawDrawable; any other value draws nothing for a BitmapDrawable.
	 */
	public static final int MODE_TILE = 0;

	public static final int MODE_STRETCH = 1;

	public static final int MODE_CENTER = 2;

	/**
	 * Draws the bitmap at its natural size, centred, when it fits. Otherwise it scales the bitmap
	 * down uniformly so it fits entirely, limited by the tighter side. It never enlarges a small
	 * bitmap and sets no clip.
	 */
	public static void drawBitmapCenterInside(Canvas canvas, Bitmap bitmap,
											  int widgetLeft, int widgetTop, int widgetRight, int widgetBottom, Paint paint) {
		int widgetWidth = widgetRight - widgetLeft;
		int widgetHeight = widgetBottom - widgetTop;
		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		canvas.save();
		// Fits both ways, so the bitmap is only translated; e.g. a 50x40 bitmap in a 100x100
		// widget at 0,0 lands at 25,30.
		if (bitmapWidth <= widgetWidth && bitmapHeight <= widgetHeight) {
			canvas.translate(
					widgetLeft + (widgetWidth - bitmapWidth) / 2, widgetTop
							+ (widgetHeight - bitmapHeight) / 2);
		} else {
			// Cross-multiplying compares aspect ratios without division; true means the widget is
			// relatively wider, so height limits. E.g. widget 200x100, bitmap 400x400: 80000 >
			// 40000, scale 0.25, drawn 100x100 at x 50.
			if (widgetWidth * bitmapHeight > widgetHeight * bitmapWidth) {
				float scale = (float) widgetHeight / bitmapHeight;
				// The offset uses the scaled size in screen pixels, so translate must come before
				// canvas.scale; otherwise the offset itself would be scaled.
				canvas.translate(
						widgetLeft + (widgetWidth - (int) (bitmapWidth * scale)) / 2,
						widgetTop
								+ (widgetHeight - (int) (bitmapHeight * scale)) / 2);
				canvas.scale(scale, scale);
			} else {
				float scale = (float) widgetWidth / bitmapWidth;
				canvas.translate(
						widgetLeft + (widgetWidth - (int) (bitmapWidth * scale)) / 2,
						widgetTop
								+ (widgetHeight - (int) (bitmapHeight * scale)) / 2);
				canvas.scale(scale, scale);
			}
		}
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
	}

	/**
	 * Scales uniformly so the bitmap covers the whole widget, centres it, and lets clipRect cut
	 * off the overflow. A null bitmap draws nothing.
	 */
	public static void drawBitmapFitCenter(Canvas canvas, Bitmap bitmap,
										   int widgetLeft, int widgetTop, int widgetRight, int widgetBottom, Paint paint) {
		if (bitmap == null) {
			return;
		}

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		int widgetWidth = widgetRight - widgetLeft;
		int widgetHeight = widgetBottom - widgetTop;
		canvas.save();
		canvas.clipRect(widgetLeft, widgetTop, widgetRight, widgetBottom);
		// Widget relatively narrower than the bitmap: scaling by height overfills horizontally.
		// E.g. widget 100x200, bitmap 400x400 gives scale 0.5, a 200x200 image at x -50, clipped
		// to 100 wide.
		if (widgetWidth * bitmapHeight < widgetHeight * bitmapWidth) {
			float scale = (float) widgetHeight / bitmapHeight;
			canvas.translate(
					widgetLeft + (widgetWidth - (int) (bitmapWidth * scale)) / 2,
					widgetTop
							+ (widgetHeight - (int) (bitmapHeight * scale)) / 2);
			canvas.scale(scale, scale);
		} else {
			float scale = (float) widgetWidth / bitmapWidth;
			canvas.translate(
					widgetLeft + (widgetWidth - (int) (bitmapWidth * scale)) / 2,
					widgetTop
							+ (widgetHeight - (int) (bitmapHeight * scale)) / 2);
			canvas.scale(scale, scale);
		}
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
	}

	/**
	 * Scales x and y independently so the bitmap exactly fills the widget, distorting it when the
	 * aspect ratios differ; e.g. 50x100 into 200x200 gives scales 4 and 2.
	 */
	public static void stretchBitmap(Canvas canvas, Bitmap bitmap,
									 int widgetLeft, int widgetTop, int widgetRight, int widgetBottom, Paint paint) {
		int widgetWidth = widgetRight - widgetLeft;
		int widgetHeight = widgetBottom - widgetTop;
		float scaleW = (float) widgetWidth / bitmap.getWidth();
		float scaleH = (float) widgetHeight / bitmap.getHeight();
		canvas.save();
		canvas.translate(widgetLeft, widgetTop);
		canvas.scale(scaleW, scaleH);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		canvas.restore();
	}

	/**
	 * Repeats the bitmap from the widget's top-left corner with a REPEAT shader; a bitmap larger
	 * than the widget in either dimension is stretched instead. The paint's previous shader is put
	 * back afterwards, so the caller's paint keeps its shader.
	 */
	public static void tileBitmap(Canvas canvas, Bitmap bitmap,
								  int widgetLeft, int widgetTop, int widgetRight, int widgetBottom, Paint paint) {
		if (bitmap.getWidth() > (widgetRight - widgetLeft) || bitmap.getHeight() > (widgetBottom - widgetTop)) {
			stretchBitmap(canvas, bitmap, widgetLeft, widgetTop, widgetRight, widgetBottom, paint);
			return;
		}

		Rect rect = new Rect(0, 0, widgetRight - widgetLeft, widgetBottom - widgetTop);
		BitmapShader shader = new BitmapShader(bitmap,
				Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
		Shader shaderBak = paint.getShader();
		paint.setShader(shader);
		canvas.save();
		// Shader coordinates follow the canvas matrix, so translating first anchors the tile grid
		// at the widget corner while the rect starts at 0,0.
		canvas.translate(widgetLeft, widgetTop);
		canvas.drawRect(rect, paint);
		paint.setShader(shaderBak);
		canvas.restore();
	}

	/**
	 * Routes a BitmapDrawable through the mode switch and skips a null or recycled bitmap. A
	 * NinePatchDrawable gets its bounds overwritten with the widget rectangle and draws itself.
	 * Any other drawable type draws nothing.
	 */
	public static void drawDrawable(Canvas canvas, Drawable drawable,
									int mode, int widgetLeft, int widgetTop, int widgetRight, int widgetBottom, Paint paint) {
		if (drawable instanceof BitmapDrawable) {
			Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
			if (bitmap == null || bitmap.isRecycled()) {
				return;
			}

			switch (mode) {
				case MODE_STRETCH:
					stretchBitmap(canvas, bitmap, widgetLeft, widgetTop, widgetRight, widgetBottom, paint);
					break;

				case MODE_CENTER:
					drawBitmapCenterInside(canvas, bitmap, widgetLeft, widgetTop, widgetRight, widgetBottom, paint);
					break;

				case MODE_TILE:
					tileBitmap(canvas, bitmap, widgetLeft, widgetTop, widgetRight, widgetBottom, paint);
					break;
			}

		} else if (drawable instanceof NinePatchDrawable) {
			drawable.setBounds(widgetLeft, widgetTop, widgetRight, widgetBottom);
			drawable.draw(canvas);
		}
	}

	/**
	 * Returns a new filtered bitmap rotated by angle degrees; createBitmap sizes the result to the
	 * rotated bounds, so 90 or 270 swaps width and height.
	 */
	public static Bitmap rotateBitmap(int angle, Bitmap bitmap) {
		Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), matrix, true);
	}

	/**
	 * Reads the orientation, decodes downsampled, and rotates only for a non-zero angle. Any
	 * exception along the way is printed and turned into null.
	 */
	public static Bitmap loadRotatedBitmap(String filePath, int maxWidth, int maxHeight) {
		try {
			int angle = readPictureDegree(filePath);
			Bitmap bitmap = decodeSampledBitmapFromFile(filePath, maxWidth, maxHeight);
			if (angle == 0) {
				return bitmap;
			} else {
				return rotateBitmap(angle, bitmap);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Centre-crops the source to the target aspect ratio, scales it into a new toWidth x toHeight
	 * ARGB bitmap, and masks it to a rounded rectangle of the given corner radius. A null source
	 * is returned as is.
	 */
	public static Bitmap getRoundedCroppedBitmap(Bitmap bitmap,
												 float radius, int toWidth, int toHeight) {

		if (bitmap == null) {
			return bitmap;
		}

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		Rect rect = new Rect(0, 0, bitmapWidth, bitmapHeight);
		if (bitmapWidth != toWidth || bitmapHeight != toHeight) {
			// Starts from the height ratio and switches to the width ratio when the scaled width
			// would fall short, so the source covers the target. E.g. 400x200 to 100x100: ratio
			// 0.5, hDiff 200, vDiff 0, rect 100,0,300,200, a centre square.
			float targetRatio = (float) toHeight / bitmapHeight;
			if (bitmapWidth * targetRatio < toWidth) {
				targetRatio = (float) toWidth / bitmapWidth;
			}
			if (bitmapWidth * targetRatio - toWidth > 0 || bitmapHeight * targetRatio - toHeight > 0) {
				float hDiff = (float) bitmapWidth - (float) toWidth / targetRatio;
				float vDiff = ((float) bitmapHeight - (float) toHeight / targetRatio);
				int l = 0;
				if( hDiff > 0 ) {
					l = (int) hDiff / 2;
				}
				int t = 0;
				if( vDiff > 0 ) {
					t = (int) vDiff / 2;
				}
				rect.set(l, t, bitmapWidth - l, bitmapHeight - t);
			}
		}

		Bitmap outBitmap = Bitmap.createBitmap(toWidth, toHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(outBitmap);

		// Only the alpha of this colour matters: under SRC_IN the bitmap keeps its pixels only
		// where the rounded rect was painted, leaving the corners transparent.
		final int color = 0xff424242;
		final Paint paint = new Paint();
		final Rect rect_t = new Rect(0, 0, outBitmap.getWidth(), outBitmap.getHeight());
		final RectF rectF = new RectF(rect_t);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(color);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		// The Xfermode is set after the mask is drawn, so it affects only the following bitmap
		// draw.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect_t, paint);
		return outBitmap;
	}

	/**
	 * Applies the same rounded mask as getRoundedCroppedBitmap, but at the source's own size and
	 * without cropping.
	 */
	public static Bitmap getRoundedCornerBitmap(
			Bitmap bitmap, float radius) {
		if (bitmap == null) {
			return bitmap;
		}
		Bitmap newBitmap = Bitmap.createBitmap(
				bitmap.getWidth(), bitmap.getHeight(),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		Paint paint = new Paint();
		Rect rect = new Rect(0, 0,
				bitmap.getWidth(), bitmap.getHeight());
		RectF rectF = new RectF(rect);
		paint.setAntiAlias(true);
		canvas.drawARGB(0, 0, 0, 0);
		paint.setColor(0xff424242);
		canvas.drawRoundRect(rectF, radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return newBitmap;
	}


	/**
	 * Renders the base drawable at its intrinsic size into a new bitmap and draws the corner
	 * drawable near its top-right corner. The result is wrapped with the context's display
	 * density. Both drawables get their bounds overwritten, and a base with a zero or negative
	 * intrinsic size makes createBitmap throw.
	 */
	public static Drawable addCornerBadge(Context context,
										  Drawable baseDrawable, Drawable cornerDrawable) {
		int h = baseDrawable.getIntrinsicHeight();
		int w = baseDrawable.getIntrinsicWidth();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		int ch = cornerDrawable.getIntrinsicHeight();
		int cw = cornerDrawable.getIntrinsicWidth();

		baseDrawable.setBounds(0, 0, w, h);
		baseDrawable.draw(canvas);
		canvas.save();
		// The badge's right edge sits DisplayUtils.dpToPx(5f) inside the base's right edge, with
		// the same offset from the top; e.g. w 48, cw 16 and an inset of 10 give x 22.
		canvas.translate(
				w - cw - DisplayUtils.dpToPx(5f),
				DisplayUtils.dpToPx(5f));
		cornerDrawable.setBounds(0, 0, cw, ch);
		cornerDrawable.draw(canvas);
		canvas.restore();

		BitmapDrawable result = new BitmapDrawable(bitmap);
		result.setTargetDensity(context.getResources().getDisplayMetrics());
		return result;
	}

	/**
	 * Works like addCornerBadge, but the top drawable sits at the top-left with no inset and is
	 * cut to the base bitmap's size.
	 */
	public static Drawable mergeDrawables(Context context,
										  Drawable baseDrawable, Drawable topBadgeDrawable) {
		int h = baseDrawable.getIntrinsicHeight();
		int w = baseDrawable.getIntrinsicWidth();
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		int ch = topBadgeDrawable.getIntrinsicHeight();
		int cw = topBadgeDrawable.getIntrinsicWidth();

		baseDrawable.setBounds(0, 0, w, h);
		baseDrawable.draw(canvas);
		topBadgeDrawable.setBounds(0, 0, cw, ch);
		topBadgeDrawable.draw(canvas);

		BitmapDrawable result = new BitmapDrawable(bitmap);
		result.setTargetDensity(context.getResources().getDisplayMetrics());
		return result;
	}

	/**
	 * Scales uniformly to cover toWidth x toHeight, then takes the centre. A bitmap already at the
	 * target size is returned itself rather than copied.
	 */
	public static Bitmap resizeBitmapCenterCrop(Bitmap bitmap, int toWidth, int toHeight) {
		if (bitmap == null) {
			return bitmap;
		}

		int bitmapWidth = bitmap.getWidth();
		int bitmapHeight = bitmap.getHeight();
		if( bitmapWidth == toWidth && bitmapHeight == toHeight ) {
			return bitmap;
		}

		Matrix matrix = new Matrix();
		float scaleH = (float) toHeight / bitmapHeight;
		float scale = scaleH;
		// E.g. 300x100 to 100x100 keeps scale 1, hDiff 200, so l is 100. 100x300 to 100x100:
		// scaleH 1/3 leaves a width of 33.3, below 100, so scale becomes 1, vDiff 200, t 100.
		if (bitmapWidth * scaleH < toWidth) {
			scale = (float) toWidth / bitmapWidth;
		}
		matrix.postScale(scale, scale);
		float hDiff = (float) bitmapWidth * scale - (float) toWidth;
		float vDiff = ((float) bitmapHeight * scale - (float) toHeight);
		// When neither side overshoots, the scaled bitmap already has the target size, so no crop
		// is needed.
		if( hDiff > 0 || vDiff > 0 ) {
			Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0,
					bitmapWidth, bitmapHeight, matrix, true);
			int l = 0;
			if( hDiff > 0 ) {
				// The cast binds before the division, so an odd overshoot truncates and leaves the
				// extra pixel on the right or bottom.
				l = (int) hDiff / 2;
			}
			int t = 0;
			if( vDiff > 0 ) {
				t = (int) vDiff / 2;
			}
			return Bitmap.createBitmap(newBitmap, l, t, toWidth, toHeight);
		}

		return Bitmap.createBitmap(bitmap, 0, 0,
				bitmapWidth, bitmapHeight, matrix, true);
	}

	/**
	 * From API 19 this delegates to getPath. Below it, Uris whose text from index 10 starts with a
	 * decoded prefix give null; otherwise the method reads the first row of a ContentResolver
	 * query.
	 */
	public static String getPathFromUri(Context c, Uri uri) {
		boolean above19 = Build.VERSION.SDK_INT >= 19;
		if (above19) {
			return getPath(c, uri);
		} else {

			if (uri != null) {
				final String uriStr = uri.toString();
				if (uriStr.substring(10, uriStr.length())
						.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
					return null;
				}
			}

			String path = null;
			String[] projection = new String[]{};
			Cursor cursor = c.getContentResolver().query(uri, projection,
					null, null, null);
			if (cursor != null) {
				cursor.moveToFirst();
				int column_index = cursor
						.getColumnIndex(projection[0]);
				path = cursor.getString(column_index);
				cursor.close();
			}
			return path;
		}

	}

	/**
	 * Document Uris are classified by the three authority predicates. Other Uris match their
	 * scheme against two decoded strings: one resolves through the last path segment or
	 * getDataColumn, the other through uri.getPath. Unmatched Uris, document authorities and media
	 * types all give null.
	 */
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPath(final Context context, final Uri uri) {

		final boolean isKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;

		// DocumentProvider
		if (isKitKat && DocumentsContract.isDocumentUri(context, uri)) {
			if (isExternalStorageDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				// The document id is split on a decoded separator into a type in split[0] and a
				// remainder in split[1].
				final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
				final String type = split[0];

				if (StringDecoder.decode(new byte[]{}, new byte[]{})
						.equalsIgnoreCase(type)) {
					// Only the matching type is placed under the external storage directory; other
					// types fall through to the final null.
					return Environment.getExternalStorageDirectory() + StringDecoder.decode(new byte[]{}, new byte[]{})
							+ split[1];
				}

			}
			else if (isNumericIdDocument(uri)) {

				final String id = DocumentsContract.getDocumentId(uri);
				// Long.valueOf throws NumberFormatException for a non-numeric id; a numeric id is
				// appended to a decoded base Uri and looked up by getDataColumn.
				final Uri contentUri = ContentUris.withAppendedId(
						Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), Long.valueOf(id));

				return getDataColumn(context, contentUri, null, null);
			}
			else if (isMediaDocument(uri)) {
				final String docId = DocumentsContract.getDocumentId(uri);
				final String[] split = docId.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
				final String type = split[0];

				Uri contentUri = null;
				if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
					contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
					contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(type)) {
					contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				} else {
					return null;
				}

				final String selection = StringDecoder.decode(new byte[]{}, new byte[]{});
				// The remainder after the separator is the only selection argument for the chosen
				// media collection.
				final String[] selectionArgs = new String[]{split[1]};

				return getDataColumn(context, contentUri, selection,
						selectionArgs);
			}
		}
		else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {

			if (isLastPathSegmentUri(uri))
				return uri.getLastPathSegment();

			return getDataColumn(context, uri, null, null);
		}
		else if (StringDecoder.decode(new byte[]{}, new byte[]{}).equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}

		return null;
	}

	/**
	 * Queries the Uri and returns one decoded column's string from the first row, or null when
	 * there is no cursor or no row. The finally closes the cursor on every path, including a
	 * getColumnIndexOrThrow exception, which still reaches the caller.
	 */
	public static String getDataColumn(Context context, Uri uri,
									   String selection, String[] selectionArgs) {

		Cursor cursor = null;
		final String column = StringDecoder.decode(new byte[]{}, new byte[]{});
		final String[] projection = {};

		try {
			cursor = context.getContentResolver().query(uri, projection,
					selection, selectionArgs, null);
			if (cursor != null && cursor.moveToFirst()) {
				final int index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * Each authority predicate compares uri.getAuthority() with one decoded constant; getPath uses
	 * them to choose its lookup.
	 */
	public static boolean isExternalStorageDocument(Uri uri) {
		return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
	}

	public static boolean isNumericIdDocument(Uri uri) {
		return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
	}

	public static boolean isMediaDocument(Uri uri) {
		return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
	}

	public static boolean isLastPathSegmentUri(Uri uri) {
		return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(uri.getAuthority());
	}

	// Maps a bitmap of the given size onto the target rectangle, slightly enlarged.
	public static void fillMatrix(Matrix matrix, final int bmpWidth,
								   final int bmpHeight, final int moveTranslateX,
								   final int moveTranslateY, final int moveScaleX, final int moveScaleY) {
		// Setting the translate and then pre-scaling applies the scale in bitmap space before the
		// move. moveScaleX and moveScaleY act as far edges; e.g. bmpWidth 100, moveTranslateX 10
		// and moveScaleX 110 give an x scale of 1.01.
		matrix.setTranslate(moveTranslateX, moveTranslateY);
		matrix.preScale((float) ((moveScaleX - moveTranslateX) * 1.010 / bmpWidth),
				(float) ((moveScaleY - moveTranslateY) * 1.010 / bmpHeight));
	}

	/**
	 * Maps the EXIF orientation to 0, 90, 180 or 270. Mirrored or unknown orientations, and an
	 * IOException while reading, give 0, and the result is always logged at error level.
	 */
	public static int readPictureDegree(String filePath) {
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(filePath);
			int orientation = exifInterface.getAttributeInt(
					StringDecoder.decode(new byte[]{}, new byte[]{}),
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
				case ExifInterface.ORIENTATION_ROTATE_90:
					degree = 90;
					break;
				case ExifInterface.ORIENTATION_ROTATE_180:
					degree = 180;
					break;
				case ExifInterface.ORIENTATION_ROTATE_270:
					degree = 270;
					break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + degree);
		return degree;
	}

	/**
	 * Reads the file twice: the first pass decodes only the bounds, the second decodes pixels with
	 * a power-of-two inSampleSize. A missing or unreadable file prints the trace and returns null.
	 */
	public static Bitmap decodeSampledBitmapFromFile(String file,
													 int reqWidth, int reqHeight) {
		try {
			File f = new File(file);
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			try (FileInputStream in = new FileInputStream(f)) {
				BitmapFactory.decodeStream(in, null, options);
			}

			// Calculate inSampleSize
			final int width = options.outWidth, height = options.outHeight;
			int sampleSize = 1;
			// Calculate the largest inSampleSize value that is a power of 2 and keeps both
			// height and width at least the requested height and width.
			while (width / sampleSize / 2 >= reqWidth && height / sampleSize / 2 >= reqHeight) {
				sampleSize *= 2;
			}
			// Fresh options drop inJustDecodeBounds so the second pass returns a real bitmap.
			options = new BitmapFactory.Options();
			options.inSampleSize = sampleSize;

			// Decode bitmap with inSampleSize set
			try (FileInputStream in = new FileInputStream(f)) {
				return BitmapFactory.decodeStream(in, null, options);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
