/*
 * Interface with two no-argument void methods, onComplete and cancel, to implement.
 */
package unnamed;

public interface CancelableTask {
    void onComplete();

    void cancel();
}
