/*
 * Static helpers that start activities without letting failures escape. Each start catches any
 * exception, prints the stack trace and returns false, so true only means the start call returned
 * normally. The URI helpers build an intent whose action comes from StringDecoder (for openUri, a
 * prefix of the URI does too), add FLAG_ACTIVITY_NEW_TASK and go through startActivitySafely.
 * openWithFallback chains two such attempts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import java.net.URLEncoder;

public class IntentUtils {

    public static boolean openUriSafely(Context context, String url) {
        // A null context or a null or empty url returns false before anything is parsed.
        if (context == null || TextUtils.isEmpty(url)) {
            return false;
        }
        Uri uri = Uri.parse(url);
        if (uri != null) {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uri);
            // Needed so that a non-Activity context can start the intent.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            return startActivitySafely(context, intent);
        }
        return false;
    }

    public static boolean launchPackage(Context context, String packageName) {
        try {
            PackageManager packageManager = context.getPackageManager();
            // getLaunchIntentForPackage returns null when the package has no launch activity. The
            // result is passed on unchecked, and any exception from the start is caught and gives
            // false.
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A missing target activity, or any other exception from startActivity, ends in false instead
     * of propagating.
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Like startActivitySafely, but the result comes back to the activity's onActivityResult under
     * requestCode.
     */
    public static boolean startActivityForResultSafely(Activity activity, Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    // Decodes a string and discards the result
    public static void preloadString() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    // Decodes a string and discards the result
    public static void preloadOtherString() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    public static boolean openUri(Context context, String uri) {
        if (context == null || TextUtils.isEmpty(uri)) {
            return false;
        }
        // The uri argument is appended to a decoded prefix before parsing, so callers pass only
        // the part that follows it.
        Uri uriObj = Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + uri);
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), uriObj);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return startActivitySafely(context, intent);
    }

    // Opens a fixed address; falls back to openUri when that fails
    public static void openWithFallback(Context context) {
        String address = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The fallback runs only when the first start throws; the result of the second attempt is
        // not returned.
        if (!startActivitySafely(context,
                new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), Uri.parse(address)))) {
            openUri(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    // The formatted result is discarded
    public static void formatEncodedParams(String text, String param, boolean first, boolean second,
                                           boolean third, boolean fourth, boolean fifth) {
        String template = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Failures from URL encoding with the decoded charset name, or from String.format, are
        // swallowed.
        try {
            String.format(template,
                    URLEncoder.encode(text, StringDecoder.decode(new byte[]{}, new byte[]{})),
                    param, Boolean.valueOf(first), Boolean.valueOf(second),
                    Boolean.valueOf(third), Boolean.valueOf(fourth), Boolean.valueOf(fifth));
        } catch (Exception ignored) {
        }
    }
}
