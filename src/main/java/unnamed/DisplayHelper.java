/*
 * Collects screen facts from several sources. Full-screen state and status bar height come from
 * StatusBarUtils2, navigation bar sizes from the system's dimen resources, the notch from window
 * insets, and the vendor from Build fields.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Screen facts: full-screen mode, notch, navigation bar size, status bar height, vendor.
 */
public final class DisplayHelper {
    private static final List<String> CHINA_BRANDS = Arrays.asList(
            "huawei", "honor", "xiaomi", "redmi", "oppo", "vivo", "meizu", "oneplus", "realme", "zte", "lenovo", "nubia");

    private DisplayHelper() {
    }

    public static boolean isFullScreenMode(Activity activity) {
        return StatusBarUtils2.isFullScreen(activity);
    }

    public static boolean isFullScreenMode(View view) {
        Context context = view.getContext();
        // Unwraps ContextWrapper layers until an Activity appears. A view whose chain holds no
        // Activity counts as not full screen.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return context instanceof Activity && isFullScreenMode((Activity) context);
    }

    // {navigation bar height, navigation bar width} as the system declares them
    public static int[] getDisplaySize(Context context) {
        Resources res = context.getResources();
        return new int[]{dimen(res, "navigation_bar_height"), dimen(res, "navigation_bar_width")};
    }

    private static int dimen(Resources res, String name) {
        // Looks the dimen up by name in the "android" package, and a missing one gives 0. These
        // are declared sizes, whether or not a bar is visible.
        int id = res.getIdentifier(name, "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }

    public static boolean isChinaDevice() {
        // Lowercasing with Locale.ROOT keeps locale rules from changing letters, so "HUAWEI"
        // becomes "huawei" and matches. A match on either manufacturer or brand is enough.
        return CHINA_BRANDS.contains(Build.MANUFACTURER.toLowerCase(Locale.ROOT))
                || CHINA_BRANDS.contains(Build.BRAND.toLowerCase(Locale.ROOT));
    }

    public static boolean isNotch(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Cutouts need API 28. Insets are null until the decor view is attached, so calling too
        // early gives false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        return insets != null && insets.getDisplayCutout() != null;
    }

    public static int getStatusBarHeight(Activity activity) {
        return StatusBarUtils2.getStatusBarHeight(activity);
    }
}
