/*
 * Callback contract for a download that reports its start, byte progress, finished file or
 * failure.
 */
package unnamed;

import java.io.File;

public interface DownloadCallback3 {
    void onStart();
    void onProgress(long bytesRead, long totalBytes);
    void onSuccess(File file);
    void onFailure(Throwable throwable);
}
