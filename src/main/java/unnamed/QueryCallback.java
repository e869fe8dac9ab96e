/*
 * One method receives both the success flag and the id in a single call.
 */
package unnamed;

/**
 * Result of the device-id query: success and the id.
 */
public interface QueryCallback {
    void onResult(boolean success, String id);
}
