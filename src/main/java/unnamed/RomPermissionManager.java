/*
 * Singleton around the activity-recognition permission. hasPermission checks it, and
 * requestPermission sends the user to this app's system settings page instead of showing the
 * runtime dialog.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.content.ContextCompat;

/**
 * The permission step counting needs on the device (activity recognition): checks it, and sends
 * the user to the app's settings page to grant it, for a result.
 */
public final class RomPermissionManager {
    private static final RomPermissionManager INSTANCE = new RomPermissionManager();

    private RomPermissionManager() {
    }

    public static RomPermissionManager getInstance() {
        return INSTANCE;
    }

    public boolean hasPermission(Context context) {
        // Before Android 10 (Q), activity recognition was not a runtime permission, so the check
        // passes there without asking.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return true;
        }
        return ContextCompat.checkSelfPermission(context, Manifest.permission.ACTIVITY_RECOGNITION)
                == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermission(Activity activity, int requestCode) {
        // The package URI opens this app's details page, where the user grants the permission. The
        // result returned under requestCode does not carry the grant, so hasPermission has to read
        // it afresh.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivityForResult(intent, requestCode);
    }
}
