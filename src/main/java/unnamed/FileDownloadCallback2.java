/*
 * Hooks for deciding whether a FileDownloader model starts and for looking up status by id.
 */
package unnamed;

import com.liulishuo.filedownloader.model.FileDownloadModel;

public interface FileDownloadCallback2 {
    boolean shouldStartDownload(FileDownloadModel model);

    int queryDownloadStatus(String id, int downloadId);
}
