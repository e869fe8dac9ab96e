// Stand-in for the Baidu ad SDK's permission switches (com.baidu.mobads.sdk.api.MobadsPermissionSettings).
// The stand-in reads nothing from the device, so the switches change nothing.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    public static void setPermissionReadDeviceID(boolean allowed) {
    }

    public static void setPermissionStorage(boolean allowed) {
    }

    public static void setPermissionLocation(boolean allowed) {
    }

    public static void setPermissionAppList(boolean allowed) {
    }
}
