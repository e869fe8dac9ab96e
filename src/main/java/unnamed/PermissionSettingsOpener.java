/*
 * Opens a settings screen for the app's permissions. It picks the intent by an exact,
 * case-sensitive comparison of Build.MANUFACTURER with a series of decoded strings. The first
 * match either sets an explicit component or sets an action. If nothing matches, it sets an action
 * plus a package Uri for this app. Any exception along the way falls back to starting an intent
 * built from a single decoded action.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

public class PermissionSettingsOpener {

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /**
     * 打开应用的权限管理页面
     */
    public static void openPermissionSettings(Context context) {
        Intent intent = new Intent();
        try {
            // Needed so the activity can be started from a context that is not an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}) + PermissionSettingsOpener.getManufacturer());
            ComponentName cn = null;
            // Each branch calls getManufacturer again; the first equal string wins and later ones
            // are not checked.
            if (PermissionSettingsOpener.getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
            {
                cn = new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            else if (PermissionSettingsOpener.getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
            {
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (PermissionSettingsOpener.getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
            {
                // unflattenFromString returns null when the string has no '/' separator, which
                // leaves no component set.
                cn = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (PermissionSettingsOpener.getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
            {
                cn = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (PermissionSettingsOpener.getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
            {
                cn = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (PermissionSettingsOpener.getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
            {
                cn = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (PermissionSettingsOpener.getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
            {
                cn = ComponentName.unflattenFromString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else if (PermissionSettingsOpener.getManufacturer().equals(StringDecoder.decode(new byte[]{}, new byte[]{})))
            {
                cn = new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            } else {
                Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
                intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Uri.fromParts builds a scheme-plus-package URI from this app's package name,
                // with no fragment.
                intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), context.getPackageName(), null));
            }
            // cn is null on the action-only branches, so this clears any component and lets
            // Android resolve the intent by its action.
            intent.setComponent(cn);
            context.startActivity(intent);
            // Runs after startActivity returns. A throw from either call lands in the fallback
            // below.
            ActivityLauncher.launch(context,StringDecoder.decode(new byte[]{}, new byte[]{}));
        } catch (Exception e) {
            Log.e(StringDecoder.decode(new byte[]{}, new byte[]{}), e.getLocalizedMessage());
            // The fallback starts from the same context, and an exception thrown here goes up to
            // the caller.
            context.startActivity(new Intent(StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
    }
}
