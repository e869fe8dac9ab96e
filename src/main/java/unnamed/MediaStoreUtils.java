/*
 * Looks up, inserts and deletes rows in the shared Downloads and Images collections through the
 * application's ContentResolver. Each find method queries its collection and turns the first row's
 * id into a content URI. The find-or-insert methods call their find method first and insert a new
 * row only when it returns null. Column names and the selection text come from StringDecoder
 * calls.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.annotation.RequiresApi;

/**
 * MediaStore.Downloads exists only from Android 10 (API 29), so every method here needs that
 * level.
 */
@RequiresApi(api = 29)
public class MediaStoreUtils {

    /**
     * Both are the external-volume collection URIs; returned URIs are these with a row id
     * appended.
     */
    private static final Uri DOWNLOADS_URI = MediaStore.Downloads.EXTERNAL_CONTENT_URI;
    private static final Uri IMAGES_URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    // 查找是否存在已保存的 Download 文件
    public static Uri findDownloadUri(String fileName) {
        Context appContext = AppHelper.getApplication();
        ContentResolver resolver = appContext.getContentResolver();
        String[] projection = new String[]{};
        String selection = StringDecoder.decode(new byte[]{},new byte[]{});
        String[] selectionArgs = new String[]{};

        // The query has an empty projection, a selection from StringDecoder and no selection
        // arguments. The sort order is null, so the provider's default order decides which row
        // comes first.
        Cursor cursor = resolver.query(DOWNLOADS_URI, projection, selection, selectionArgs, null);
        // Only the first row is used. A null cursor or an empty result falls through to return
        // null.
        if (cursor != null && cursor.moveToFirst()) {
            // Column 0 is read as the row id and appended to the collection URI, for example id 42
            // gives DOWNLOADS_URI/42.
            long index = cursor.getLong(0);
            Uri fileUri = ContentUris.withAppendedId(DOWNLOADS_URI, index);
            StringDecoder.decode(new byte[]{},new byte[]{});
            String logMessage = StringDecoder.decode(new byte[]{},new byte[]{}) + fileUri;
            // The cursor is closed before the URI is returned, so callers never hold it open.
            if (cursor != null) {
                cursor.close();
            }
            return fileUri;
        }

        // The cursor is also closed on the no-match path; a null cursor from the resolver is
        // skipped.
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    // 插入 Download 文件
    public static Uri findOrInsertDownload(String fileName, String mimeType, String relativePath, String fileName2) {
        Context appContext = AppHelper.getApplication();
        ContentResolver resolver = appContext.getContentResolver();

        // 尝试查找已存在的文件
        Uri existingFileUri = findDownloadUri(fileName);
        // An existing row is returned untouched, so mimeType, relativePath and fileName2 are not
        // written when a match is found.
        if (existingFileUri != null) {
            return existingFileUri;
        }

        // 如果不存在，则插入新文件
        ContentValues values = new ContentValues();
        // The four column keys come from StringDecoder, and the values are the caller's arguments
        // in order.
        values.put(StringDecoder.decode(new byte[]{},new byte[]{}), fileName);
        values.put(StringDecoder.decode(new byte[]{},new byte[]{}), mimeType);
        values.put(StringDecoder.decode(new byte[]{},new byte[]{}), relativePath);
        values.put(StringDecoder.decode(new byte[]{},new byte[]{}), fileName2);
        // The resolver returns the new row's URI, or null if the provider rejects the insert.
        return resolver.insert(DOWNLOADS_URI, values);
    }

    // 查找是否存在已保存的图像文件
    public static Uri findImageUri(String fileName) {
        Context appContext = AppHelper.getApplication();
        ContentResolver resolver = appContext.getContentResolver();
        String[] projection = new String[] {};
        String selection = StringDecoder.decode(new byte[]{},new byte[]{});
        String[] selectionArgs = new String[] {};

        // Same query shape as findDownloadUri, but against the Images collection.
        Cursor cursor = resolver.query(IMAGES_URI, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            long index = cursor.getLong(0);
            Uri fileUri = ContentUris.withAppendedId(IMAGES_URI, index);
            StringDecoder.decode(new byte[]{},new byte[]{});
            String logMessage = StringDecoder.decode(new byte[]{},new byte[]{}) + fileUri;
            if (cursor != null) {
                cursor.close();
            }
            return fileUri;
        }

        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    // 插入图像文件
    public static Uri findOrInsertImage(String fileName, String mimeType, String relativePath) {
        Context appContext = AppHelper.getApplication();
        ContentResolver resolver = appContext.getContentResolver();

        // 尝试查找已存在的文件
        Uri existingFileUri = findImageUri(fileName);
        if (existingFileUri != null) {
            return existingFileUri;
        }

        // 如果不存在，则插入新文件
        ContentValues values = new ContentValues();
        values.put(StringDecoder.decode(new byte[]{},new byte[]{}), fileName);
        values.put(StringDecoder.decode(new byte[]{},new byte[]{}), mimeType);
        values.put(StringDecoder.decode(new byte[]{},new byte[]{}), relativePath);
        // Unlike the download insert, the fourth value is a StringDecoder result rather than a
        // parameter.
        values.put(StringDecoder.decode(new byte[]{},new byte[]{}), StringDecoder.decode(new byte[]{},new byte[]{}));
        return resolver.insert(IMAGES_URI, values);
    }

    /**
     * Deletes only the row that findDownloadUri finds; when none is found, nothing happens. No
     * where clause is passed because the URI already names a single row.
     */
    public static void deleteDownload(String filename) {
        Context appContext = AppHelper.getApplication();
        ContentResolver resolver = appContext.getContentResolver();
        Uri uri = findDownloadUri(filename);
        if (uri != null) {
            resolver.delete(uri, null, null);
        }
    }
}
