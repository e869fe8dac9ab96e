/*
 * An abstract class, not an interface, so it cannot be implemented with a lambda.
 */
package unnamed;

/**
 * One-shot result callback.
 */
public abstract class AdCallback<T> {
    public abstract void onResult(T result);
}
