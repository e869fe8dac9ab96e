/*
 * Adapts universal-image-loader's unlimited disk cache to the app's DiskImageCache interface.
 * Method references bridge the app's IdGenerator and byte-count listener to the library's own
 * callback types.
 */
package unnamed;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Disk image cache without size limit (universal-image-loader's {@link UnlimitedDiskCache}).
 */
public class PlainDiskCache extends UnlimitedDiskCache implements DiskImageCache {

    public PlainDiskCache(File cacheDir, File reserveCacheDir, IdGenerator fileNameGenerator) {
        // The method reference lets IdGenerator stand in for the library's file-name generator
        // interface.
        super(cacheDir, reserveCacheDir, fileNameGenerator::generate);
    }

    @Override
    public boolean saveStream(String url, InputStream inputStream, StreamUtils.ByteCountListener listener) throws IOException {
        // A null listener stays null, because binding a method reference to a null receiver throws
        // NullPointerException.
        return save(url, inputStream, listener == null ? null : listener::onBytesCopied);
    }
}
