/*
 * Tracks the app's activities through the lifecycle callbacks. It keeps a weak reference to the
 * most recently created, started or resumed activity, plus a list that callers fill through
 * addActivity and removeActivity. It counts started activities to spot foreground and background
 * changes, posting AppStateEvent 1 and AppStateEvent 2 on the bus. When a launcher activity name
 * is known, it also forwards create, start and stop events to an ActivityUsageTimer.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public final class ActivityTracker implements Application.ActivityLifecycleCallbacks {
    /**
     * Static and weak, so it is shared by every instance and never keeps a destroyed activity in
     * memory.
     */
    private static WeakReference<Activity> currentActivityRef;
    private static ActivityTracker instance;
    /**
     * Ordered from oldest to newest added. Entries whose activity was garbage collected are pruned
     * only inside removeActivity.
     */
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    private final ActivityUsageTimer tracker;
    /**
     * Number of activities between onStart and onStop; zero means no activity is visible.
     */
    private int startedCount;
    private boolean firstCreate = true;

    public ActivityTracker(AbiNames abiNames) {
        // A null abiNames or an empty launcher name leaves tracker null, and every forwarding step
        // below is then skipped.
        String launcher = abiNames == null ? null : abiNames.getLauncherActivityName();
        if (TextUtils.isEmpty(launcher)) {
            tracker = null;
        } else {
            tracker = new ActivityUsageTimer(launcher);
        }
        // Each construction overwrites the static instance, so the last instance created is the
        // one getInstance returns.
        instance = this;
    }

    public static synchronized ActivityTracker getInstance() {
        // Lazily builds an instance with null names when none exists yet, so that instance has no
        // usage timer.
        if (instance == null) {
            instance = new ActivityTracker(null);
        }
        return instance;
    }

    public Context getContext() {
        return AppHelper.getApplication();
    }

    public synchronized void addActivity(Activity activity) {
        // Removing first keeps each activity in the list at most once, and moves a re-added
        // activity to the end where getTopActivity looks first.
        removeActivity(activity);
        activities.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        // Walks backwards so removing index i does not shift entries still to be visited.
        // Collected entries are dropped on the way.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a == null || a == activity) {
                activities.remove(i);
            }
        }
    }

    // The last added activity that is still alive, else the current one
    public synchronized Activity getTopActivity() {
        // Skips collected and finishing entries. For example, with [A, B] where B is finishing,
        // the result is A.
        for (int i = activities.size() - 1; i >= 0; i--) {
            Activity a = activities.get(i).get();
            if (a != null && !a.isFinishing()) {
                return a;
            }
        }
        return getCurrentActivity();
    }

    // Finishes every tracked activity and the current one, then ends the process
    public void exitApp() {
        List<WeakReference<Activity>> all;
        // Copies and clears the list under the lock, so finish() runs without holding it.
        synchronized (this) {
            all = new ArrayList<>(activities);
            activities.clear();
        }
        for (WeakReference<Activity> ref : all) {
            Activity a = ref.get();
            if (a != null) {
                a.finish();
            }
        }
        Activity current = getCurrentActivity();
        if (current != null) {
            current.finish();
        }
        // Kills this process, so nothing after this line runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static Activity getCurrentActivity() {
        return currentActivityRef == null ? null : currentActivityRef.get();
    }

    private void updateCurrentActivity(Activity activity) {
        // Net effect: the reference always ends up on the given activity. For example, if A is
        // current and B resumes, A's reference is cleared and a new one to B is stored. If A is
        // already current, the existing reference is kept.
        if (currentActivityRef != null && currentActivityRef.get() != activity) {
            currentActivityRef.clear();
        }
        if (currentActivityRef == null || currentActivityRef.get() == null) {
            currentActivityRef = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DebugLog.printInfoQuiet("ActivityLifecycle", "onActivityCreated " + activity.getLocalClassName());
        updateCurrentActivity(activity);

        if (tracker != null) {
            tracker.onActivityCreated(activity);
        }

        if (firstCreate) {
            firstCreate = false;
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is the current one, so destroying a background
        // activity leaves the current reference intact.
        if (currentActivityRef != null && currentActivityRef.get() == activity) {
            currentActivityRef.clear();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        DebugLog.printInfoQuiet("ActivityLifecycle", "onActivityResumed " + activity.getLocalClassName());
        updateCurrentActivity(activity);
        StandardChecker.autoCheck(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        DebugLog.printInfoQuiet("ActivityLifecycle", "onActivityStarted " + activity.getLocalClassName());
        updateCurrentActivity(activity);
        // Only the 0-to-1 transition counts as entering the foreground. Further starts while the
        // app is visible skip this block.
        if (++startedCount == 1) {
            Tracker.getInstance().onForeground();
            EventBus.getDefault().post(new AppStateEvent(1));
            UserApi api = ServiceLocator.getService(UserApi.class);
            api.logout();
        }

        if (tracker != null) {
            tracker.onActivityResumed(activity, startedCount);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The 1-to-0 transition means the last visible activity stopped, so a background event is
        // posted.
        if (--startedCount == 0) {
            EventBus.getDefault().post(new AppStateEvent(2));
        }

        if (tracker != null) {
            // Passes the already-decremented count, so the timer sees 0 when the app has just gone
            // to the background.
            tracker.onActivityPaused(activity, startedCount);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }
}
