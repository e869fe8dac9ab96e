package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Guides of the widget settings page: to the home screen, where the widget is added by hand, and to
 * the app's system settings, where it may be let run in the background so the widget keeps updating.
 */
public final class DeskGuideRouter {

    private DeskGuideRouter() {
    }

    public static void launchHomeRoute() {
        Context context = AppHelper.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void launchFallbackRoute() {
        Context context = AppHelper.getApplication();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
