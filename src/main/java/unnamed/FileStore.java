/*
 * Static helpers for small text files resolved against getFilesDir, plus file-name cleanup and
 * directory creation.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * Small text files in the app's files directory, file names and directories.
 */
public final class FileStore {
    private FileStore() {
    }

    // The whole file, or "" when it is not there
    public static String readText(Context context, String fileName) {
        File file = new File(context.getFilesDir(), fileName);
        if (!file.isFile()) {
            // A missing file and a read error both give "", so callers can't tell either case from
            // an empty file.
            return "";
        }
        try {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static boolean appendLine(Context context, String fileName, String line, String lineEnd) {
        // The line and its terminator are joined first, so both go out in a single writeText call.
        return FileUtils2.writeText(new File(context.getFilesDir(), fileName).getPath(), line + lineEnd, true);
    }

    // The name with every character a file name can't hold replaced by '_'
    public static String normalizeFileName(String name) {
        // Whitespace is replaced too, e.g. "a b/c.txt" becomes "a_b_c.txt"; dots stay.
        return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    public static boolean createDirectory(String path) {
        if (path == null) {
            return false;
        }
        File dir = new File(path);
        // An existing directory counts as success; mkdirs also creates missing parents, and a
        // plain file at that path gives false.
        return dir.isDirectory() || dir.mkdirs();
    }
}
