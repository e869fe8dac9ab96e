/*
 * Configures the shared Universal Image Loader instance. It sets up an unlimited disk cache in the
 * app's image cache directory, with its own cache-file naming, and a downloader that returns null
 * instead of throwing on I/O errors. init must run before images are loaded. It also makes sure
 * the cache directory exists.
 */
package unnamed;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

public class ImageLoaderHelper {

	/**
	 * One shared options instance that caches images both in memory and on disk.
	 */
	private final static DisplayImageOptions DEFAULT_OPTIONS = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .build();

	/**
	 * True only when both read and write external storage permissions are granted.
	 */
	private static boolean hasStoragePermissions() {
        return ContextCompat.checkSelfPermission(AppContextHolder.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(AppContextHolder.getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static void init(Context context) {
        ImageLoaderConfiguration.Builder config = new ImageLoaderConfiguration.Builder(context);
        config.diskCache(new UnlimitedDiskCache(
                new File(AppConstants3.StoragePaths.imageCacheDir),
                null, new LruCacheImpl() {

            @Override
            public String generate(String url) {
                if (url == null || TextUtils.isEmpty(url)) {
                    // Null or empty URLs all share the cache name "null.jpg".
                    return "null.jpg";
                } else  {
                    Uri uri = Uri.parse(url);

                    String extension = uri.getLastPathSegment();
                    if (extension != null) {
                        extension = FileStore.normalizeFileName(extension);
                        // When normalizing changes the last path segment, the raw segment is
                        // appended as the suffix. Otherwise the name always ends in ".jpg".
                        if (extension != null && !extension.equals(uri.getLastPathSegment())) {
                            return super.generate(url) + "." + uri.getLastPathSegment();
                        }
                    }

                    return super.generate(url) + ".jpg";
                }
            }
        }));
        config.imageDownloader(new BaseImageDownloader(context) {
            @Override
            public InputStream getStream(String imageUri, Object extra) throws IOException {
                try {
                    // Load failures become a null stream rather than an IOException.
                    return super.getStream(imageUri, extra);
                } catch (IOException e) {
                    return null;

                }
            }
        });
        ImageLoader.getInstance().init(config.build());
        // Runs after the loader is initialized; the cache directory path is the same one passed to
        // UnlimitedDiskCache.
        FileStore.createDirectory(AppConstants3.StoragePaths.imageCacheDir);
    }

    public static DisplayImageOptions getOptions() {
        return DEFAULT_OPTIONS;
    }
}
