package unnamed;

import com.liulishuo.filedownloader.FileDownloadListener;

/**
 * Listener a download queue reports to: FileDownloader's listener.
 */
public abstract class DownloadTarget extends FileDownloadListener {
}
