/*
 * Constants grouping a single downloader name, the string "filedownloader".
 */
package unnamed;

/**
 * 下载类相关的
 */
public interface DownloaderConstants {
    interface DownloaderNames {
        String downloaderName = "filedownloader";
    }
}
