package unnamed;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/**
 * Appends text to a log file; a relative name is a file in the app's log directory.
 */
public final class LogFileWriter {
    private static final String LOG_DIR = "logs";

    private LogFileWriter() {
    }

    public static synchronized boolean append(String fileName, String text) {
        File file = resolve(fileName);
        if (file == null) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file, true)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    private static File resolve(String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return null;
        }
        File file = new File(fileName);
        if (file.isAbsolute()) {
            return file;
        }
        Context context = AppHelper.getApplication();
        if (context == null) {
            return null;
        }
        File dir = context.getExternalFilesDir(LOG_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), LOG_DIR);
        }
        return new File(dir, fileName);
    }
}
