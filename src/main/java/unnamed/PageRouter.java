/*
 * Parses the action string as JSON and accepts only type "webview" with a non-empty param.htmlUrl,
 * which it opens through an ACTION_VIEW intent. Every rejection or exception returns false instead
 * of throwing, and true means an activity was started.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Opens a page described by an action JSON ({"type":"webview","param":{"htmlUrl":...}}):
 * a web page opens in the browser.
 */
public final class PageRouter {
    private PageRouter() {
    }

    public static boolean openPage(Context context, String action) {
        if (context == null || TextUtils.isEmpty(action)) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(action);
            if (!"webview".equals(json.optString("type"))) {
                return false;
            }
            JSONObject param = json.optJSONObject("param");
            // A missing param object and a missing htmlUrl both end as an empty url and a false
            // result.
            String url = param != null ? param.optString("htmlUrl") : "";
            if (TextUtils.isEmpty(url)) {
                return false;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK lets a non-activity context such as the application start the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking resolveActivity first returns false instead of hitting
            // ActivityNotFoundException when no app handles the URL.
            if (intent.resolveActivity(context.getPackageManager()) == null) {
                return false;
            }
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
}
