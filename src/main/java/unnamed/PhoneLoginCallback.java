/*
 * Callback with a single error hook, given a message saying why the login stopped.
 */
package unnamed;

/**
 * Told when a phone login can't go on.
 */
public interface PhoneLoginCallback {
    void onError(String message);
}
