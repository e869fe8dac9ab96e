/*
 * Static helpers for local file work on Android: appending timestamped log lines, reading a text
 * file whole, finding a cache directory, deleting and sizing file trees, and saving bitmaps either
 * to a plain file or into the shared image gallery. writeLog feeds appendToFile, deleteDirectory
 * recurses through itself and deleteFile, and getFileSize delegates to getFileSizeFiltered, which
 * calls back into getFileSize for each child. No fields are kept, and most failures are logged or
 * printed and then swallowed rather than thrown, so callers get no exception.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ToastUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;

public class FileUtils4 {
    /**
     * Returns the text after the last decoded separator; null only when the split yields no
     * elements, since String.split never returns null.
     */
    public static String getFileName(String filePath) {
        String[] arr = filePath.split(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (arr != null && arr.length > 0) {
            return arr[arr.length - 1];
        }
        return null;
    }

    /**
     * Appends log plus one line terminator to the named file; errors are logged rather than
     * thrown, so a failed write leaves the caller unaware.
     */
    public static void appendToFile(String fileName, String log) {
        File file = new File(fileName);
        if (!file.exists()) {
            try {
                // 在指定的文件夹中创建文件
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        BufferedWriter bw = null;
        try {
            // The true flag opens the stream in append mode; without it each call would overwrite
            // earlier entries.
            bw = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true)));
            bw.write(log, 0, log.length());
            bw.newLine();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        } finally {
            // Closing in finally flushes the buffered text; skipping it would lose the line just
            // written.
            if (bw != null) {
                try {
                    bw.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            }
        }
    }

    /**
     * Prefixes the entry with the current date string and one space, so writeLog(p, "start")
     * appends "<date> start" as a single line.
     */
    public static void writeLog(String path, String log) {
        String nowDateStr = DateUtils2.currentDate();
        appendToFile(path, nowDateStr + " " + log);
    }

    /**
     * Prefers the app's external cache directory when external storage is in the decoded state or
     * not removable, then falls back to the internal cache; returns null when neither directory
     * exists.
     */
    public static String getDiskCachePath(Context context) {
        String cachePath = null;
        if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable()) {
            File externalCacheDir = context.getExternalCacheDir();
            if (externalCacheDir != null && externalCacheDir.exists()) {
                cachePath = externalCacheDir.getPath();
            }
        }
        if (cachePath == null) {
            File internalCacheDir = context.getCacheDir();
            if (internalCacheDir != null && internalCacheDir.exists()) {
                cachePath = internalCacheDir.getPath();
            }
        }
        return cachePath;
    }

    /**
     * Returns the whole file with each line followed by "\n", so lines "a" and "b" become "a\nb\n"
     * even without a trailing newline; a directory yields "", and a read error yields whatever was
     * read before it.
     */
    public static String readFile(String filePath) {
        InputStream input = null;
        String result = "";
        String line;
        File file = new File(filePath);
        if (file.isDirectory()) {
            return result;
        } else {
            try {
                input = new FileInputStream(file);
                InputStreamReader streamReader = new InputStreamReader(input);
                BufferedReader bufferedReader = new BufferedReader(streamReader);
                while ((line = bufferedReader.readLine()) != null) {
                    result += line + "\n";
                }
            } catch (Exception e) {
                Log.d(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getMessage());
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            return result;
        }
    }

    /**
     * 删除文件夹以及目录下的文件
     *
     * @param filePath 被删除目录的文件路径
     * @return 目录删除成功返回true，否则返回false
     */
    public static boolean deleteDirectory(String filePath) {
        // Starts true so an empty directory skips the loop and is still deleted itself.
        boolean isDeleted = true;
        // 如果filePath不以文件分隔符结尾，自动添加文件分隔符
        if (!filePath.endsWith(File.separator)) {
            filePath = filePath + File.separator;
        }
        File dirFile = new File(filePath);
        // A missing path or a plain file returns false without deleting anything.
        if (!dirFile.exists() || !dirFile.isDirectory()) {
            return false;
        }
        // listFiles returns null on an I/O error; then no children are removed and the final
        // delete of a non-empty directory fails.
        File[] files = dirFile.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                // 删除子文件
                if (files[i].isFile()) {
                    isDeleted = deleteFile(files[i].getAbsolutePath());
                    if (!isDeleted) {
                        // Stops at the first child that cannot be deleted, leaving later entries
                        // in place and the directory itself undeleted.
                        break;
                    }
                } else {
                    // 删除子目录
                    isDeleted = deleteDirectory(files[i].getAbsolutePath());
                    if (!isDeleted) {
                        break;
                    }
                }
            }
        }

        if (!isDeleted) {
            return false;
        } else if (dirFile.delete()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 返回File对象文件或目录占用的存储空间,单位为byte
     *
     */
    public static long getFileSize(File path) {
        // Unfiltered total size in bytes; a null or missing path gives 0.
        return getFileSizeFiltered(path, null);
    }

    /**
     * Creates the directory chain if missing, then an empty child file with the decoded name
     * inside it; a failure to create the child is printed and ignored.
     */
    public static void createDirAndChildFile(String path) {
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File childFile = new File(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!childFile.exists()) {
            try {
                childFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 删除文件
     *
     * @param filePath 文件路径
     * @return 文件删除成功返回true，否则返回false
     */
    public static boolean deleteFile(String filePath) {
        // Returns false for null, blank or nonexistent paths, otherwise the result of File.delete.
        boolean isdelete = false;
        if (filePath != null && !"".equals(filePath.trim())) {
            File file = new File(filePath);
            if (file.exists()) {
                isdelete = file.delete();
            }
        }
        return isdelete;
    }

    /**
     * 返回File对象文件或目录占用的存储空间,单位为byte
     *
     */
    public static long getFileSizeFiltered(File path, FilenameFilter filter) {
        // Sums file lengths recursively. The filter applies only to the direct entries of path,
        // since each child is measured through getFileSize with no filter. Example: a directory
        // holding a 10-byte file and a subdirectory with one 5-byte file totals 15.
        long totalSize = 0L;
        if (path != null && path.exists()) {
            if (path.isDirectory()) {
                File[] files = path.listFiles(filter);
                if (files != null) {
                    for (File f : files) {
                        totalSize += getFileSize(f);
                    }
                }
            } else {
                totalSize = path.length();
            }
        }
        return totalSize;
    }

    public static void saveImageToGallery(Context context, Bitmap bmp, boolean isShowTips, String appName, Bitmap.CompressFormat format) {
        // Needs the decoded permission; without it only a short toast appears. On Android 10 (Q)
        // and later the image goes through MediaStore with a display name built from appName and
        // the format's extension, a MIME type and a relative path under Pictures; older versions
        // write a file directly and then register it. isShowTips only gates the success message on
        // the older branch.
        if (PermissionUtils.isGranted(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ContentResolver resolver = AppHelper.getApplication().getContentResolver();
                ContentValues values = new ContentValues();
                String ext;
                if (format == Bitmap.CompressFormat.PNG) {
                    ext = StringDecoder.decode(new byte[]{}, new byte[]{});
                } else {
                    ext = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appName + StringDecoder.decode(new byte[]{}, new byte[]{}) + ext);
                values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + ext);
                values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), appName);
                values.put(StringDecoder.decode(new byte[]{}, new byte[]{}), Environment.DIRECTORY_PICTURES);
                // insert returns the new row's Uri, or null when the row cannot be created, which
                // leads to the second message below.
                Uri url = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                if (url != null) {
                    try (OutputStream outputStream = resolver.openOutputStream(url)) {
                        if (outputStream != null) {
                            // Quality 100 is the highest setting; PNG ignores it because it is
                            // lossless.
                            bmp.compress(format, 100, outputStream);
                            ActivityLauncher.showMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        }
                    } catch (IOException ignored) {
                    }
                } else {
                    ActivityLauncher.showMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            } else {
                // Default path under the external storage root; the brand checks below replace it
                // for two brands matched by decoded names.
                String fileName = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, new byte[]{}) + appName + StringDecoder.decode(new byte[]{}, new byte[]{});
                String BRAND = Build.BRAND;
                if (BRAND.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    fileName = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, new byte[]{}) + appName + StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                if (BRAND.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    fileName = Environment.getExternalStorageDirectory().getPath() + StringDecoder.decode(new byte[]{}, new byte[]{}) + appName + StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                // Parent directory and empty file are created first; errors here are only printed,
                // and the FileOutputStream below may still create the file.
                File file = new File(fileName);
                try {
                    File parent = file.getParentFile();
                    if (!parent.exists()) {
                        parent.mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // If the stream cannot be opened, the FileNotFoundException handler skips the
                    // message, the gallery row and the broadcast.
                    FileOutputStream fos = new FileOutputStream(file);
                    boolean isSuccess = bmp.compress(format, 100, fos);
                    try {
                        fos.flush();
                        fos.close();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    if (isSuccess && isShowTips) {
                        ActivityLauncher.showMessage(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    //保存图片后发送广播通知更新数据库
                    try {
                        // Registers the saved path in MediaStore so gallery apps can list it; a
                        // failing insert is printed and does not stop the broadcast.
                        ContentValues contentValues = new ContentValues();
                        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), file.getAbsolutePath());
                        contentValues.put(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Broadcasts the decoded action with the file's Uri so receivers can pick up
                    // the new image.
                    context.sendBroadcast(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.fromFile(new File(file.getPath()))));
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else {
            ToastUtils.showShort(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * 将bitmap保存到文件
     *
     * @param file   文件路径
     */
    public static void saveBitmapToFile(Bitmap bitmap, String file, Bitmap.CompressFormat format) {
        {
            // Creates missing parent directories and the file, then writes the bitmap at quality
            // 100; every exception is printed and swallowed, and the finally block flushes and
            // closes the stream only when it was opened.
            FileOutputStream out = null;
            try {
                File f = new File(file);
                if (!f.exists()) {
                    try {
                        File parent = f.getParentFile();
                        if (parent != null && !parent.exists()) {
                            parent.mkdirs();
                        }
                        f.createNewFile();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                out = new FileOutputStream(file);
                bitmap.compress(format, 100, out);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
