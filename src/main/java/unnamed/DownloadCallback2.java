/*
 * A volatile flag that only ever goes to true and can be read from any thread. Subclasses call
 * notifyFinished to set it.
 */
package unnamed;

/**
 * Update-download callback that can mark itself finished.
 */
public abstract class DownloadCallback2 implements UpdateCallback {
    private volatile boolean finished;

    protected final void notifyFinished() {
        finished = true;
    }

    public boolean isFinished() {
        return finished;
    }
}
