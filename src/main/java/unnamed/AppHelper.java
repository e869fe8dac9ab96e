/*
 * Keeps the Application passed to init in a static field and offers small app-wide helpers built
 * on it: device id, channel, phone-state and overlay permission checks, and a plain OK dialog.
 * Helpers that read the stored Application return null or false until init has run.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

/**
 * Holds the running Application (set by the Application class at start) and small app-wide helpers.
 */
public final class AppHelper {
    private static Application application;

    private AppHelper() {
    }

    public static void init(Application app) {
        // Must run before any getter; a later call replaces the stored Application.
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    /** Device id used as the unique id of this install. */
    public static String getUniqueId() {
        // Passes the stored Application straight through, so before init the lookup receives null.
        return DeviceInfo.getDeviceId(application);
    }

    /** Install channel of the app. */
    public static String getChannelId() {
        return AppInfo.CHANNEL;
    }

    /** Whether the phone-state permission (one of the start's mandatory permissions) is granted. */
    public static boolean hasPermission(Context context) {
        if (context == null) {
            return false;
        }
        // Below API 23 permissions are granted at install time, so the check passes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Only READ_PHONE_STATE is checked; other start-up permissions are not covered here.
        return context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    /** Whether the app may draw pop-up windows over other apps. */
    public static boolean isPopupPermissionGranted() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        // Uses the stored Application, not a caller context, so on API 23 and up it is false
        // before init.
        return application != null && Settings.canDrawOverlays(application);
    }

    public static void showAlertDialog(Activity activity, String message, boolean cancelable) {
        // Showing a dialog on a finishing activity can fail because its window is going away, so
        // the dialog is skipped.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Only the OK button dismisses the dialog besides back or an outside tap, and those two
        // close it only when cancelable is true.
        new AlertDialog.Builder(activity)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
