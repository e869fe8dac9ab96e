/*
 * Both setters discard their argument, so an instance carries no state.
 */
package unnamed;

/**
 * What a download task works on: the update session and its update info. The task takes both
 * through its own setters, so they are not kept here.
 */
public class TaskData {

    public void setSession(AdSession session) {
    }

    public void setArgument(UpdateInfo argument) {
    }
}
