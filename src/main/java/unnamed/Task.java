/*
 * Base for download workers. Subclasses read argument and session in run, so setArgument and
 * setSession must come first; until then both fields are null.
 */
package unnamed;

/**
 * Download worker of an update session, run on the session's executor.
 */
public abstract class Task implements Runnable {
    protected UpdateInfo argument;
    protected AdSession session;

    public void setArgument(UpdateInfo argument) {
        this.argument = argument;
    }

    public void setSession(AdSession session) {
        this.session = session;
    }

    // The session and update info come through setSession and setArgument; the bundle is not kept
    public void setData(TaskData data) {
    }
}
