/*
 * Process-wide singleton holding string settings in settings.properties under the app's files
 * directory. Every read reloads the whole file and every write rewrites it. Both happen under the
 * instance lock, so a read never sees a half-finished update made through this class.
 */
package unnamed;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Small key/value settings kept as a properties file in the app's files folder.
 */
public class MediaStoreSettings {

    private static final String FILE_NAME = "settings.properties";
    private static final MediaStoreSettings instance = new MediaStoreSettings();

    private MediaStoreSettings() {
    }

    public static MediaStoreSettings getInstance() {
        return instance;
    }

    private File file() {
        // AppHelper.getApplication() is called on every access, so the application must be
        // available before the first get or put.
        return new File(AppHelper.getApplication().getFilesDir(), FILE_NAME);
    }

    private Properties load(File file) {
        Properties properties = new Properties();
        if (file.exists()) {
            // A missing file, or an IOException while reading, leaves empty or partly loaded
            // properties, so reads fall back to defaultValue instead of throwing.
            try (InputStream in = new FileInputStream(file)) {
                properties.load(in);
            } catch (IOException ignored) {
            }
        }
        return properties;
    }

    public synchronized String getProperty(String key, String defaultValue) {
        return load(file()).getProperty(key, defaultValue);
    }

    public synchronized void putProperty(String key, String value) {
        File file = file();
        Properties properties = load(file);
        // A null value deletes the key, because Properties rejects null values.
        if (value == null) {
            properties.remove(key);
        } else {
            properties.setProperty(key, value);
        }
        // The new content goes to settings.properties.tmp, is synced to disk, and is then renamed
        // over the real file, so the old file stays whole until the rename. If writing or renaming
        // fails, the temp file is deleted and the change is dropped without an error.
        File tmp = new File(file.getPath() + ".tmp");
        try (FileOutputStream out = new FileOutputStream(tmp)) {
            properties.store(out, null);
            out.getFD().sync();
        } catch (IOException e) {
            tmp.delete();
            return;
        }
        if (!tmp.renameTo(file)) {
            tmp.delete();
        }
    }

    public String getString(String key, String defaultValue) {
        return getProperty(key, defaultValue);
    }

    public void putString(String key, String value) {
        putProperty(key, value);
    }
}
