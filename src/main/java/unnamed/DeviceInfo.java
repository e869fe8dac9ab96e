/*
 * Picks a device id with a fallback and reads the channel from ChannelReader. getDeviceIdentifier
 * gives the same result as getDeviceId.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

/**
 * Device id and install channel of this device.
 */
public final class DeviceInfo {
    private DeviceInfo() {
    }

    // The telephony id where readable, else ANDROID_ID
    public static String getDeviceId(Context context) {
        String id = DeviceInfoUtils.getDeviceId(context);
        // A null or empty telephony id falls back to ANDROID_ID.
        return TextUtils.isEmpty(id) ? NetworkUtil.getAndroidId(context) : id;
    }

    public static String getDeviceIdentifier(Context context) {
        return getDeviceId(context);
    }

    public static String getDeviceChannel(Context context) {
        return ChannelReader.getChannel(context);
    }
}
