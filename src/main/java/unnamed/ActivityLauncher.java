/*
 * makeText only builds a toast through ToastMaker and returns it without showing it. showToast,
 * launch and showMessage go through show, which ignores a null context and passes ToastMaker a
 * long-or-short flag.
 */
package unnamed;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows short messages to the user as toasts, from any thread. Every caller hands it the text to
 * show ({@code launch} included: its callers pass a message after starting a settings page or
 * when an action can't go on).
 */
public final class ActivityLauncher {

    private ActivityLauncher() {
    }

    public static Toast makeText(Context context, String text, int duration) {
        return ToastMaker.makeText(context, text, duration);
    }

    public static void showToast(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    public static void showMessage(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG);
    }

    public static void launch(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT);
    }

    private static void show(Context context, String text, int duration) {
        if (context == null) {
            return;
        }
        // Only LENGTH_LONG counts as long; any other duration value shows a short toast.
        ToastMaker.showToast(context, text, duration == Toast.LENGTH_LONG);
    }
}
