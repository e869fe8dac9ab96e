/*
 * Writes report text to files under a dated folder on external storage, on a background thread.
 * Every public report method ends in sendAsync. sendAsync composes a message and gets today's
 * folder from prepareUploadDir, which trims the root to three entries, oldest first, before
 * creating that folder. It then hands the detail to FileUtils2.writeText along with a path built
 * from the folder and the sanitized message. reportJson and reportHighEcpm first drop sections
 * whose extracted key is in the blacklist set, and write only when debug is enabled.
 * reportHighEcpm also requires a cached ECPM of at least ECPM_THRESHOLD.
 */
package unnamed;

import android.os.Environment;

import com.syvetor.basis.utils.date.DateStyle;

import java.io.File;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

/**
 * 按日期目录写入本地日志文件
 */
public class LogReporter {
    // 哪些字段，不对外报送ECPM，存在不报送的情况
    private final static Set<String> CachedEcpmBlackKeySet = new HashSet<>();
    static {
        // Keys in this set make reportJson and reportHighEcpm return before writing anything;
        // membership is tested with the key that extractKey pulls out of the section.
        CachedEcpmBlackKeySet.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        CachedEcpmBlackKeySet.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
        CachedEcpmBlackKeySet.add(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    /**
     * reportHighEcpm writes only when the cached value read from the JSON reaches this bound: 499
     * is dropped, 500 is written.
     */
    public static final int ECPM_THRESHOLD = 500;
    /**
     * When both marker substrings occur, the value runs from five characters past the first marker
     * to the first index of the closing marker; otherwise the whole detail is used, and it is
     * joined to key with a separator.
     */
    private String composeMessage(String key, String detail) {
        String value = detail;
        int start = detail.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (start != -1 && detail.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) != -1) {
            value = detail.substring(start + 5, detail.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return key + StringDecoder.decode(new byte[]{}, new byte[]{}) + value;
    }

    /**
     * A regular-expression replaceAll over the whole message, whose result becomes part of the
     * file path built in sendAsync.
     */
    private String sanitize(String value) {
        return value.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Java initialises this nested class on first access, so the single INSTANCE is built once, at
     * the first getInstance call.
     */
    public static class Holder {
        private static final LogReporter INSTANCE = new LogReporter();

        private Holder() {
        }

        public static LogReporter getInstance() {
            return INSTANCE;
        }
    }

    public static LogReporter getInstance() {
        return Holder.getInstance();
    }

    private LogReporter() {
    }

    /**
     * Each call creates a cached thread pool and runs the work there, so disk access happens off
     * the caller's thread. The folder date comes from TimeProvider, while the time-of-day stamp
     * uses the system clock.
     */
    private void sendAsync(String title, String section, String detail) {
        ExecutorService executorService = Executors.newCachedThreadPool();
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                String message = LogReporter.this.composeMessage(title, section);
                String date = DateFormatter.format(new Date(TimeProvider.getInstance().currentTimeMillis()), DateStyle.YYYY_MM_DD);
                String file = LogReporter.this.prepareUploadDir(date);
                // A null path means listing the root failed, and nothing is written.
                if (file != null) {
                    String dateString = DateFormatter.format(new Date(System.currentTimeMillis()), DateStyle.HH_MM_SS_MERGE);
                    String newLog = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), message, dateString);
                    FileUtils2.writeText(String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), file, LogReporter.this.sanitize(newLog)), detail, false);
                }
            }
        });
    }

    /**
     * Returns the text from six characters past the first marker up to the closing marker, or null
     * when either marker is missing.
     */
    private String extractKey(String title) {
        int start = title.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (start != -1 && title.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})) != -1) {
            String key = title.substring(start + 6, title.indexOf(StringDecoder.decode(new byte[]{}, new byte[]{})));
            return key;
        }
        return null;
    }

    /**
     * Builds the root from the external storage directory and creates it if absent. It then prunes
     * old entries and returns the absolute path of the folder named after date, creating that
     * folder on demand. It returns null only when listFiles on the root yields null.
     */
    private String prepareUploadDir(String date) {
        String root = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Environment.getExternalStorageDirectory());
        File rootFile = new File(root);
        if (!rootFile.exists()) {
            // 执行了创建元文件夹的操作
            rootFile.mkdirs();
        }
        // 文件夹一旦超过三个日志文件夹，则删除最早的日志文件夹
        File[] files = rootFile.listFiles();
        if (files == null) {
            return null;
        }
        // Sorts entries oldest first by lastModified, so the entries at the front are the ones
        // deleted below.
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File file, File t1) {
                long v = file.lastModified() - t1.lastModified();
                if (v > 0) {
                    return 1;
                } else if (v == 0) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });

        int length = files.length;
        // Keeps the three newest entries: with five entries, needDel is 2, so files[0] and
        // files[1] are deleted recursively.
        if (length > 3) {
            int expect = 3;
            int needDel = length - expect;
            int pos = 0;
            while (pos < needDel) {
                FileUtils2.deleteRecursive(files[pos].getAbsolutePath());
                ++pos;
            }
        }

        File folder = new File(root + StringDecoder.decode(new byte[]{}, new byte[]{}) + date);
        if (!folder.exists()) {
            folder.mkdirs();
            return folder.getAbsolutePath();
        }
        return folder.getAbsolutePath();
    }

    /**
     * Writes asynchronously, with a fixed title passed to composeMessage as the key.
     */
    public void reportInfo(String section, String detail) {
        sendAsync(StringDecoder.decode(new byte[]{}, new byte[]{}), section, detail);
    }

    /**
     * Blacklisted keys are skipped. Otherwise the section, detail and JSON text are formatted into
     * one message and passed through reportInfo, but only when debug is enabled.
     */
    public void reportJson(String section, String detail, JSONObject json) {
        String key = this.extractKey(section);
        if (CachedEcpmBlackKeySet.contains(key)) {
            return;
        }
        if (DebugConfig.isDebugEnabled()) {
            String msg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), section, detail, json.toString());
            reportInfo(section, msg);
        }
    }

    public void reportWarning(String section, String detail) {
        sendAsync(StringDecoder.decode(new byte[]{}, new byte[]{}), section, detail);
    }

    public void reportHighEcpm(String section, String detail, JSONObject ecpm) {
        String key = this.extractKey(section);
        if (CachedEcpmBlackKeySet.contains(key)) {
            return;
        }
        // optInt yields 0 when the field is missing or not numeric, so such input falls below the
        // threshold and is dropped.
        int cached = ecpm.optInt(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (cached < ECPM_THRESHOLD) {
            return;
        }
        if (DebugConfig.isDebugEnabled()) {
            String msg = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), section, detail, cached);
            reportWarning(section, msg);
        }
    }
}
