/*
 * Generic callback that receives one result of type T.
 */
package unnamed;

public interface ValueCallback<T> {
    void onResult(T result);
}
