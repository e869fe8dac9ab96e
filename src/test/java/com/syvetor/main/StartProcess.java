/*
 * Call start before each test's first launch and end after the test. start forgets first, then
 * clears the lifecycle callback list, points AppBootstrap at the current Application, reruns
 * onCreate and installs routes last. end destroys every tracked activity and forgets again, so the
 * next test's start finds the same cleared state.
 */
package com.syvetor.main;

import android.app.Application;
import android.os.Handler;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import unnamed.AdSdkManager;
import unnamed.AppBootstrap;
import unnamed.AppContextHolder2;
import unnamed.AppForegroundMonitor;
import unnamed.PrivacyManager;
import unnamed.SharedPrefs;
import unnamed.StandardChecker;
import unnamed.UsageTimer;
import unnamed.UserPreferences;

/**
 * The host's part of a (re)start: a device starts a new process, which Robolectric does not (one
 * class loader for every test, a new Application per test). This drops what a process keeps in
 * memory on the start path (the Application's lifecycle callbacks, the start's singletons),
 * keeps what is stored, runs the Application's start again, and loads the ARouter routes.
 */
public final class StartProcess {

    private StartProcess() {
    }

    public static void start(Application app) throws Exception {
        forget();
        // Without this, callbacks registered by an earlier onCreate on the same Application would
        // stay on the list and fire twice.
        ReflectionHelpers.setField(Application.class, app, "mActivityLifecycleCallbacks", new ArrayList<>());
        // AppBootstrap's instance outlives the Application, so its field is pointed at the current
        // one before onCreate runs.
        ReflectionHelpers.setField(AppBootstrap.getInstance(), "application", app);
        app.onCreate();
        HostRoutes.install(app);
    }

    /**
     * The process ends: its activities are destroyed (no stop: the app's own stop handling breaks
     * on a hidden key, see README) and the start's in-memory state is dropped, so the next test
     * starts clean.
     */
    static void end(List<ActivityController<?>> activities) {
        for (ActivityController<?> activity : activities) {
            activity.destroy();
        }
        forget();
    }

    /**
     * Resets each singleton and static flag to its value in a fresh process: instances null,
     * started false, no active activities, stopTimeMillis -1 and both ad switches back on.
     */
    private static void forget() {
        UsageTimer timer = UsageTimer.getInstance();
        // startTime goes back to 0. The timer is itself the runnable posted on its handler, so
        // removing it stops a tick from an earlier start running in the next test.
        ReflectionHelpers.setField(timer, "startTime", 0L);
        ((Handler) ReflectionHelpers.getField(timer, "handler")).removeCallbacks(timer);
        ReflectionHelpers.setStaticField(SharedPrefs.class, "instance", null);
        ReflectionHelpers.setStaticField(AppBootstrap.class, "started", false);
        ReflectionHelpers.setStaticField(PrivacyManager.class, "mInstance", null);
        ReflectionHelpers.setStaticField(StandardChecker.class, "instance", null);
        ReflectionHelpers.setStaticField(UserPreferences.class, "instance", null);
        ReflectionHelpers.setStaticField(AppContextHolder2.class, "initConfig", null);
        ReflectionHelpers.setField(AppForegroundMonitor.getInstance(), "activeActivityCount", 0);
        ReflectionHelpers.setField(AppForegroundMonitor.getInstance(), "stopTimeMillis", -1L);
        AdSdkManager.getInstance().setAdsEnabled(true);
        AdSdkManager.getInstance().setVideoAdsEnabled(true);
    }
}
