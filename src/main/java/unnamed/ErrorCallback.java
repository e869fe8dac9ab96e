/*
 * Single-method callback, so a failure handler can be passed as a lambda that takes the message
 * text.
 */
package unnamed;

/**
 * Takes the message of an operation that failed.
 */
public interface ErrorCallback {
    void onError(String message);
}
