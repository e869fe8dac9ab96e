/*
 * Checks that AppUtils2.startApp starts the launcher activity of an installed package and returns
 * true, and that for a package that is not installed it returns false and starts nothing. The
 * installed app exists only in Robolectric's package manager.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Opening an installed app by its package, as the widget's "open app" click does. */
@RunWith(RobolectricTestRunner.class)
public class AppUtils2Test {

    @Test
    public void startAppLaunchesTheInstalledAppsLauncherActivity() {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName launcher = new ComponentName("com.example.other", "com.example.other.Main");
        // The faked activity gets a MAIN action with a LAUNCHER category, so the package has a
        // launcher entry for startApp to open.
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(launcher);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(launcher, filter);

        assertTrue(AppUtils2.startApp(app, "com.example.other"));
        assertEquals(launcher, shadowOf(app).getNextStartedActivity().getComponent());

        // The first intent was already taken off the queue above, so the null check below proves
        // the missing package started nothing at all.
        assertFalse(AppUtils2.startApp(app, "com.example.missing"));
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
