/*
 * Groups a download's pluggable pieces: Factory builds a SyncableWriter for a file and says
 * whether it is usable, Factory2 opens an HttpConnection for a URL, and SizeLevelRule maps a size
 * in bytes to a level.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

/**
 * Factories a download uses: its file writer, its HTTP connection, its size grading.
 */
public final class HttpConnectionFactory {
    private HttpConnectionFactory() {
    }

    public interface Factory {
        SyncableWriter create(File file) throws IOException;

        boolean isAvailable();
    }

    public interface Factory2 {
        HttpConnection openConnection(String url) throws IOException;
    }

    public interface SizeLevelRule {
        int getSizeLevel(int fileId, String requestId, String userId, long sizeBytes);
    }
}
