/*
 * Single abstract method, so it can be written as a lambda.
 */
package unnamed;

/**
 * Result of a payment: state 0 paid, 1 cancelled, 2 failed, 3 not done; and its message.
 */
public interface PayCallback {
    void onResult(int state, String message);
}
