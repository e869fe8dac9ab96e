/*
 * Sets the status bar color and the icon darkness through reflection. The static block resolves
 * four members by decoded names: an Activity method taking an int, an Activity method taking a
 * boolean, a LayoutParams field, and a static View int flag. A failed lookup is only logged, which
 * leaves that member null (or the flag 0), and the paths using it are skipped. setStatusBarColor
 * prefers the int method. Without it, it uses luminance to choose dark or light icons, then writes
 * through the LayoutParams field or the system UI visibility bits.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class StatusBarUtils {
    private static Method colorMethod;
    private static Method darkModeMethod;
    private static Field layoutFlagsField;
    /**
     * Bit mask read from a static View field. If the lookup fails it stays 0, and setSystemUiFlag
     * then changes nothing.
     */
    private static int systemUiFlag;
    static {
        try {
            colorMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class);
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        
        try {
            darkModeMethod = Activity.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), boolean.class);
        }
        catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        
        try {
            layoutFlagsField = WindowManager.LayoutParams.class.getField(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        
        try {
            Field field = View.class.getField(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // Passing null to getInt reads the static field's value.
            systemUiFlag = field.getInt(null);
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * If colorMethod resolved, only it is invoked. Otherwise the mode comes from luminance. For
     * example, 0xFF202020 gives (32*38+32*75+32*15)>>7 = 32, which is below 50, so lightMode is
     * true.
     */
    public static void setStatusBarColor(Activity activity, int color) {
        if (colorMethod != null) {
            try {
                colorMethod.invoke(activity, color);
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        else {
            boolean lightMode = isLuminanceBelow(color, 50);
            if (layoutFlagsField != null) {
                setDarkFontMode(activity, lightMode, lightMode);
                applyStatusBarColor(activity.getWindow(), color);
            } else {
                setLightStatusBar(activity, lightMode);
            }
        }
    }

    /**
     * Writes the value into the reflected LayoutParams field. setAttributes is called only when
     * the value changed, so an unchanged value causes no window update.
     */
    private static void setLayoutFlags(Window window, int tintColor) {
        WindowManager.LayoutParams res = window.getAttributes();
        if (layoutFlagsField != null) {
            try {
                if (layoutFlagsField.getInt(res) != tintColor) {
                    layoutFlagsField.set(res, tintColor);
                    window.setAttributes(res);
                }
            }
            catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Above API 22 it also sets the systemUiFlag bit on the decor view. Any exception is only
     * logged.
     */
    public static void applyStatusBarColor(Window window, int tintColor) {
        try {
            setLayoutFlags(window, tintColor);
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                setSystemUiFlag(window.getDecorView(), true);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the named field's int value as a mask, then ORs it into, or clears it from, a second
     * decoded field. getDeclaredField sees only fields declared on the runtime class itself.
     * Returns true only when the stored bits changed; any failure is logged and returns false.
     */
    private static boolean setWindowFlagBit(WindowManager.LayoutParams attrs, String flag, boolean on) {
        try {
            Field field = attrs.getClass().getDeclaredField(flag);
            field.setAccessible(true);
            int bits = field.getInt(attrs);
            Field field1 = attrs.getClass().getDeclaredField(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            field1.setAccessible(true);
            int flags = field1.getInt(attrs);
            int newFlags;
            if (on) {
                newFlags = flags | bits;
            }
            else {
                newFlags = flags & ~bits;
            }
            if (flags != newFlags) {
                field1.setInt(attrs, newFlags);
                return true;
            }
        }
        catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        catch (Throwable e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Passes applyFallback as true, so the window-flag fallback runs whenever the boolean method
     * is missing.
     */
    public static void setLightStatusBar(Activity activity, boolean dark) {
        setDarkFontMode(activity, dark, true);
    }

    /**
     * setSystemUiVisibility is called only when the bits actually change.
     */
    private static void setSystemUiFlag(View v, boolean dark) {
        int current = v.getSystemUiVisibility();
        int ui;
        if (dark) {
            ui = current | systemUiFlag;
        }
        else {
            ui = current & ~systemUiFlag;
        }
        if (ui != current) {
            v.setSystemUiVisibility(ui);
        }
    }

    /**
     * The comparison is strict, so a luminance equal to value returns false.
     */
    public static boolean isLuminanceBelow(int color, int value) {
        return computeLuminance(color) < value;
    }

    /**
     * When called from setStatusBarColor, applyFallback equals dark. So with no boolean method, a
     * bright color leaves the icons untouched.
     */
    private static void setDarkFontMode(Activity activity, boolean dark, boolean applyFallback) {
        if (darkModeMethod != null) {

            try {
                darkModeMethod.invoke(activity, dark);
            } 
            catch (IllegalAccessException e) {
                e.printStackTrace();
            } 
            catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        else {
            if (applyFallback) {
                applyLightStatusBar(activity.getWindow(), dark);
            }
        }
    }

    /**
     * Below API 23 it toggles a LayoutParams bit by name. From API 23 on, it sets or clears
     * systemUiFlag on the decor view and writes 0 into the reflected layout field.
     */
    public static void applyLightStatusBar(Window window, boolean light) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            WindowManager.LayoutParams lp = window.getAttributes();
            setWindowFlagBit(lp, StringDecoder.decode(new byte[]{},
                    new byte[]{}), light);
        }
        else {
            View decor = window.getDecorView();
            if (decor != null) {
               setSystemUiFlag(decor, light);
               setLayoutFlags(window, 0);
            }
        }
    }
    /**
     * 计算颜色的亮度：
     *
     * @return [0-255], 越小就越暗
     */
    public static int computeLuminance(int color) {
        // The weights sum to 128, so >>7 divides by 128 and alpha is masked off. Pure red
        // 0xFFFF0000 gives 255*38>>7 = 75, and white gives 255.
        return (((color & 0x00ff0000) >> 16) * 38
              + ((color & 0x0000ff00) >> 8) * 75
              + (color & 0x000000ff) * 15) >> 7;
    }
}
