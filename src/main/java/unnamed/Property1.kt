/*
 * Setter declares no members, so it only names the setter's type for V.
 */
package unnamed

/**
 * A mutable property: its value can be set through [setter].
 */
interface Property1<V> {
    val setter: Setter<V>

    interface Setter<V>
}
