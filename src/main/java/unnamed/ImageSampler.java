/*
 * Works out how far to shrink an image: a target size from the view, an integer sample size for
 * decoding, and a float scale for display. Every sample size is capped so that neither side
 * exceeds a square limit. That limit is read once from OpenGL in the static block and is never
 * below 2048.
 */
package unnamed;

import android.opengl.GLES10;

import com.nostra13.universalimageloader.core.assist.ViewScaleType;
import com.nostra13.universalimageloader.core.imageaware.ImageAware;

public final class ImageSampler {
    private static final int MAX_BITMAP_DIMENSION = 2048;
    private static AdSize maxBitmapSize;
    
    private ImageSampler() {}
    
    /**
     * Raises scale until the image divided by it fits the limit on both axes, doubling or adding
     * one each step. With a 2048 limit, 5000x3000 from scale 1 doubles to 4 (1250x750), or steps
     * to 3 (1666x1000).
     */
    private static int computeSampleSize(int imageWidth, int imageHeight, int scale, boolean powerOfTwoScale) {
        int width = imageWidth / scale;
        int height = imageHeight / scale;
        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();
        while (width > maxWidth || height > maxHeight) {
            if (powerOfTwoScale) {
                scale *= 2;
            } else {
                scale++;
            }
            
            width = imageWidth / scale;
            height = imageHeight / scale;
        }
        
        return scale;
    }
    
    public static int computeMaxDownsample(AdSize imageSize) {
        int imageWidth = imageSize.getWidth();
        int imageHeight = imageSize.getHeight();
        int maxWidth = maxBitmapSize.getWidth();
        int maxHeight = maxBitmapSize.getHeight();
        // Takes the ceiling ratio on each axis and keeps the larger: 5000x3000 against 2048 gives
        // ceil(2.44)=3 and ceil(1.46)=2, so 3.
        return Math.max((int)Math.ceil(imageWidth / (float)maxWidth), (int)Math.ceil(imageHeight / (float)maxHeight));
    }

    public static int computeImageSampleSize(AdSize srcSize, AdSize targetSize, ViewScaleType viewScaleType, boolean powerOfTwoScale) {
        int srcWidth = srcSize.getWidth();
        int srcHeight = srcSize.getHeight();
        int targetWidth = targetSize.getWidth();
        int targetHeight = targetSize.getHeight();
        int scale = 1;
        switch(viewScaleType) {
            case FIT_INSIDE:
                if (powerOfTwoScale) {
                    while(true) {
                        // Doubles only while halving again would leave a side above the target:
                        // 4000x3000 into 1000x1000 stops at scale 2.
                        if (srcWidth / 2 / scale <= targetWidth && srcHeight / 2 / scale <= targetHeight) {
                            break;
                        }

                        scale *= 2;
                    }
                } else {
                    scale = Math.max(srcWidth / targetWidth, srcHeight / targetHeight);
                }
                break;
            case CROP:
                if (powerOfTwoScale) {
                    while(true) {
                        if (srcWidth / 2 / scale <= targetWidth || srcHeight / 2 / scale <= targetHeight) {
                            break;
                        }

                        scale *= 2;
                    }
                } else {
                    // The smaller ratio keeps the shorter side covering the target: 4000x3000 into
                    // 1000x1000 gives min(4,3)=3, where FIT_INSIDE gives max(4,3)=4.
                    scale = Math.min(srcWidth / targetWidth, srcHeight / targetHeight);
                }
        }

        // Integer division gives 0 when the source is smaller than the target, and other scale
        // types leave scale at 1, so the value is clamped to at least 1.
        if (scale < 1) {
            scale = 1;
        }

        return computeSampleSize(srcWidth, srcHeight, scale, powerOfTwoScale);
    }

    public static AdSize resolveTargetSize(ImageAware imageAware, AdSize maxImageSize) {
        int width = imageAware.getWidth();
        // Each axis falls back to maxImageSize on its own when the view reports zero or less.
        if (width <= 0) {
            width = maxImageSize.getWidth();
        }
        
        int height = imageAware.getHeight();
        if (height <= 0) {
            height = maxImageSize.getHeight();
        }
        
        return new AdSize(width, height);
    }

    public static float computeScale(AdSize imageSize, AdSize viewSize, ViewScaleType scaleType, boolean powerOfTwoScale) {
        int imageWidth = imageSize.getWidth();
        int imageHeight = imageSize.getHeight();
        int viewWidth = viewSize.getWidth();
        int viewHeight = viewSize.getHeight();
        float widthScale = (float)imageWidth / (float)viewWidth;
        float heightScale = (float)imageHeight / (float)viewHeight;
        // Picks the governing ratio (the larger for FIT_INSIDE, the smaller for CROP) and
        // recomputes the other view side to keep the image's aspect.
        if (scaleType == ViewScaleType.FIT_INSIDE && widthScale >= heightScale || scaleType == ViewScaleType.CROP && widthScale < heightScale) {
            viewHeight = (int)((float)imageHeight / widthScale);
        } else {
            viewWidth = (int)((float)imageWidth / heightScale);
        }

        // Without power-of-two, this returns 1 when the fitted view reaches the image on either
        // side, so it never enlarges. With power-of-two, only an exact side match gives 1. For
        // 400x300 into 200x200 with FIT_INSIDE, height becomes 150 and the result is 0.5.
        if ((powerOfTwoScale || viewWidth >= imageWidth || viewHeight >= imageHeight) && (!powerOfTwoScale || viewWidth == imageWidth || viewHeight == imageHeight)) {
            return 1.0F;
        } else {
            return (float)viewWidth / (float)imageWidth;
        }
    }
    
    static {
        // 3379 = GL_MAX_TEXTURE_SIZE
        int[] a = new int[1];
        GLES10.glGetIntegerv(3379, a, 0);
        // A zero or smaller reported limit still yields 2048.
        int maxBitmapDimension = Math.max(a[0], MAX_BITMAP_DIMENSION);
        maxBitmapSize = new AdSize(maxBitmapDimension, maxBitmapDimension);
    }
}
