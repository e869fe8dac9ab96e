/*
 * Clears the fixed screen orientation of translucent activities on API 26, where Android 8.0
 * rejects fixed-orientation requests from translucent activities. isTranslucentActivity reads
 * styled attributes for a styleable array named by decoded strings and passes them to a static
 * ActivityInfo method, also named by a decoded string. resetScreenOrientation then sets the
 * activity's ActivityInfo to SCREEN_ORIENTATION_UNSPECIFIED through reflection. Both helpers print
 * the exception and fall back to a negative result on failure.
 */
package unnamed;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class OrientationFixer {

    private static boolean isTranslucentActivity(Activity activity) {
        boolean isTranslucent = false;
        try {
            Class<?> styleableClass = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Field field = styleableClass.getField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The field is read statically through get(null) and cast to an int array of attribute
            // ids. Any lookup or cast failure goes to the catch and yields false.
            TypedArray array = activity.obtainStyledAttributes((int[]) field.get(null));
            Method method = ActivityInfo.class.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), TypedArray.class);
            method.setAccessible(true);
            // Invoked statically with the TypedArray. Accessibility is switched back afterwards
            // only if the call returns normally.
            isTranslucent = (boolean) method.invoke(null, array);
            method.setAccessible(false);
            return isTranslucent;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucent;
    }

    private static boolean resetScreenOrientation(Activity activity) {
        try {
            Field activityInfo = Activity.class.getDeclaredField(StringDecoder.decode(new byte[]{}, new byte[]{}));
            activityInfo.setAccessible(true);
            ActivityInfo info = (ActivityInfo) activityInfo.get(activity);
            // Changes the ActivityInfo object held by this activity in place, so only this
            // activity instance is affected.
            info.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfo.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    public static void applyOrientationFix(Activity activity) {
        // Only applied on API level 26
        if (Build.VERSION.SDK_INT == 26 && isTranslucentActivity(activity)) {
            // The reset's success flag is discarded, so a failed reflection leaves the orientation
            // unchanged without notice.
            resetScreenOrientation(activity);
        }
    }
}
