/*
 * Shows a native ad's first image URL in the wrapped ImageView through Universal Image Loader with
 * the shared ImageLoaderHelper options.
 */
package unnamed;

import android.widget.ImageView;

import java.util.List;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageViewTarget extends BaseTarget {
    private ImageView imageView;

    public ImageViewTarget(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    public void onResourceReady(NativeAdData<?> resource) {
        // A null view or a null or empty URL list leaves the view unchanged; URLs after the first
        // are ignored.
        if (imageView != null) {
            List<String> imageLists = resource.getImageUrls();
            if (imageLists != null && !imageLists.isEmpty()) {
                String imageUrl = imageLists.get(0);
                ImageLoader.getInstance().displayImage(imageUrl, imageView, ImageLoaderHelper.getOptions());
            }
        }
    }
}
