/*
 * Appends log lines to a file on external storage from one background thread, and only while
 * DebugSwitch enables logging. writeLog passes the content to writeLogAsync, which lazily creates
 * a single-thread executor so writes run one at a time in the order they were submitted. Each task
 * deletes the file once it grows past MAX_LOG_SIZE, then appends one formatted line holding a
 * timestamp, level, tag and the content.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Environment;

import com.blankj.utilcode.util.FileIOUtils;
import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 1.log追加
 * 2.log新建
 * 3.log已存在判断文件大小>512M,如果大于,则删除重新创建
 */
public class AsyncLogWriter {

    /**
     * Created on the first write and reused afterwards; because it has one thread, lines from
     * separate calls never interleave in the file.
     */
    private static ExecutorService logExecutor;

    /**
     * 1024 * 1024 * 512 is 536,870,912 bytes, which still fits in int arithmetic before it is
     * widened to long.
     */
    public static final long MAX_LOG_SIZE = 1024 * 1024 * 512; // 512M的大小
    private static final String LOG_FILE_NAME =
            StringDecoder.decode(new byte[]{}, new byte[]{});


    /**
     * Returns -1 for anything that is not a regular file, such as a directory, so the size check
     * below never deletes it.
     */
    private static long fileSize(File file) {
        if (!FileUtils.isFile(file)) {
            return -1;
        }
        return file.length();
    }


    /**
     * 本地日志，采用异步IO，输出到本地
     *
     * @param content
     */
    public static void writeLog(String content) {
        if (DebugSwitch.isLogEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            writeLogAsync(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}), content);
        }
    }


    /**
     * 异步写入日志到SD
     *
     * @param level  日志级别
     * @param tag    日志标签
     * @param log    日志内容
     */
    private static void writeLogAsync(String level, String tag, String log) {
        if (logExecutor == null) {
            logExecutor = Executors.newSingleThreadExecutor();
        }

        logExecutor.execute(() -> {
            File file = new File(Environment.getExternalStorageDirectory()
                    + StringDecoder.decode(new byte[]{}, new byte[]{})
                    + AdConfig5.SDK_DIR_NAME + StringDecoder.decode(new byte[]{}, new byte[]{}) + AdConfig5.LOG_DIR_NAME
                    + StringDecoder.decode(new byte[]{}, new byte[]{}) + LOG_FILE_NAME);
            if (file.exists()) {
                long fileSize = fileSize(file);
                if (fileSize > MAX_LOG_SIZE) {
                    // After the delete, the append below creates a fresh file, so an oversized log
                    // is replaced rather than trimmed.
                    FileUtils.delete(file);
                }
            }
            FileIOUtils.writeFileFromString(file, String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), currentTimestamp(), level, tag, log), true);
        });
    }

    private static String currentTimestamp() {
        long currentTime = System.currentTimeMillis();
        // A value with fewer than 13 digits is treated as seconds and scaled to milliseconds, so a
        // 10-digit value becomes 13 digits.
        boolean ms = String.valueOf(currentTime).length() < 13;
        if (ms) {
            currentTime = currentTime * 1000;
        }
        @SuppressLint("SimpleDateFormat") DateFormat format = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return format.format(new Date(currentTime));
    }


}
