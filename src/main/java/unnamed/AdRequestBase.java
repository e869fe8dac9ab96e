/*
 * Base for requests that pair an AdSession with an UpdateInfo slot and start work through the
 * shared TaskLauncher, while subclasses supply the DownloadCallback3 view.
 */
package unnamed;

import android.app.Activity;

public abstract class AdRequestBase {

    public AdSession listener;
    public UpdateInfo adSlot;

    public abstract DownloadCallback3 createView(UpdateInfo adSlot, Activity activity);

    /**
     * Passes the fields set by configure to TaskLauncher, so configure must run first or both
     * arguments go through as null.
     */
    public final void load() {
        TaskLauncher.getInstance().runTask(this.adSlot, this.listener);
    }

    public final AdRequestBase configure(AdSession listener, UpdateInfo adSlot) {
        this.adSlot = adSlot;
        this.listener = listener;
        return this;
    }
}
