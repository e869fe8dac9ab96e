/*
 * Maps a file size in bytes to a level from 1 to 5 for HttpConnectionFactory, using
 * upper-exclusive limits of 1, 5, 50 and 100 MiB; the id and user parameters do not affect the
 * result.
 */
package unnamed;

/**
 * 文件大小分级器
 * 根据文件大小将文件分为不同的级别
 */
public class FileSizeGrader implements HttpConnectionFactory.SizeLevelRule {

    private static final long SIZE_LIMIT_1MB = 1024 * 1024;
    private static final long SIZE_LIMIT_5MB = 5 * 1024 * 1024;

    private static final long SIZE_LIMIT_50MB = 50 * 1024 * 1024;
    private static final long SIZE_LIMIT_100MB = 100 * 1024 * 1024;

    @Override
    public int getSizeLevel(int fileId, String requestId, String userId, long sizeBytes) {
        // Example: exactly 1,048,576 bytes is not below the first limit and returns 2; 60 MiB
        // returns 4; a negative size returns 1.
        if (sizeBytes < SIZE_LIMIT_1MB) {
            return 1;
        }

        if (sizeBytes < SIZE_LIMIT_5MB) {
            return 2;
        }

        if (sizeBytes < SIZE_LIMIT_50MB) {
            return 3;
        }

        if (sizeBytes < SIZE_LIMIT_100MB) {
            return 4;
        }

        return 5;
    }
}
