/*
 * Implements DownloadCallback with empty bodies, for places that need a callback but want no
 * reaction to progress, failure, success or completion.
 */
package unnamed;

/**
 * 空实现的监听器，不处理任何回调信息。
 */
public class NoOpAdListener implements DownloadCallback {

    @Override
    public void onProgress(int progress) {
    }

    @Override
    public void onFailure(String failureDetailInfo) {
    }

    @Override
    public void onSuccess(String executeResult) {
    }

    @Override
    public void onComplete() {
    }

}
