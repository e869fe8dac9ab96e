/*
 * Creates task objects from classes supplied by an AdSession, gives them the session and
 * arguments, and submits them to the executor from the session's config.
 */
package unnamed;

public final class TaskLauncher {

    private static TaskLauncher instance;

    private TaskLauncher() {


    }

    public static TaskLauncher getInstance() {

        // The instance is created on the first call and reused afterwards.
        if (instance == null) {
            instance = new TaskLauncher();
        }

        return instance;
    }

    public void runTask(UpdateInfo updateInfo, AdSession session) {


        TaskData data = new TaskData();
        data.setSession(session);
        data.setArgument(updateInfo);
        Task task = null;

        try {
            // newInstance needs an accessible no-argument constructor; any failure is rethrown as
            // a RuntimeException naming the class.
            task = session.getTaskClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(
                    String.format("Could not create instance for %s", session
                            .getTaskClass().getCanonicalName()), e);
        }


        task.setArgument(updateInfo);
        task.setSession(session);
        task.setData(data);

        session.getConfig().getExecutorService().execute(task);
    }

    public void runSimpleTask(AdSession session) {

        AdCallbackWrapper callback = new AdCallbackWrapper();
        callback.setSession(session);
        // onAdStart fires before the task class is instantiated, so it is reported even when
        // creation then throws.
        callback.onAdStart();
        BackgroundTask task = null;
        try {
            task = session.getBackgroundTaskClass().newInstance();
        } catch (Exception e) {
            throw new RuntimeException(String.format("Could not create instance for %s", session
                    .getBackgroundTaskClass().getCanonicalName()), e);
        }

        task.setArgument(session);
        task.setCallback(callback);

        session.getConfig().getExecutorService().execute(task);
    }
}
