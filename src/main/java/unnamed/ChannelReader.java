/*
 * Resolves a channel string and caches it in a static field. It asks ChannelProvider first. If
 * that gives nothing, it scans the installed APK's entries for a META-INF entry with the channel
 * prefix and takes the part after the first underscore. That part is kept only if it parses as an
 * int. The matched entry name is cached too, so later calls skip the APK scan once a name, even an
 * empty one, is recorded.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * 读取写入apk里面的渠道号信息
 * 获取渠道号
 *
 */
public class ChannelReader {

    /**
     * Any non-empty value here, however it was set, is returned by getChannel without further
     * lookups.
     */
    public static String channel;
    /**
     * 读取的前缀
     */
    private static final String CHANNEL_PREFIX = "xmiles-channel";
    /**
     * apk中渠道文件的条目名
     */
    private static String apkChannelEntry;

    /**
     * 获取渠道号
     *
     * @param context 上下文
     * @return 渠道号
     */
    public static String getChannel(Context context) {
        if (!TextUtils.isEmpty(channel)) {
            return channel;
        }
        // When both sources give nothing the channel stays empty, so later calls ask
        // ChannelProvider again but reuse the recorded APK entry.
        channel = ChannelProvider.readChannel(context);
        if (TextUtils.isEmpty(channel)) {
            if (apkChannelEntry == null) {
                readChannelFromApk(context);
            }
            // Example: "META-INF/<prefix>_1024" splits on "_" into two parts, giving "1024"; an
            // entry with no underscore, or the empty name left after a failed scan, leaves channel
            // empty.
            String[] channelArr = apkChannelEntry.split("_");
            channel = "";
            if (channelArr.length >= 2) {
                channel = channelArr[1];
            }
            try {
                // Only values Integer.parseInt accepts survive, so "abc" or a number beyond int
                // range becomes empty, while "-5" is kept.
                Integer.parseInt(channel);
            } catch (Exception e) {
                channel = "";
            }
        }
        return channel;
    }

    /**
     * Synchronized, so concurrent scans do not interleave; every entry is visited and the last
     * matching name wins.
     */
    private static synchronized void readChannelFromApk(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        ZipFile zipfile = null;
        try {
            zipfile = new ZipFile(sourceDir);
            Enumeration<?> entries = zipfile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = ((ZipEntry) entries.nextElement());
                String name = entry.getName();
                if (name.startsWith("META-INF/" + CHANNEL_PREFIX)) {
                    apkChannelEntry = name;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipfile != null) {
                try {
                    zipfile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Recording an empty name on failure or no match marks the scan as done, so getChannel
            // does not reopen the APK.
            if (apkChannelEntry == null) {
                apkChannelEntry = "";
            }
        }
    }

}
