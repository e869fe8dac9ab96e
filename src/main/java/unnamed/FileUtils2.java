/*
 * Static file helpers that report I/O failure by printing the stack trace and returning false,
 * null or partial text instead of throwing. Writers call ensureFile first so parent folders and
 * the target exist, and every stream is released through closeQuietly in a finally block. The text
 * readers join lines with no separators, so "a\nb" comes back as "ab".
 */
package unnamed;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.GZIPInputStream;

public class FileUtils2 {
    /**
     * Contents are cleared first because File.delete does not remove a directory that still has
     * entries; nothing is returned, so callers cannot tell whether it worked.
     */
    public static void deleteRecursive(final String filePath) {
        try {
            clearDirectory(filePath);
            new File(filePath).delete();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Returns false when the path is missing or not a directory. Files are deleted and
     * subdirectories are emptied and removed, but true comes back only if a subdirectory was seen:
     * a folder holding just two files returns false even though both were deleted.
     */
    public static boolean clearDirectory(String directoryPath) {
        File directory = new File(directoryPath);
        if (!directory.exists()) {
            return false;
        }
        if (!directory.isDirectory()) {
            return false;
        }
        String[] fileList = directory.list();
        boolean isOperate = false;
        for (String fileName : fileList) {
            File file;
            // Avoids a doubled separator: "/a/" + "b" and "/a" + "/" + "b" both give "/a/b".
            if (directoryPath.endsWith(File.separator)) {
                file = new File(directoryPath + fileName);
            } else {
                file = new File(directoryPath + File.separator + fileName);
            }
            if (file.isFile()) {
                file.delete();
            }
            if (file.isDirectory()) {
                // Each subdirectory is cleared here and then passed to deleteRecursive, which
                // clears it again and deletes it.
                clearDirectory(directoryPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName);
                deleteRecursive(directoryPath + StringDecoder.decode(new byte[]{}, new byte[]{}) + fileName);
                isOperate = true;
            }
        }
        return isOperate;
    }

    /**
     * Returns false without touching disk for a null or recycled bitmap, an empty path or a null
     * format; otherwise the result is what compress reports, at quality 100.
     */
    public static boolean saveBitmap(Bitmap bmp, String path, Bitmap.CompressFormat format) {
        boolean ret = false;
        if (bmp == null || bmp.isRecycled() || TextUtils.isEmpty(path) || format == null) {
            return ret;
        }
        FileOutputStream os = null;
        try {
            ensureFile(path);
            os = new FileOutputStream(path);
            ret = bmp.compress(format, 100, os);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(os);
        }
        return ret;
    }

    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * bq must be non-null. The first two bytes are compared with the gzip magic number: for {0x1F,
     * 0x8B, ...}, 0x1F << 8 gives 0x1F00, 0x8B & 0xFF gives 0x8B, and OR gives 0x1F8B, so the data
     * is read through GZIPInputStream. An array shorter than 2 bytes leaves the header zero and is
     * read as plain text.
     */
    public static String readTextMaybeGzip(byte[] bq) {
        byte[] header = new byte[2];
        if (bq.length > 1) {
            header[0] = bq[0];
            header[1] = bq[1];
        }
        boolean flag = (header[0] << 8 | header[1] & 0xFF) == 0x1F8B;
        InputStream is = null;
        StringBuilder sb = new StringBuilder();
        try {
            InputStream in = new ByteArrayInputStream(bq);
            if (flag) {
                is = new GZIPInputStream(in);
            } else {
                is = in;
            }

            // Lines are read through a 1000-char buffer; on an exception the text read so far is
            // still returned.
            BufferedReader br = new BufferedReader(new InputStreamReader(is, StringDecoder.decode(new byte[]{}, new byte[]{})), 1000);
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            FileUtils2.closeQuietly(is);
        }
        return sb.toString();
    }

    /**
     * Returns null for an empty path or a missing file; otherwise the bytes are decoded with the
     * platform default charset, since the reader is given none.
     */
    public static String readFileText(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File sampleFile = new File(path);
        if (!sampleFile.exists()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        InputStreamReader InputStreamReader = null;
        BufferedReader br = null;
        try {
            InputStreamReader = new InputStreamReader(new FileInputStream(sampleFile));
            br = new BufferedReader(InputStreamReader);
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(InputStreamReader);
            closeQuietly(br);
        }
        return sb.toString();
    }

    /**
     * Makes the parent folders and an empty file when they are missing and returns the File; an
     * empty path or any exception gives null.
     */
    public static File ensureFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        try {
            File result = new File(path);
            File folder = result.getParentFile();
            if (!folder.exists()) {
                folder.mkdirs();
            }
            if (!result.exists()) {
                result.createNewFile();
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for a null context or empty path; an asset that cannot be opened prints the
     * error and returns an empty string.
     */
    public static String readAssetText(Context context, String path) {
        if (context != null && !TextUtils.isEmpty(path)) {
            StringBuilder sb = new StringBuilder();
            InputStreamReader InputStreamReader = null;
            BufferedReader br = null;
            try {
                AssetManager manager = context.getResources().getAssets();
                InputStream is = manager.open(path);
                InputStreamReader = new InputStreamReader(is);
                br = new BufferedReader(InputStreamReader);
                String line;
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                closeQuietly(InputStreamReader);
                closeQuietly(br);
            }
            return sb.toString();
        }
        return null;
    }

    /**
     * Empty content is refused, so this cannot truncate a file to nothing. append chooses between
     * adding to the end and replacing the file, and true means the write call returned without an
     * exception.
     */
    public static boolean writeText(String path, String content, boolean append) {
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(content)) {
            return false;
        }
        FileWriter Writer = null;
        boolean ret = false;
        try {
            ensureFile(path);
            Writer = new FileWriter(path, append);
            Writer.write(content);
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(Writer);
        }
        return ret;
    }

    /**
     * Only null is refused, so an empty array with append false leaves the file truncated to zero
     * bytes and still returns true.
     */
    public static boolean writeBytes(byte[] bytes, String path, boolean append) {
        if (bytes == null || TextUtils.isEmpty(path)) {
            return false;
        }
        FileOutputStream out = null;
        boolean ret = false;
        try {
            File file = ensureFile(path);
            out = new FileOutputStream(file, append);
            out.write(bytes);
            out.flush();
            ret = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(out);
        }
        return ret;
    }
}
