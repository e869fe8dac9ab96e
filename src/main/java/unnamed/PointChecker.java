/*
 * Callback-based check for whether the user has points, plus a method that opens the notification
 * message page from a context.
 */
package unnamed;

import android.content.Context;

/**
 * Tells whether the user has points, and opens the message page.
 */
public interface PointChecker {
    void checkHasPoint(ResultCallback<Boolean> callback);

    void openNotifyMessagePage(Context context);
}
