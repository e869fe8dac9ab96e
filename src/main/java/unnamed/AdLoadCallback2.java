/*
 * Callback for an ad load: either the loaded result or an error message.
 */
package unnamed;

public interface AdLoadCallback2 {
    void onSuccess(AdLoadResult response);

    void onError(String errorMessage);
}
