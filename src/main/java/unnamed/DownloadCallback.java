/*
 * Receives a download's progress, failure URL, resulting file and final completion.
 */
package unnamed;

public interface DownloadCallback {

    void onProgress(int progress);

    void onFailure(String url);

    void onSuccess(String file);

    void onComplete();
}
