/*
 * makeText always uses the application context, so a toast keeps no reference to a passed
 * activity; showToast hands both creation and show to MainThreadRunner.runOnMainThread.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts on the main thread.
 */
public final class ToastMaker {
    private ToastMaker() {
    }

    public static Toast makeText(Context context, String text, int duration) {
        return Toast.makeText(context.getApplicationContext(), text, duration);
    }

    public static void showToast(Context context, String text, boolean longDuration) {
        MainThreadRunner.runOnMainThread(() ->
                makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show());
    }
}
