package unnamed;

/**
 * What a download task works on: the update session and its update info.
 */
public class TaskData {
    private AdSession session;
    private UpdateInfo argument;

    public void setSession(AdSession session) {
        this.session = session;
    }

    public AdSession getSession() {
        return session;
    }

    public void setArgument(UpdateInfo argument) {
        this.argument = argument;
    }

    public UpdateInfo getArgument() {
        return argument;
    }
}
