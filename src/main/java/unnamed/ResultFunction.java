/*
 * Generic one-argument function interface, usable as a lambda target from Java.
 */
package unnamed;

/**
 * A function of one argument.
 */
public interface ResultFunction<P, R> {
    R invoke(P param);
}
