/*
 * Guards dialog show and dismiss calls. Each call is skipped for a null dialog or one already in
 * the wanted state. Otherwise it runs, unless the dialog's context unwraps to an activity that
 * MainHandler reports as not alive.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;

/**
 * Shows and dismisses dialogs only while their activity is alive.
 */
public final class AdShowHelper {
    private AdShowHelper() {
    }

    public static void show(Dialog dialog) {
        showDialog(dialog);
    }

    public static void showDialog(Dialog dialog) {
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        Activity activity = findActivity(dialog.getContext());
        if (activity == null || MainHandler.isActivityAlive(activity)) {
            dialog.show();
        }
    }

    public static void dismissDialog(Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        Activity activity = findActivity(dialog.getContext());
        if (activity == null || MainHandler.isActivityAlive(activity)) {
            dialog.dismiss();
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps ContextWrapper layers until an Activity is found; a context with no activity
        // underneath yields null, and the dialog is then shown or dismissed anyway.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
