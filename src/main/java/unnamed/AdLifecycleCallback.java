/*
 * Adds show and close notifications, each given a Context, to AdEventListener2.
 */
package unnamed;

import android.content.Context;

public interface AdLifecycleCallback extends AdEventListener2 {
    void onShow(Context context);

    void onClose(Context context);
}
