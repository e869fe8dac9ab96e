/*
 * Delivers one result of type T to the caller once it is available.
 */
package unnamed;

/**
 * Callback for one result.
 */
public interface BooleanCallback<T> {
    void onResult(T result);
}
