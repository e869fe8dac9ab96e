/*
 * Lazily creates one Handler on the main Looper and returns it on later calls. Also checks whether
 * an Activity is non-null and not finishing.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MainHandler {

    private static Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    public static boolean isActivityAlive(Activity activity) {
        // Only checks isFinishing, so an Activity that is not finishing passes even if other state
        // has changed.
        return activity != null && !activity.isFinishing();
    }

}
