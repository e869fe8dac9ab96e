package unnamed;

/**
 * Download worker of an update session, run on the session's executor.
 */
public abstract class Task implements Runnable {
    protected UpdateInfo argument;
    protected AdSession session;
    protected TaskData data;

    public void setArgument(UpdateInfo argument) {
        this.argument = argument;
    }

    public void setSession(AdSession session) {
        this.session = session;
    }

    public void setData(TaskData data) {
        this.data = data;
    }
}
