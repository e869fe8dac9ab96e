/*
 * Static helpers that convert between dp, sp and px using display density, read screen and
 * navigation-bar sizes, set and test the window's fullscreen flags, and probe system settings,
 * locale, network, storage and installed packages. The size queries build on each other:
 * getScreenSize reads the real display size, and getAvailableHeight/Width and their View variants
 * pass it, with a fullscreen check from DisplayHelper, into internal methods that subtract
 * status-bar or display-size amounts only on certain RomDetector device or brand matches. Setting
 * probes read integer keys from Settings.Secure or Settings.Global with a default of 0, so an
 * absent key reads as off. The only mutable state is a lazily filled cache for the system-feature
 * check.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

public class ScreenUtils2 {
    private static final String settingKeyUnused = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Key read from Settings.Secure by isSecureSettingOn, where any nonzero value means on.
     */
    private static final String secureSettingKey  = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Key read from Settings.Secure by isSecureSettingOff, which treats 0 or a missing entry as
     * off.
     */
    private static final String secureSettingKeyOff  = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Key read from Settings.Global by isGlobalSettingOff.
     */
    private static final String globalSettingKeyOff  = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Key read from Settings.Global by isGlobalSettingOn, which decides whether getScreenHeight
     * adds the navigation-bar height.
     */
    private static final String globalSettingKey  = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * System resource density, read once when the class loads; the Static conversions use it, so
     * their results can differ from a Context whose own density differs.
     */
    public static final float density = Resources.getSystem().getDisplayMetrics().density;

    /**
     * Null until hasEitherSystemFeature first runs; after that it holds the result for the life of
     * the process.
     */
    private static Boolean systemFeatureCache = null;

    /**
     * Convert dp(dip) to px
     */
    public static int dpToPx(Context context, int dp) {
        // Adding 0.5 before the int cast rounds half up for positive values: 10 dp at density 2.75
        // gives 27.5 + 0.5, which truncates to 28.
        return (int) ((dp * getDensity(context)) + 0.5);
    }

    /**
     * Adds both the layout-no-limits and fullscreen flags; clearFullScreen removes the same pair,
     * while isFullScreen and isNotFullScreen test only FLAG_FULLSCREEN.
     */
    public static void setFullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }


    public static boolean isCountryMatch(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        // getLocales() exists from API 24 (N), so older versions fall back to the single locale
        // field; only the first, primary locale is used.
        Locale local = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale;
        String country = local.getCountry();
        // Case-insensitive comparison of the country code with a decoded constant; the country can
        // be empty when the locale has no region.
        boolean matches = country.equalsIgnoreCase(StringDecoder.decode(new byte[]{}, new byte[]{}));
        return matches;
    }


    /**
     * Reads a system dimension, through the resources or by reflection.
     */
    public static int getSystemDimenSize(Context context) {
        // Stays 0 when no resource is found or the reflection path throws.
        int result = 0;

        // On matching manufacturers the size comes from a resource looked up by name; otherwise a
        // resource id is read from a field of a reflectively created class instance.
        if (RomDetector.isManufacturerMatch()) {
            int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
            // getIdentifier returns 0 for an unknown name, hence the positive check.
            if(resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } else {
            try {
                Class<?> c = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
                Object obj = c.newInstance();
                Field field = c.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The field value is parsed through its string form, so it must print as a decimal
                // integer; anything else throws NumberFormatException, which the catch below
                // absorbs.
                int x = Integer.parseInt(field.get(obj).toString());
                if (x > 0) {
                    result = context.getResources().getDimensionPixelSize(x);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static int getScreenHeight(Context context) {
        // Starts from the resource display metrics height, which can be smaller than the real
        // display.
        int height = getDisplayMetrics2(context).heightPixels;
        if(RomDetector.isManufacturerMatch()) {
            // Only on matching manufacturers with the global setting on is the navigation-bar
            // resource height added.
            if(isGlobalSettingOn(context)) {
                height += getNavigationBarResourceHeight(context);
            }
        }
        return height;
    }

    public static final boolean hasEitherSystemFeature(Context context) {
        // Computed once and reused; later calls ignore their context argument.
        if (systemFeatureCache == null) {
            PackageManager packageManager = context.getPackageManager();
            boolean hasFirstFeature = packageManager.hasSystemFeature(StringDecoder.decode(new byte[]{}, new byte[]{}));
            boolean hasSecondFeature = packageManager.hasSystemFeature(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // True if the device reports either of two decoded feature names.
            systemFeatureCache = Boolean.valueOf(hasFirstFeature || hasSecondFeature);
        }
        return systemFeatureCache.booleanValue();
    }

    public static int getAvailableHeight(Activity activity) {
        // Hands the real-size logic a fullscreen flag from DisplayHelper;
        // getAvailableHeightForView does the same starting from a View.
        return getAvailableHeightInternal(activity, DisplayHelper.isFullScreenMode(activity));
    }


    /**
     * Settings.Global exists from API 17 (JELLY_BEAN_MR1), so callers on older versions must not
     * reach this; a 0 or absent value returns true.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public static boolean isGlobalSettingOff(Context context) {
        if (Settings.Global.getInt(context.getContentResolver(), globalSettingKeyOff, 0) == 0) {
            return true;
        }
        return false;
    }

    public static boolean isLollipopOrAbove () {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Get navigation bar height
     */
    public static int getNavigationBarHeight(Context context) {
        // A menu or back key means no on-screen navigation bar is assumed, so the height is 0.
        if (!hasNoHardwareKeys(context)) {
            return 0;
        }
        int resourceHeight = getNavigationBarResourceHeight(context);
        // A resource height of 0 is returned as is; only a missing resource (-1) falls through to
        // the fallback.
        if (resourceHeight >= 0) {
            return resourceHeight;
        }
        // Fallback: real display height minus the metrics height, for example 2340 - 2200 = 140
        // px.
        int realScreenHeight = getScreenSize(context)[1];
        int fullScreenHeight = getScreenHeight(context);
        return realScreenHeight - fullScreenHeight;
    }

    public static int getAvailableHeightForView(View view) {
        return getAvailableHeightInternal(view.getContext(), DisplayHelper.isFullScreenMode(view));
    }

    /**
     * Activity is not full screen.
     */
    public static boolean isNotFullScreen(Context context) {
        // Non-Activity contexts have no window to inspect, so they count as not fullscreen.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            int flags = activity.getWindow().getAttributes().flags;
            boolean isFullScreen = (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
            return !isFullScreen;
        }
        return true;
    }

    /**
     * Convert sp to px
     */
    public static int spToPx(Context context, int sp) {
        // scaledDensity includes the user's font scale, so the same sp gives more pixels when
        // larger text is chosen; rounding is half up as in dpToPx.
        return (int) (getScaledDensity(context) * sp + 0.5);
    }

    public static int[] getScreenSize(Context context) {
        return readScreenSize(context);
    }

    public static int pxToDpStatic(float pxValue) {
        // Uses the system density captured at class load: 100 px at density 3 gives 33.33 + 0.5,
        // which truncates to 33.
        return (int) (pxValue / density + 0.5f);
    }

    /**
     * Convert px to dp
     */
    public static int pxToDp(Context context, int px) {
        // Integer px divided by the float density, then rounded half up: 100 px at density 2.625
        // gives 38.1 + 0.5, which truncates to 38.
        return (int) ((px / getDensity(context)) + 0.5);
    }

    private static int[] readScreenSize(Context context) {
        // Looks up the WindowManager service by a decoded name and reads its default display.
        Display display =((WindowManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})))
                .getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        // The metrics size is the starting value; each later step overwrites it only when that
        // step succeeds.
        display.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        // Two reflected no-argument methods may replace width and height; if the first succeeds
        // and the second throws, only the width changes.
        try {
            width = (Integer) Display.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(display);
            height = (Integer) Display.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{})).invoke(display);
        } catch (Exception e) {

        }
        // From API 17 getRealSize fills in the full display size, including system decorations; if
        // the reflected call that follows throws, the Point is dropped and the earlier width and
        // height stay.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            try {
                Point realSize = new Point();
                display.getRealSize(realSize);
                Display.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Point.class).invoke(display, realSize);
                width = realSize.x;
                height = realSize.y;
            } catch (Exception ignored) {
            }
        }
        return new int[]{width, height};
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static boolean isSecureSettingOn(Context context) {
        // A missing key defaults to 0, which reads as off.
        return Settings.Secure.getInt(context.getContentResolver(), secureSettingKey, 0) != 0;
    }

    /**
     * get available width by determine whether should exclude navigation bar
     */
    public static int getAvailableWidth(Activity activity) {
        return getAvailableWidthInternal(activity, DisplayHelper.isFullScreenMode(activity));
    }


    /**
     * Requires the reflected flag; on matching brands the secure setting must be on as well.
     */
    public static boolean isFlagEnabled(Context context) {
        // The reflected flag gates everything: when reflection fails it is false, and so is the
        // result.
        boolean is = isReflectionFlagOn();
        if (!is) return false;
        if(RomDetector.isBrandMatchC()) {
            return isSecureSettingOn(context);
        } else {
            return true;
        }
    }

    private static int getAvailableHeightInternal(Context context, boolean isFullScreenMode) {
        // Index 1 of getScreenSize is the height.
        int realScreenHeight = getScreenSize(context)[1];
        boolean isPortrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        // In fullscreen, or in any orientation other than portrait, the whole real height is
        // returned.
        if (isFullScreenMode || !isPortrait) {
            return realScreenHeight;
        }
        // Only special devices below API 26 (O), in portrait and not fullscreen, lose twice the
        // status-bar height, for example 2400 - 2 * 72 = 2256.
        if (RomDetector.isSpecialDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return realScreenHeight - StatusBarUtils2.getStatusBarHeight(context) * 2;
        }
        return realScreenHeight;
    }

    public static void clearFullScreen(Activity activity) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
    }

    public static int dpToPxStatic(int dpValue) {
        // Same rounding as dpToPx, but with the system density from class load, so no Context is
        // needed.
        return (int)(dpValue * density + 0.5f);
    }

    /**
     * Whether this device has neither a permanent menu key nor a back key
     */
    public static boolean hasNoHardwareKeys(Context context) {
        // deviceHasKey reports whether any attached input device can produce a back key.
        ViewConfiguration vc = ViewConfiguration.get(context);
        boolean hasMenuKey = vc.hasPermanentMenuKey();
        boolean hasBackKey = KeyCharacterMap.deviceHasKey(KeyEvent.KEYCODE_BACK);
        return !hasMenuKey && !hasBackKey;
    }

    public static int getScreenWidth(Context context) {
        // Width from resource metrics, unlike the real display width from getScreenSize.
        return getDisplayMetrics2(context).widthPixels;
    }

    public static String getLocaleString(Context context) {
        Configuration configuration = context.getResources().getConfiguration();
        Locale local = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? configuration.getLocales().get(0) : configuration.locale;
        // Language and country joined by a decoded separator; either part can be empty.
        return local.getLanguage() + StringDecoder.decode(new byte[]{}, new byte[]{}) + local.getCountry();
    }

    /**
     * get available width by determine whether should exclude navigation bar.
     * @see #getAvailableWidth(Activity)
     */
    public static int getAvailableWidthForView(View view) {
        return getAvailableWidthInternal(view.getContext(), DisplayHelper.isFullScreenMode(view));
    }

    /**
     * get available width by determine whether should exclude navigation bar.
     * @see #getAvailableWidth(Activity)
     */
    public static int getAvailableWidthInternal(Context context, boolean isFullScreenMode) {
        // Index 0 of getScreenSize is the width.
        int realScreenWidth = getScreenSize(context)[0];
        boolean isLandscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        // When not fullscreen, the width shrinks only in landscape on special devices below API
        // 26, by twice the status-bar height.
        if (!isFullScreenMode) {
            if (isLandscape) {
                if (RomDetector.isSpecialDevice() && Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    return realScreenWidth - StatusBarUtils2.getStatusBarHeight(context) * 2;
                }
            }
            return realScreenWidth;
        }
        // In fullscreen landscape on brand-D matches, unless the secure setting is off, the second
        // element of DisplayHelper.getDisplaySize is subtracted.
        if (isLandscape) {
            if(RomDetector.isBrandMatchD()) {
                if(!isSecureSettingOff(context)) {
                    return realScreenWidth - DisplayHelper.getDisplaySize(context)[1];
                }
            }
        }
        return realScreenWidth;
    }

    public static boolean isExternalStorageStateMatch() {
        // The decoded constant is the receiver of equals, so a null storage state gives false
        // rather than an exception.
        return StringDecoder.decode(new byte[]{}, new byte[]{}).equals(Environment.getExternalStorageState());
    }

    private static int getNavigationBarResourceHeight(Context context) {
        // The resource is looked up by decoded name, type and package.
        int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (resourceId > 0) {
            return context.getResources().getDimensionPixelSize(resourceId);
        }
        // -1 marks a missing resource so callers can tell it apart from a real height of 0.
        return -1;
    }

    /**
     * Convert px to sp
     */
    public static int pxToSp(Context context, int px) {
        // Inverse of spToPx, with the same half-up rounding.
        return (int) (px / getScaledDensity(context) + 0.5);
    }
    /**
     * Reads a boolean flag from an instance obtained through a reflected static method.
     */
    private static boolean isReflectionFlagOn() {
        boolean flag = false;
        try {
            // Calls a no-argument static method of a class found by a decoded name; setAccessible
            // allows it to reach a non-public method.
            Method instanceMethod = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{})).getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            instanceMethod.setAccessible(true);
            Object target = instanceMethod.invoke(null);
            // getDeclaredMethod searches only the runtime class of the returned object, not its
            // superclasses.
            Method flagMethod = target.getClass().getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}));
            flagMethod.setAccessible(true);
            // A null result makes the unboxing throw NullPointerException, which is caught, so the
            // flag stays false.
            flag = (Boolean) flagMethod.invoke(target);
        } catch(Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Whether the device has a permanent menu key
     */
    public static boolean hasPermanentMenuKey2(Context context) {
        // Below API 11 a menu key is assumed, API 11 to 13 assume none, and from API 14
        // ViewConfiguration decides.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {//3.0
            return true;
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {//4.0
            return false;
        } else {
            return ViewConfiguration.get(context).hasPermanentMenuKey();
        }
    }

    public static boolean isSecureSettingOff(Context context) {
        // True when the key is 0 or missing.
        return Settings.Secure.getInt(context.getContentResolver(), secureSettingKeyOff, 0) == 0;
    }

    public static boolean isPackageInstalled(Context context, String packageName){
        try{
            // getPackageInfo throws NameNotFoundException when the package is not installed or not
            // visible, and that path returns false.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            if(packageInfo != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e){
            return false;
        }
        return false;
    }

    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        // The true argument resolves references down to the final value; a theme without
        // actionBarSize gives 0.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            // Converts the packed dimension with the current metrics, for example 56dp at density
            // 3 gives 168 px.
            return TypedValue.complexToDimensionPixelSize(value.data,
                    context.getResources().getDisplayMetrics());
        }else {
            return 0;
        }
    }

    public static float getScaledDensity(Context context) {
        return context.getResources().getDisplayMetrics().scaledDensity;
    }

    public static boolean isGlobalSettingOn(Context context) {
        // Any nonzero value counts as on, and a missing key reads as 0.
        if (Settings.Global.getInt(context.getContentResolver(), globalSettingKey, 0) != 0) {
            return true;
        }
        return false;
    }

    public static boolean isFullScreen(Activity activity){
        int flags = activity.getWindow().getAttributes().flags;
        boolean isFullScreen = (flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) == WindowManager.LayoutParams.FLAG_FULLSCREEN;
        return isFullScreen;
    }

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        // The service is looked up by a decoded name and cast to ConnectivityManager.
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // Returns true whenever there is an active network entry.
        if (mNetworkInfo != null) {
            return true;
        }
        return false;
    }

    /**
     * Metrics from the context's resources, which can be smaller than the real display size from
     * getScreenSize.
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        Resources resource = context.getResources();
        return resource.getDisplayMetrics();
    }

}
