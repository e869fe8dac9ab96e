/*
 * The get operator lets Kotlin callers read the value with index syntax, as in prop[d, e].
 */
package unnamed

/**
 * A property of 2 receivers.
 */
interface Property2<D, E, out V> {
    operator fun get(receiver1: D, receiver2: E): V
}
