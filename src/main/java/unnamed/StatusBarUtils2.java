/*
 * Controls status bar appearance: background color and translucency, dark status bar content,
 * extension into the display cutout, and the status bar height. Dark content is applied by one of
 * three routes: two reflective vendor routes and the standard light-status-bar flag.
 * setStatusBarDarkMode probes them in order and stores the first that succeeds in sDarkModeType,
 * which later calls to it and to isDarkModeEnabled reuse. sStatusBarHeight and sCutoutFlag cache
 * looked-up values in static fields, and sCustomDensity changes the fallback height.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class StatusBarUtils2 {

    /**
     * Route identifiers kept in sDarkModeType; MODE_DEFAULT means no route has been chosen yet.
     */
    private static final int MODE_DEFAULT = 0;
    private static final int MODE_MIUI = 1;
    private static final int MODE_FLYME = 2;
    private static final int MODE_MARSHMALLOW = 3;

    /**
     * -1 means unset. initStatusBarHeight reads sCustomDensity; this class only stores
     * sCustomFontScale.
     */
    public static float sCustomDensity = -1;
    public static float sCustomFontScale = -1;

    /**
     * Stays null until a matching int field is found, so failed lookups are retried on every call.
     */
    private static Integer sCutoutFlag;
    /**
     * -1 marks the height as not yet computed; getStatusBarHeight runs initStatusBarHeight only
     * while it holds -1.
     */
    private static int sStatusBarHeight = -1;
    private static int sDarkModeType = MODE_DEFAULT;

    private static final int DEFAULT_STATUS_BAR_DP = 25;

    /**
     * Takes effect only when the view already reports a cutout in its root window insets.
     */
    public static void extendIntoDisplayCutout(Window window, View view) {
        applyDisplayCutoutMode(window, view);
    }

    /**
     * Reapplies the chosen route with dark enabled; MODE_DEFAULT returns false without touching
     * the window.
     */
    private static boolean setDarkModeByType(Activity activity, int useMode) {
        switch (useMode) {
            case MODE_MIUI:
                return setMiuiDarkMode(activity.getWindow(), true);
            case MODE_FLYME:
                return setFlymeDarkMode(activity.getWindow(), true);
            case MODE_MARSHMALLOW:
                return setMarshmallowDarkMode(activity.getWindow(), true);
            default:
                return false;
        }
    }

    /**
     * Returns true while no route is chosen. Otherwise it calls the chosen route with dark set to
     * false and returns that call's success flag.
     */
    public static boolean isDarkModeEnabled(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (sDarkModeType == MODE_DEFAULT) {
            return true;
        }
        if (sDarkModeType == MODE_MIUI) {
            return setMiuiDarkMode(activity.getWindow(), false);
        }
        if (sDarkModeType == MODE_FLYME) {
            return setFlymeDarkMode(activity.getWindow(), false);
        }
        if (sDarkModeType == MODE_MARSHMALLOW) {
            return setMarshmallowDarkMode(activity.getWindow(), false);
        }
        return true;
    }

    public static void setStatusBarTranslucent(Window window) {
        // 0x40000000 is ARGB black with alpha 0x40 (64/255, about 25%). setStatusBarColor uses
        // this color only when it does not choose the transparent branch.
        setStatusBarColor(window, 0x40000000);
    }

    public static void setCustomDensity(float density) {
        sCustomDensity = density;
    }

    /**
     * The isRomMatchD check counts only below API 23. A true result lets setStatusBarDarkMode try
     * the MIUI reflection route first.
     */
    private static boolean hasNotchDevice() {
        return RomDetector.isRomMatchD() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M
                || RomDetector.isRomMatchB()
                || RomDetector.isRomMatchC()
                || RomDetector.isRomMatchE()
                || RomDetector.isRomMatchA();
    }

    /**
     * When false, setStatusBarColor uses the caller's color instead of making the bar transparent
     * on API 23 and above.
     */
    public static boolean canSetStatusBarColor() {
        return !RomDetector.isModelMatch() && !RomDetector.isModelMatchB();
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static void applyDisplayCutoutMode(Window window, View view) {
        // Root insets are null before the view is attached, which is why applyCutoutWhenAttached
        // waits for attachment.
        if (view.getRootWindowInsets() != null && view.getRootWindowInsets().getDisplayCutout() != null) {
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(attrs);
        }
    }

    // Applies a vendor dark-mode flag through a reflectively looked-up window method
    public static boolean setMiuiDarkMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            Class<? extends Window> clazz = window.getClass();
            try {
                // Reads a static int flag from a class looked up by name, then calls a window
                // method that takes a value and a mask: passing the flag twice sets it, and
                // passing 0 with the flag clears it. Any reflective failure leaves result false,
                // which lets setStatusBarDarkMode go on to the next route.
                String name1 = StringDecoder.decode(new byte[]{}, new byte[]{});
                Class<?> clazz2 = Class.forName(name1);
                String name2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                Field field = clazz2.getField(name2);
                int darkModeFlag = field.getInt(clazz2);

                String name3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                Method extraFlagField = clazz.getMethod(name3, int.class, int.class);
                if (dark) {
                    extraFlagField.invoke(window, darkModeFlag, darkModeFlag);
                } else {
                    extraFlagField.invoke(window, 0, darkModeFlag);
                }
                result = true;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.P)
    private static void applyCutoutWhenAttached(Window window) {
        View decorView = window.getDecorView();
        if (decorView != null) {
            // When the decor view is already attached, the cutout mode is applied now; otherwise
            // it is deferred to a one-shot attach listener.
            if (ViewCompat.isAttachedToWindow(decorView)) {
                applyDisplayCutoutMode(window, decorView);
            } else {
                decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                    @Override
                    public void onViewAttachedToWindow(View view) {
                        // The listener removes itself before applying, so later re-attachments do
                        // not apply the mode again.
                        view.removeOnAttachStateChangeListener(this);
                        extendIntoDisplayCutout(window, view);
                    }

                    @Override
                    public void onViewDetachedFromWindow(View view) {
                    }
                });
            }
        }
    }

    private static boolean isImmersiveSupported() {
        // Below KitKat this always returns false. Devices matching isBrandMatchA qualify only from
        // API 26 onward.
        int deviceSdk = Build.VERSION.SDK_INT;
        if (deviceSdk < Build.VERSION_CODES.KITKAT) {
            return false;
        }
        return !RomDetector.isBrandMatchA() || deviceSdk >= Build.VERSION_CODES.O;
    }

    public static void setCustomFontScale(float fontScale) {
        sCustomFontScale = fontScale;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private static boolean setMarshmallowDarkMode(Window window, boolean dark) {
        // With dark content the flags start from LIGHT_STATUS_BAR, otherwise from LAYOUT_STABLE,
        // and the fullscreen and navigation flags already on the decor view are carried over. The
        // method always returns true, so setStatusBarDarkMode treats this route as its last
        // resort. On isRomMatchD ROMs the MIUI reflection route is also applied.
        int newFlags = buildSystemUiFlags(window,
                dark ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.getDecorView().setSystemUiVisibility(newFlags);
        if (RomDetector.isRomMatchD()) {
            setMiuiDarkMode(window, dark);
        }
        return true;
    }

    // Keeps the layout/visibility flags already set on the decor view
    @TargetApi(Build.VERSION_CODES.M)
    private static int buildSystemUiFlags(Window window, int baseFlags) {
        // Example: if the decor view currently has FULLSCREEN and HIDE_NAVIGATION and the base is
        // LIGHT_STATUS_BAR, the result is LIGHT_STATUS_BAR|FULLSCREEN|HIDE_NAVIGATION. Flags
        // outside this list, such as LAYOUT_STABLE, are dropped from the new value.
        int flags = baseFlags;
        flags = addFlagIfPresent(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        flags = addFlagIfPresent(window, flags, View.SYSTEM_UI_FLAG_FULLSCREEN);
        flags = addFlagIfPresent(window, flags, View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        flags = addFlagIfPresent(window, flags, View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        flags = addFlagIfPresent(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        flags = addFlagIfPresent(window, flags, View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        return flags;
    }

    /**
     * Returns false and caches nothing for a null activity, an isModelMatchB device, or below
     * KitKat, so a later call probes again.
     */
    public static boolean setStatusBarDarkMode(Activity activity) {
        if (activity == null) {
            return false;
        } else if (RomDetector.isModelMatchB()) {
            return false;
        } else if (sDarkModeType != MODE_DEFAULT) {
            return setDarkModeByType(activity, sDarkModeType);
        } else {
            int deviceSdk = Build.VERSION.SDK_INT;
            if (deviceSdk >= Build.VERSION_CODES.KITKAT) {
                // Probing order: the MIUI route only on notch-matched ROMs, then Flyme, then the
                // standard flag from API 23. Because setFlymeDarkMode first applies the standard
                // flags, those flags are already set on API 23+ even when the Flyme reflection
                // fails.
                if (hasNotchDevice() && setMiuiDarkMode(activity.getWindow(), true)) {
                    sDarkModeType = MODE_MIUI;
                    return true;
                } else if (setFlymeDarkMode(activity.getWindow(), true)) {
                    sDarkModeType = MODE_FLYME;
                    return true;
                } else if (deviceSdk >= Build.VERSION_CODES.M) {
                    setMarshmallowDarkMode(activity.getWindow(), true);
                    sDarkModeType = MODE_MARSHMALLOW;
                    return true;
                }
            }
            return false;
        }
    }

    public static int getStatusBarHeight(Context context) {
        // The height is computed on the first call only; later calls return the cached pixel
        // value.
        if (sStatusBarHeight == -1) {
            initStatusBarHeight(context);
        }
        return sStatusBarHeight;
    }

    public static void setActivityStatusBarTranslucent(Activity activity) {
        setStatusBarTranslucent(activity.getWindow());
    }

    public static int addFlagIfPresent(Window window, int flags, int newFlag) {
        int sep = 0;
        // A flag is carried over only when all of its bits are already set. Example: flags 0x2000,
        // newFlag 0x4 present gives 0x2004; absent, it stays 0x2000.
        if ((window.getDecorView().getSystemUiVisibility() & newFlag) == newFlag) {
            sep = newFlag;
        }
        return flags | sep;
    }

    // Toggles a vendor bit in a private layout-params field via reflection
    public static boolean setFlymeDarkMode(Window window, boolean dark) {
        boolean result = false;
        if (window != null) {
            // The standard flags are applied before the reflection below, so they stay set even if
            // that reflection throws.
            setMarshmallowDarkMode(window, dark);
            try {
                WindowManager.LayoutParams attrs = window.getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                Field extraFlagField = WindowManager.LayoutParams.class.getDeclaredField(
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                darkFlag.setAccessible(true);
                extraFlagField.setAccessible(true);
                // Reads a static bit from one private LayoutParams field and sets or clears it in
                // another instance field. For example, value 0b0100 with bit 0b0001 becomes 0b0101
                // when dark and stays 0b0100 when cleared. The params are then reapplied to the
                // window.
                int bit = darkFlag.getInt(null);
                int value = extraFlagField.getInt(attrs);
                if (dark) {
                    value |= bit;
                } else {
                    value &= ~bit;
                }
                extraFlagField.setInt(attrs, value);
                window.setAttributes(attrs);
                result = true;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColor(Window window, @ColorInt int statusBarColor) {
        // Nothing is changed below KitKat, or on isBrandMatchA devices below API 26.
        if (!isImmersiveSupported()) {
            return;
        }

        if (DisplayHelper.isChinaDevice() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            applyCutoutWhenAttached(window);
        }

        // Matched older ROMs only get the translucent-status flag and return early. On KitKat
        // devices that don't match, no step below runs.
        if (RomDetector.isVersionBelowEight() || (RomDetector.hasRomName() && Build.VERSION.SDK_INT < Build.VERSION_CODES.M)) {
            window.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            return;
        }

        int deviceSdk = Build.VERSION.SDK_INT;
        if (deviceSdk >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets content lay out under the status bar. This replaces every visibility flag,
            // including a light-status-bar flag set earlier by the dark-mode methods.
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            if (deviceSdk >= Build.VERSION_CODES.M && canSetStatusBarColor()) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(statusBarColor);
            }
        }
    }

    // Resolves a View int constant whose name depends on the system shared libraries
    public static Integer getCutoutFlagValue(Context context) {
        // The library names are scanned in full, and a later match overwrites an earlier one. The
        // cache is filled only if the named View field exists and is an int.
        Integer flag = sCutoutFlag;
        if (flag != null) {
            return flag;
        }
        String flagName = null;
        String[] libNames = context.getPackageManager().getSystemSharedLibraryNames();
        for (String lib : libNames) {
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(lib)) {
                flagName = StringDecoder.decode(new byte[]{}, new byte[]{});
            } else if (lib.startsWith(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                flagName = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        }
        if (flagName != null) {
            try {
                Field field = View.class.getField(flagName);
                if (field != null && field.getType() == Integer.TYPE) {
                    sCutoutFlag = field.getInt(null);
                }
            } catch (Exception ignored) {
            }
        }
        return sCutoutFlag;
    }

    public static boolean isFullScreen(Activity activity) {
        boolean fullScreen = false;
        try {
            // Only FLAG_FULLSCREEN in the window attributes counts. Any exception, including one
            // from a null activity, is printed, and the method returns false.
            if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
                fullScreen = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullScreen;
    }

    // Reads the status bar height resource id reflectively, falling back to 25dp
    private static void initStatusBarHeight(Context context) {
        Object resourceObj = null;
        Field field = null;
        try {
            // Creates an instance of a class loaded by name and reads a resource id from one of
            // its fields. On isSpecialDevice it tries an alternate field first, and any failure
            // leaves field null.
            Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            resourceObj = clazz.newInstance();
            if (RomDetector.isSpecialDevice()) {
                try {
                    field = clazz.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
            if (field == null) {
                field = clazz.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }

        if (field != null && resourceObj != null) {
            try {
                // The field value is converted through toString to an int id, then resolved to a
                // pixel size.
                int resId = Integer.parseInt(field.get(resourceObj).toString());
                sStatusBarHeight = context.getResources().getDimensionPixelSize(resId);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }

        // On a large screen, a read height above 25dp is forced to 0. Otherwise a missing or
        // non-positive height falls back to 25dp through dpToPx or sCustomDensity; for example,
        // density 2.75 gives (int)(25*2.75+0.5) = 69. A failed read that leaves -1 on a large
        // screen also takes the fallback.
        if (!RomDetector.isLargeScreenCached(context) || sStatusBarHeight <= ScreenUtils2.dpToPx(context, DEFAULT_STATUS_BAR_DP)) {
            if (sStatusBarHeight <= 0) {
                if (sCustomDensity == -1) {
                    sStatusBarHeight = ScreenUtils2.dpToPx(context, DEFAULT_STATUS_BAR_DP);
                } else {
                    sStatusBarHeight = (int) (DEFAULT_STATUS_BAR_DP * sCustomDensity + 0.5f);
                }
            }
        } else {
            sStatusBarHeight = 0;
        }
    }

    public static void setActivityStatusBarColor(Activity activity, @ColorInt int statusBarColor) {
        setStatusBarColor(activity.getWindow(), statusBarColor);
    }
}
