/*
 * File helpers that empty or remove a directory tree and copy one stream into another, closing
 * both streams at the end.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils3 {

    /**
     * 删除文件夹
     *
     * @param filePath       文件夹路径
     * @param deleteDirToo   是否删除文件夹
     */
    public static void deleteRecursively(String filePath, boolean deleteDirToo) {
        if (TextUtils.isEmpty(filePath)) {
            return;
        }
        File root = new File(filePath);
        boolean isDeleted = root.exists();
        if (!isDeleted) return;
        // listFiles gives null for a plain file, so a file path is removed only when deleteDirToo
        // is set.
        File[] files = root.listFiles();
        if (files != null) {
            for (File file : files) {
                if (file.isDirectory()) {
                    // Subdirectories get the same flag, so with false the empty folder tree is
                    // left behind.
                    deleteRecursively(file.getAbsolutePath(), deleteDirToo);
                } else {
                    file.delete();
                }
            }
        }
        if (deleteDirToo) {
            root.delete();
        }
    }

    /**
     * Copies in 512-byte chunks until read returns -1.
     */
    public static void copyStream(InputStream is, OutputStream os) throws IOException{
        byte[] buf = new byte[512];
        int len;
        while ((len = is.read(buf)) != -1) {
            os.write(buf, 0, len);
        }
        // Both streams are closed only after the loop ends normally; an IOException leaves before
        // these calls.
        is.close();
        os.close();
    }

}
