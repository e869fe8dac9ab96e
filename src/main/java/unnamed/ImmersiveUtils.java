/*
 * Window helpers for edge-to-edge layouts. applyImmersive first lets content extend into
 * short-edge display cutouts on API 28 and above, then applies a layout-flag fix that runs only on
 * API 26–27. That fix also requires the device brand and a value from a reflective static string
 * lookup to match. The status bar height is measured once and cached in a static field shared by
 * every caller.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

public class ImmersiveUtils {

    public static void setFullScreenLayout(Activity activity) {
        applyBrandWindowFlags(activity.getWindow());
    }

    public static void setShortEdgeCutout(Window window) {
        if (Build.VERSION.SDK_INT >= 28) {
            WindowManager.LayoutParams params = window.getAttributes();
            // 1 is the short-edges cutout mode, so the window may draw into the cutout area along
            // the short screen edges.
            params.layoutInDisplayCutoutMode = 1;
            window.setAttributes(params);
        }
    }

    public static boolean isNotchScreen(Activity activity) {
        return DisplayHelper.isNotch(activity);
    }

    /**
     * -1 means not yet measured. The first non-null activity passed to getStatusBarHeight fills
     * it, and later calls reuse that value for any activity.
     */
    private static int statusBarHeight = -1;

    public static final int FLAG_FULLSCREEN = 1024;
    public static final int FLAG_LAYOUT_FULLSCREEN = 512;
    public static final int FLAG_LAYOUT_STABLE = 256;

    public static void applyImmersive(Activity activity) {
        applyShortEdgeCutout(activity);
        setFullScreenLayout(activity);
    }

    public static void applyShortEdgeCutout(Activity activity) {
        setShortEdgeCutout(activity.getWindow());
    }

    public static void applyBrandWindowFix(Window window) {
        applyBrandWindowFlags(window);
    }

    /**
     * Calls a static (String, String) method located by reflection and returns its result. Any
     * failure in the lookup or the call prints the trace and yields the fallback.
     */
    private static String invokeStaticString(String key, String fallback) {
        try {
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            java.lang.reflect.Method method = clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    String.class, String.class);
            return (String) method.invoke(clazz, key, fallback);
        } catch (Exception e) {
            e.printStackTrace();
            return fallback;
        }
    }

    public static void applyBrandWindowFlags(Window window) {
        int sdkInt = Build.VERSION.SDK_INT;
        // Each check returns early, so the flags are set only when the SDK level, the brand and
        // the looked-up value all match.
        if (sdkInt != 26 && sdkInt != 27) {
            return;
        }
        if (!Build.BRAND.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        String flags = invokeStaticString(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!flags.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            return;
        }
        try {
            java.lang.reflect.Method method = Window.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class);
            // 512 | 256 is FLAG_LAYOUT_FULLSCREEN combined with FLAG_LAYOUT_STABLE from this
            // class, giving 768.
            method.invoke(window, 512 | 256);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getStatusBarHeight(Activity activity) {
        // A null activity returns 0 without filling the cache.
        if (activity == null) {
            return 0;
        }
        if (statusBarHeight == -1) {
            statusBarHeight = DisplayHelper.getStatusBarHeight(activity);
        }
        return statusBarHeight;
    }
}
