/*
 * Callback for a task that ends in completion with OrderParams, in cancellation, or in an error
 * message.
 */
package unnamed;

public interface TaskCallback {
    String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    void onComplete(OrderParams params);

    void onCancel();

    void onError(String error);
}
