/*
 * Callback for a dismissal event that is also a CancelableTask.
 */
package unnamed;

public interface DismissListener extends CancelableTask {
    void onDismiss();
}
