/*
 * Runs a wrapped task at most once successfully: the reference is nulled after a normal run, but a
 * throwing task stays set and runs again on the next call.
 */
package unnamed;

public class OneShotRunnable implements Runnable {

    private Runnable task;
    public long timeoutMillis;

    public OneShotRunnable(Runnable runnable, long timeout) {
        task = runnable;
        timeoutMillis = timeout;
    }

    @Override
    public void run() {
        try {
            if (task != null) {
                task.run();
                task = null;
            }
        } catch (Throwable e) {
            // Swallows every throwable, and prints the stack trace unless it is a
            // NoClassDefFoundError.
            if (!(e instanceof NoClassDefFoundError)) {
                e.printStackTrace();
            }
        }
    }
}
