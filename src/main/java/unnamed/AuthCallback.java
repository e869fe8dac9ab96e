/*
 * Receives the outcome of an authorisation: a string map on success, a cancel, or an error
 * message.
 */
package unnamed;

import java.util.Map;

/**
 * Result of a platform authorisation by the share service.
 */
public interface AuthCallback {
    void onComplete(Map<String, String> data);

    void onCancel();

    void onError(String message);
}
