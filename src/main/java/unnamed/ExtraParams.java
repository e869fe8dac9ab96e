/*
 * Builds a JSONObject from the extra info in the channel data that ChannelJsonReader reads out of
 * this app's own installed APK, located through ApplicationInfo.sourceDir.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

import java.io.File;

/**
 * The extra values written beside the channel into the installed APK.
 */
public final class ExtraParams {
    private ExtraParams() {
    }

    public static JSONObject getExtraInfo() {
        Context context = AppContextHolder2.getContext();
        String apk = context == null ? null : context.getApplicationInfo().sourceDir;
        ChannelInfo2 info = apk == null ? null : ChannelJsonReader.readChannelInfo(new File(apk));
        // Each missing link (no context, no APK path, no channel info) yields an empty object, so
        // callers never get null.
        return info == null ? new JSONObject() : new JSONObject(info.getExtraInfo());
    }
}
