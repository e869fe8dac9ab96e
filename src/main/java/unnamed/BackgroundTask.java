/*
 * Runnable base whose session and callback are set through the setters before the executor runs
 * it; subclasses implement run().
 */
package unnamed;

/**
 * Check worker of an update session, run on the session's executor.
 */
public abstract class BackgroundTask implements Runnable {
    protected AdSession argument;
    protected AdCallbackWrapper callback;

    public void setArgument(AdSession argument) {
        this.argument = argument;
    }

    public void setCallback(AdCallbackWrapper callback) {
        this.callback = callback;
    }
}
