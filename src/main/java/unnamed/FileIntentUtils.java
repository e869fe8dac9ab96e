/*
 * Static helpers that put a file into an Intent for other apps. On API 24 (N) and above they use a
 * FileProvider content Uri and add read permission, plus write permission when asked. Below that
 * they use a plain file Uri. createFileIfAbsent makes the file and any missing parent folders
 * before it is shared.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 要获取文件的Uri
 */
public class FileIntentUtils {

    private FileIntentUtils() {
    }

    /**
     * 设置intent的data和Type属性
     */
    public static void setFileDataAndType(Context context,
                                          Intent intent, String type, File file, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= 24) {
            //通过FileProvider获取content Uri
            Uri fileUri = getFileUri(context, file);
            intent.setDataAndType(fileUri, type);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        } else {
            intent.setDataAndType(Uri.fromFile(file), type);
        }
    }

    /**
     * The authority is the package name plus a decoded suffix. It must match the authority of the
     * FileProvider declared in the manifest, or getUriForFile throws IllegalArgumentException.
     */
    public static Uri getFileUri(Context context, File file) {
        return FileProvider.getUriForFile(context,
                context.getPackageName() + StringDecoder.decode(new byte[]{},
                        new byte[]{}),
                file);
    }

    /**
     * Creation errors are only printed, so the File returned may still not exist. Callers should
     * check exists() if that matters.
     */
    public static File createFileIfAbsent(String path, String fileName) {
        File file = new File(
                path + File.separator + fileName);
        if (!file.exists()) {
            try {
                File parentFile = file.getParentFile();
                if (parentFile != null && !parentFile.exists()) {
                    parentFile.mkdirs();
                }
                file.createNewFile();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return file;
    }

    /**
     * The caller supplies the Uri. Grant flags are added only on API 24 and up, and data and type
     * are set on every version.
     */
    public static void setUriDataAndType(Intent intent, String type, Uri data, boolean writeAble) {
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
        intent.setDataAndType(data, type);
    }

    public static Uri getFileUriCompat(Context context, File file) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileIntentUtils.getFileUri(context, file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * Flags alone, for callers that set the data themselves, for example with a Uri from
     * getFileUriCompat.
     */
    public static void addGrantFlags(Intent intent, boolean writeAble){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            if (writeAble) {
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            }
        }
    }
}
