/*
 * Returns the channel that ChannelJsonReader finds in the installed APK, or null when the APK path
 * or the channel info is missing.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Channel written into the installed APK's signing block.
 */
public final class ChannelProvider {
    private ChannelProvider() {
    }

    public static String readChannel(Context context) {
        String apk = context.getApplicationInfo().sourceDir;
        if (apk == null) {
            return null;
        }
        ChannelInfo2 info = ChannelJsonReader.readChannelInfo(new File(apk));
        return info == null ? null : info.getChannel();
    }
}
