package unnamed

/**
 * Represents a mutable property of 2 receivers with a setter.
 */
interface MutableProperty2<D, E, V> : Property2<D, E, V>, Property1<V> {
    /**
     * The setter of this property.
     */
    override val setter: Setter<D, E, V>

    /**
     * Sets the value of the property for the given receivers.
     *
     * @param receiver1 the 1st receiver of the property.
     * @param receiver2 the 2nd receiver of the property.
     * @param value the value to be set.
     */
    operator fun set(receiver1: D, receiver2: E, value: V)

    interface Setter<D, E, V> : Property1.Setter<V>, Accessor<D, E, V, Getter>
}
