/*
 * Marker type for update work executed as a Runnable.
 */
package unnamed;

public interface UpdateTask extends Runnable {
}
