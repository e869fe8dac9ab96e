/*
 * execute hands each runnable to BackgroundExecutor's shared instance, which decides the thread
 * and the order.
 */
package unnamed;

/**
 * Runs short jobs off the main thread on the shared background pool.
 */
public final class TaskExecutor {

    private TaskExecutor() {
    }

    public static void execute(Runnable task) {
        BackgroundExecutor.getInstance().execute(task);
    }
}
