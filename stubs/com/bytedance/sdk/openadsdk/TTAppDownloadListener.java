// Stand-in for the CSJ (Pangle) ad SDK's app download listener (com.bytedance.sdk.openadsdk.TTAppDownloadListener).
// The stand-in's ads never download apps, so it never calls these.
package com.bytedance.sdk.openadsdk;

/**
 * Lacks the SDK's idle, paused and failed callbacks.
 */
public interface TTAppDownloadListener {
    void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName);

    void onDownloadFinished(long totalBytes, String fileName, String appName);

    void onInstalled(String fileName, String appName);
}
