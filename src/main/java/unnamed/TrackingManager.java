/*
 * A lazily built singleton that holds the application context and passes it to Sensors Analytics
 * when collection is switched on. from uses double-checked locking on the volatile field, so only
 * the first caller's context is kept and later ones are ignored.
 */
package unnamed;

import android.content.Context;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

/**
 * Switches the app's analytics data collection on or off.
 */
public class TrackingManager {
    private static volatile TrackingManager instance;
    private final Context context;

    private TrackingManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static TrackingManager from(Context context) {
        if (instance == null) {
            synchronized (TrackingManager.class) {
                if (instance == null) {
                    instance = new TrackingManager(context);
                }
            }
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        if (enabled) {
            SensorsDataAPI.sharedInstance(context).enableDataCollect();
        } else {
            SensorsDataAPI.disableSDK();
        }
    }
}
