/*
 * Registers a crash callback through CrashReportHelper and, when debug mode is on, writes each
 * crash's type, message and stack trace to a timestamped text file. On Android Q and later the
 * file goes through MediaStore into Downloads; earlier versions append to a file under external
 * storage. Both writers swallow exceptions, so a failed write does not escape into the crash
 * callback. The instance is held by InstanceHolder.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.RequiresApi;

import com.blankj.utilcode.util.FileUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Date;
import java.util.Map;

public class DeviceLogWriter {
    private static final int BUFFER_SIZE = 1024 * 512;

    public static DeviceLogWriter getInstance() {
        return InstanceHolder.get();
    }

    /**
     * Passes the application, its component info, the device model, the given keys and the debug
     * flag to CrashReportHelper. The callback always returns null as its extras map and writes a
     * local file only when DebugConfig is enabled.
     */
    public void reportEvent(String appKey, String publicKey, String privateKey) {
        CrashReportHelper.initialize(AppHelper.getApplication(), appKey, DeviceInfoUtils.getComponentInfo(AppHelper.getApplication()), Build.MODEL, publicKey, privateKey, DebugConfig.isEnabled(), new CrashReportHelper.CrashCallback() {
            @Override
            public Map<String, String> buildCrashExtras(int type, String errorType, String errorMessage, String stackTraceText) {
                if (DebugConfig.isEnabled()) {

                    StringBuilder details = new StringBuilder()
                            .append(errorType).append("\n")
                            .append(errorMessage).append("\n")
                            .append(stackTraceText).append("\n");

                    // From Q onward scoped storage requires MediaStore to write into Downloads,
                    // while older devices can write to an external path directly.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        logToDownloads(DeviceLogWriter.this, details.toString());

                    } else {
                        logToExternalStorage(DeviceLogWriter.this, details.toString());
                    }
                }

                return null;
            }
        });

    }


    /**
     * Finds or inserts a Downloads entry through MediaStoreUtils and opens it via the
     * ContentResolver. It then writes a header, the current date, a newline and the content as
     * UTF-8. The file name embeds the current time in milliseconds, so crashes usually land in
     * separate entries. A null Uri means nothing is written. I/O errors are ignored, and closing
     * the writer in finally also closes the underlying stream.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void saveToDownloads(String content) {
        // 传入文件的相对路径
        String path = Environment.DIRECTORY_DOWNLOADS + File.separator + AdConfig5.appDirName + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{});
        String fileName = StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis() + StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            //通过 MediaStore 保存文件到download
            Uri fileUri = MediaStoreUtils.findOrInsertDownload(fileName, fileName, path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (fileUri != null) {
                //通过 contentProvider 打开输出流
                ContentResolver resolver = AppHelper.getApplication().getContentResolver();
                OutputStream outputStream = resolver.openOutputStream(fileUri);

                OutputStreamWriter writer = new OutputStreamWriter(
                        new BufferedOutputStream(outputStream), StandardCharsets.UTF_8);
                try {

                    writer.write(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    writer.write(new java.util.Date().toString());
                    writer.write("\n");
                    writer.write(content);

                    writer.flush();

                } catch (IOException ioe) {

                } finally {

                    try {
                        writer.close();
                    } catch (IOException ioe) {

                    }

                }

            }
        } catch (Exception e) {

        }
    }


    /**
     * Static bridge the anonymous crash callback uses to reach the private Downloads writer.
     */
    public static void logToDownloads(DeviceLogWriter instance, String content) {
        instance.saveToDownloads(content);
    }

    /**
     * Writes a header, the date, a separator and the entry, then flushes. The separator comes from
     * a system property and falls back to "\n" when unset. A null entry writes nothing. The writer
     * is not closed here, so the caller keeps ownership of the stream.
     */
    private void writeEntry(OutputStream outStream, String entry)
            throws IOException {
        if (entry == null) {
            return;
        }
        String separator = System.getProperty(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (separator == null) {
            separator = "\n";
        }

        // now the OutputStreamWriter for outputting to a file.
        OutputStreamWriter output = new OutputStreamWriter(
                outStream, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // now output all the data.
        output.write(StringDecoder.decode(new byte[]{}, new byte[]{}));


        output.write(new java.util.Date().toString());
        output.write(separator);
        output.write(entry);

        // flush the writer.
        output.flush();

    }

    public static void logToExternalStorage(DeviceLogWriter instance, String content) {
        instance.saveToExternalStorage(content);
    }

    /**
     * Builds a path under external storage from the app directory and the current time, creates
     * the file if needed, and opens it in append mode. The content first has a regex replaced by
     * newlines, then goes through writeEntry. Any exception, including a NullPointerException from
     * null content, is ignored.
     */
    private void saveToExternalStorage(String content) {
        try {
            String fileName = Environment.getExternalStorageDirectory() + File.separator + AdConfig5.appDirName + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{}) + File.separator + StringDecoder.decode(new byte[]{}, new byte[]{}) + System.currentTimeMillis() + StringDecoder.decode(new byte[]{}, new byte[]{});
            File realFile = new File(fileName);
            FileUtils.createOrExistsFile(realFile);
            FileOutputStream outputStream = new FileOutputStream(realFile, true);
            writeEntry(outputStream, content.replaceAll(StringDecoder.decode(new byte[]{}, new byte[]{}), "\n"));
            outputStream.flush();
            outputStream.close();
        } catch (Exception e) {

        }
    }

    /**
     * Holder idiom: the JVM creates INSTANCE on first use of get().
     */
    public static class InstanceHolder {
        private static final DeviceLogWriter INSTANCE = new DeviceLogWriter();

        private InstanceHolder() {
        }

        public static DeviceLogWriter get() {
            return INSTANCE;
        }
    }

}
