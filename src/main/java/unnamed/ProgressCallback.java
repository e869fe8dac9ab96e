/*
 * Listener for a FileDownloadModel download: progress, cancellation, completion with downloaded
 * and total counts, and error hooks.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

public interface ProgressCallback {
    void onProgress(long currentProgress);
    boolean onError(Exception e);
    void onCancel();
    void onDownloaded(FileDownloadModel downloadInfo, long downloaded, long total);
    void onFailure(Exception e);
    void onException(Exception e);
}
