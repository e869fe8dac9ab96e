/*
 * Builds a four-line message with the SDK level, the release, the app's target SDK and the first
 * supported ABI, and shows it in an alert with a single OK button.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Build;

/**
 * Shows the platform the app runs on in a dialog.
 */
public class SdkInformationDisplay {

    public static void show(Activity activity) {
        // A missing or finishing activity is skipped, since the dialog needs a live activity
        // window.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        String message = "Android SDK: " + Build.VERSION.SDK_INT
                + "\nRelease: " + Build.VERSION.RELEASE
                + "\nTarget SDK: " + activity.getApplicationInfo().targetSdkVersion
                + "\nABI: " + (Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        new AlertDialog.Builder(activity)
                .setTitle("SDK information")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
