/*
 * Checks the main business service's start-up permission check from start to finish. The test
 * finds the service through ARouter after HostRoutes.install, calls checkPermission with a
 * callback that records each event in a list, and builds the activity that the service starts from
 * the intent it captured. The order matters: onCheckStart arrives before checkPermission returns,
 * the started intent can only be read after the main looper idles, and onGranted arrives only once
 * the activity has been set up.
 */
package com.syvetor.step.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.main.HostRoutes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.PermissionCallback;

/** The main service's mandatory start-up permission check through MustCheckPermissionActivity. */
@RunWith(RobolectricTestRunner.class)
public class MustCheckPermissionTest {

    @Test
    public void mainServiceCheckPermissionRunsTheActivityWhichReportsBackAndFinishes() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Installs the host routes that the navigation call below resolves against.
        HostRoutes.install(app);
        IMainBusinessService service = (IMainBusinessService) ARouter.getInstance()
                .build("/main_business/service/main").navigation();
        List<String> calls = new ArrayList<>();
        service.checkPermission(new PermissionCallback() {
            @Override
            public void onCheckStart() {
                calls.add("start");
            }

            @Override
            public void onGranted() {
                calls.add("granted");
            }

            @Override
            public void onDenied() {
                calls.add("denied");
            }
        });
        // Only the start event is expected so far, because granting waits for the activity to run.
        assertEquals(Arrays.asList("start"), calls);

        // Idling the main looper first lets any posted start run before the next started intent is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(MustCheckPermissionActivity.class.getName(), intent.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, and that is where it runs
        // its check and reports back through the callback.
        MustCheckPermissionActivity activity =
                Robolectric.buildActivity(MustCheckPermissionActivity.class, intent).setup().get();

        // the permission list is a hidden array (empty), so the check passes at once
        assertEquals(Arrays.asList("start", "granted"), calls);
        // The activity finishes itself after reporting, so no screen stays open once the check is
        // done.
        assertTrue(activity.isFinishing());
    }
}
