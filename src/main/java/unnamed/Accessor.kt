/*
 * Callers invoke it like a function, p(a, b, c), through the operator invoke.
 */
package unnamed

/**
 * A function of 3 arguments.
 */
interface Accessor<in P1, in P2, in P3, out R> {
    operator fun invoke(p1: P1, p2: P2, p3: P3): R
}
