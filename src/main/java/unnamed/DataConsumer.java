/*
 * A callback with one method that receives a single value.
 */
package unnamed;

/**
 * Takes a value handed over by a request helper.
 */
public interface DataConsumer<T> {
    void accept(T value);
}
