/*
 * Adds no behaviour of its own: all decoding is BaseImageDecoder's, and the flag only switches
 * that decoder's logging.
 */
package unnamed;

import com.nostra13.universalimageloader.core.decode.BaseImageDecoder;

/**
 * Decodes bitmaps from image streams, sampled and scaled to the target size
 * (universal-image-loader's {@link BaseImageDecoder}).
 */
public class WeakRefBitmapDecoder extends BaseImageDecoder implements BitmapDecoder {

    public WeakRefBitmapDecoder(boolean loggingEnabled) {
        super(loggingEnabled);
    }
}
