/*
 * Appends text to a file after resolving where that file lives. Absolute names are used as given,
 * and relative ones go under the app's "logs" directory. The write goes through
 * FileUtils2.writeText with append set to true.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/**
 * Appends text to a log file; a relative name is a file in the app's log directory.
 */
public final class LogFileWriter {
    private static final String LOG_DIR = "logs";

    private LogFileWriter() {
    }

    /**
     * Synchronized on the class, so appends made through this class run one at a time. Returns
     * false when the name cannot be resolved.
     */
    public static synchronized boolean append(String fileName, String text) {
        File file = resolve(fileName);
        if (file == null) {
            return false;
        }
        return FileUtils2.writeText(file.getPath(), text, true);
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
        // External app storage comes first. When that returns null, the internal files directory
        // is used, giving files/logs/<name>.
        File dir = context.getExternalFilesDir(LOG_DIR);
        if (dir == null) {
            dir = new File(context.getFilesDir(), LOG_DIR);
        }
        return new File(dir, fileName);
    }
}
