/*
 * Relays ad lifecycle events to the callback taken from an AdSession. Each call catches any
 * Throwable, so a failing listener is reported through onError instead of reaching the caller.
 * setSession must run first. onAdShow also runs the session's show task, either on the current
 * live activity or directly.
 */
package unnamed;

import android.app.Activity;

public final class AdCallbackWrapper implements AdCallback2 {
    private AdSession session;
    /**
     * While null, forwarding is skipped, but onAdShow still runs the show task if a session is
     * set.
     */
    private AdCallback2 callback;

    @Override
    public void onAdStart() {
        try {
            if (null != callback) {
                callback.onAdStart();
            }
        } catch (Throwable e) {
            onError(e);
        }

    }

    @Override
    public void onError(Throwable e) {
        // Ends the error chain: its own failure is printed instead of rerouted, because calling
        // onError again could recurse without end.
        try {
            if (null != callback) {
                callback.onError(e);
            }
        } catch (Throwable error) {
            error.printStackTrace();
        }
    }

    public void setSession(AdSession session) {
        this.session = session;
        // Caches the session's callback at this moment, so a callback the session returns later is
        // not seen here. A null session throws here.
        this.callback = session.getCallback();
    }

    @Override
    public void onAdLoaded(UpdateInfo info) {
        try {
            if (null != callback) {
                callback.onAdLoaded(info);
            }
        } catch (Throwable e) {
            onError(e);
        }
    }


    @Override
    public void onAdClick() {
        try {
            if (null != callback) {
                callback.onAdClick();
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onAdShow(UpdateInfo info) {
        try {
            if (null != callback) {
                callback.onAdShow(info);
            }
            // Runs after forwarding, so the listener hears onAdShow first. With no session set,
            // this line throws and the error is reported through onError.
            AdShowTask task = session.getShowTask();
            task.setSession(session);
            task.setAdInfo(info);
            ActivityTracker tracker = ActivityTracker.getInstance();
            Activity activity = tracker.getCurrentActivity();
            // Show on the current activity when possible, otherwise run the task directly
            if (MainHandler.isActivityAlive(activity) && session.getConfig().getNotifier().isAllowed(info)) {
                AdShowHelper.show(task.prepare(activity));
            } else {
                task.execute();
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

    @Override
    public void onAdClose() {
        try {
            if (null != callback) {
                callback.onAdClose();
            }
        } catch (Throwable e) {
            onError(e);
        }
    }

}
