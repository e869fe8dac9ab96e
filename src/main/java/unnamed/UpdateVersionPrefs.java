package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Saves the version codes the user chose to ignore in the private "update_preference" file. The
 * list is stored as the text form of a List and parsed back when read.
 */
public class UpdateVersionPrefs {
    private static final String PREF_NAME = "update_preference";

    public static void addIgnoredVersion(int version) {
        List<String> list = getIgnoredVersions();
        // A version already in the list returns early, so the preferences are not written again.
        if (!list.contains(String.valueOf(version))) {
            list.add(String.valueOf(version));
        } else {
            return;
        }
        SharedPreferences prefs = getPrefs();
        // Stores List.toString form, e.g. versions 12 and 15 become "[12, 15]".
        prefs.edit().putString("ignoreVersions", list.toString()).apply();
    }

    public static List<String> getIgnoredVersions() {
        SharedPreferences preferences = getPrefs();
        String valueString = preferences.getString("ignoreVersions", "");
        List<String> list;
        if (TextUtils.isEmpty(valueString)) {
            list = new ArrayList<>();
        } else {
            valueString = valueString.replace("[", "").replace("]", "");
            // Strips the brackets and splits on a comma plus optional spaces, so "[12, 15]" reads
            // back as "12" and "15". The list is copied so callers can add to it.
            list = new ArrayList<>(Arrays.asList(valueString.split(",\\s*")));
        }
        return list;
    }

    private static SharedPreferences getPrefs() {
        Activity activity = ActivityTracker.getInstance().getTopActivity();
        // Requires a current top activity; the preferences are resolved through it each call.
        return activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }
}
