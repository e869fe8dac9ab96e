// Stand-in for the CSJ (Pangle) ad SDK's entry point (com.bytedance.sdk.openadsdk.TTAdSdk).
package com.bytedance.sdk.openadsdk;

public class TTAdSdk {
    private static final TTAdManager AD_MANAGER = new TTAdManager();

    public static TTAdManager getAdManager() {
        return AD_MANAGER;
    }
}
