/*
 * Shows at most one long toast at a time. log cancels the previous notice before showing a new
 * one, and flush cancels the current one. Both do their work through
 * MainThreadRunner.runOnMainThread.
 */
package unnamed;

import android.widget.Toast;

/**
 * Tells the user why a permission is being asked for while the system asks, and clears the
 * notice once the answer is in.
 */
public class PermissionLogger {
    private Toast notice;

    public void log(String message) {
        MainThreadRunner.runOnMainThread(() -> {
            cancelNotice();
            // Uses the application context, so the toast is not tied to any activity.
            notice = Toast.makeText(AppHelper.getApplication(), message, Toast.LENGTH_LONG);
            notice.show();
        });
    }

    public void flush() {
        MainThreadRunner.runOnMainThread(this::cancelNotice);
    }

    private void cancelNotice() {
        if (notice != null) {
            notice.cancel();
            notice = null;
        }
    }
}
