/*
 * Mutable holder of the activity class to launch. The no-argument constructor leaves activityClass
 * null until it is assigned.
 */
package unnamed;

import android.app.Activity;

/**
 * Start settings handed to AppBootstrap and the ad service.
 */
public class LaunchConfig {
    public Class<? extends Activity> activityClass;

    public LaunchConfig() {
    }

    public LaunchConfig(Class<? extends Activity> activityClass) {
        this.activityClass = activityClass;
    }
}
