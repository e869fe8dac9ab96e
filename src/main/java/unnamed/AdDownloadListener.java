/*
 * Download callbacks from CSJ ads that only write a line to the quiet debug log under one tag,
 * naming the app and, while active, the bytes done out of the total; no state is kept and nothing
 * else reacts.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;

/**
 * Follows the app downloads that CSJ ads start (logs their progress).
 */
public class AdDownloadListener implements TTAppDownloadListener {
    private static final String TAG = "CSJ_DOWNLOAD";

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        DebugLog.printInfoQuiet(TAG, "downloading " + appName + " " + currBytes + "/" + totalBytes);
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        DebugLog.printInfoQuiet(TAG, "downloaded " + appName + " to " + fileName);
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        DebugLog.printInfoQuiet(TAG, "installed " + appName);
    }
}
