package unnamed;

public interface ProgressCallback {
    void onProgress(long currentProgress);
    boolean onError(Exception e);
    void onCancel();
    void onDownloaded(DownloadInfo downloadInfo, long downloaded, long total);
    void onFailure(Exception e);
    void onException(Exception e);
}
