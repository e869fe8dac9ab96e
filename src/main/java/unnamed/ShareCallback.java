/*
 * Receives whether a share request went out and, if not, why.
 */
package unnamed;

/**
 * Result of a share by the share service.
 */
public interface ShareCallback {
    void onResult(boolean success, String message);
}
