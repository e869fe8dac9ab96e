/*
 * Turns Universal Image Loader's ImageDecodingInfo into a Bitmap, throwing IOException when
 * reading fails.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;
import com.nostra13.universalimageloader.core.decode.ImageDecodingInfo;

public interface BitmapDecoder {
    Bitmap decode(ImageDecodingInfo decodingInfo) throws IOException;
}
