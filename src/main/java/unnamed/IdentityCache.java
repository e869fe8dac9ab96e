/*
 * Looks up an identifier for a key from three sources: a content provider row, a local text file
 * and the clipboard. Provider and clipboard entries use the form key###value and yield the value
 * only on an exact key match; otherwise they yield an empty string. getOrCreateId reads key#_#id
 * lines from a file and, if none matches, falls back to the Android ID and appends it to that
 * file. It keeps the result in a process-wide static, so later calls skip both the file and the
 * lookup.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class IdentityCache {
    private static final String separator = "#_#";
    private static final String fileName = "android_id.txt";
    /**
     * Shared by every key: once set, getOrCreateId returns it whatever targetKey is passed later.
     */
    private static volatile String cachedId;

    /**
     * Reads the data column of the first row only. Any exception, including a missing provider or
     * column, is printed, and the empty result is returned.
     */
    public static String readFromProvider(Context context, String targetKey) {
        ContentResolver contentResolver = context.getContentResolver();
        Uri uri = Uri.parse("content://tool.joint");
        uri = Uri.withAppendedPath(uri, "");
        String result = "";
        Cursor cursor = null;
        try {
            cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String rawData = cursor.getString(cursor.getColumnIndexOrThrow("data"));
                // Exactly two parts are required, so a value that itself contains ### is rejected;
                // for example, "appA###123" with targetKey appA gives 123.
                String[] parts = rawData.split("###");
                if (parts != null && parts.length == 2 && !TextUtils.isEmpty(parts[0]) && parts[0].equals(targetKey)) {
                    result = parts[1];
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    public static String getOrCreateId(Context context, String targetKey) {
        // Double-checked locking on the volatile field, so concurrent first calls read the file at
        // most once per successful lookup.
        if (cachedId == null) {
            synchronized (IdentityCache.class) {
                if (cachedId == null) {
                    // The file stores lines of the form key#_#id
                    String expectedPrefix = targetKey + separator;
                    String content = FileStore.readText(context, fileName);
                    // targetKey is inserted into the pattern as regex syntax, not as a literal.
                    // Because .* stops at a line end, the match is the rest of that one line.
                    Matcher matcher = Pattern.compile("(" + expectedPrefix + ".*)").matcher(content);
                    if (matcher.find()) {
                        String matchedLine = matcher.group();
                        if (!TextUtils.isEmpty(matchedLine)) {
                            // Example: the line "k#_#abc" splits into [k, abc], and abc is cached;
                            // any segments after the second are ignored.
                            String[] parts = matchedLine.replace("\n", "").split(separator);
                            if (parts.length >= 2) {
                                cachedId = parts[1];
                            }
                        }
                    }
                    // Runs when no line matched or the stored id was empty, and writes to the file
                    // only a non-empty Android ID. If the Android ID is empty, the empty value
                    // stays cached and later calls return it without retrying. If it is null, the
                    // cache stays unset and the next call tries again.
                    if (TextUtils.isEmpty(cachedId)) {
                        cachedId = NetworkUtil.getAndroidId(context);
                        if (!TextUtils.isEmpty(cachedId)) {
                            FileStore.appendLine(context, fileName, targetKey + separator + cachedId, "\n");
                        }
                    }
                }
            }
        }

        return cachedId;
    }


    /**
     * Reads only the first item of the primary clip. It returns empty at each missing step: no
     * service, no clip, no items, no text, not exactly two ###-separated parts, or a different
     * key.
     */
    public static String readFromClipboard(Context context, String targetKey) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);

        if (clipboardManager == null || !clipboardManager.hasPrimaryClip()) {
            return "";
        }

        ClipData clipData = clipboardManager.getPrimaryClip();

        if (clipData == null || clipData.getItemCount() <= 0) {
            return "";
        }

        CharSequence text = clipData.getItemAt(0).getText();

        if (text == null) {
            return "";
        }

        String[] splitArray = text.toString().split("###");

        if (splitArray == null || splitArray.length != 2) {
            return "";
        }

        String key = splitArray[0];
        String value = splitArray[1];

        if (!TextUtils.isEmpty(key) && key.equals(targetKey)) {
            return value;
        } else {
            return "";
        }
    }

}
