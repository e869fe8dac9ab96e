/*
 * Contract for a file-based image cache keyed by URL: bitmaps or raw streams with a byte-count
 * listener are saved, entries come back as Files, and the cache can be removed from, cleared or
 * closed.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface DiskImageCache {
    boolean save(String url, Bitmap bitmap) throws IOException;

    boolean saveStream(String url, InputStream inputStream, StreamUtils.ByteCountListener listener) throws IOException;

    File getDirectory();

    File get(String url);

    void clear();

    void close();

    boolean remove(String url);
}
