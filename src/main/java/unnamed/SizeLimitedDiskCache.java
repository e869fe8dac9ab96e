/*
 * Adapts universal-image-loader's LruDiskCache to the app's DiskImageCache. The size and count
 * limits pass straight to it, and the name generator and listener are bridged to the library's
 * types through method references.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiskCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Disk image cache limited by total size and file count, evicting the least recently used files
 * (universal-image-loader's {@link LruDiskCache}).
 */
public class SizeLimitedDiskCache extends LruDiskCache implements DiskImageCache {

    public SizeLimitedDiskCache(File cacheDir, File reserveCacheDir, IdGenerator fileNameGenerator,
                                long cacheMaxSize, int cacheMaxFileCount) throws IOException {
        super(cacheDir, reserveCacheDir, fileNameGenerator::generate, cacheMaxSize, cacheMaxFileCount);
    }

    @Override
    public boolean saveStream(String url, InputStream inputStream, StreamUtils.ByteCountListener listener) throws IOException {
        // A null listener is passed on as null, since a method reference on null would throw.
        return save(url, inputStream, listener == null ? null : listener::onBytesCopied);
    }
}
