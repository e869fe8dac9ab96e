/*
 * Has only a success method; no failure path is part of this type.
 */
package unnamed;

/**
 * Takes the result of an operation that succeeded.
 */
public interface ResultCallback<T> {
    void onSuccess(T result);
}
