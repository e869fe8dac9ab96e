/*
 * Subclasses fix the primitive array type and supply its capacity; position counts the filled
 * slots and totalSize reports it.
 */
package unnamed

/**
 * Base of the primitive-array builders: counts the values added ([position]) and copies them
 * into a result array.
 */
abstract class GrowableArray<T : Any>(protected val initialCapacity: Int) {
    var position: Int = 0

    protected abstract fun getCapacity(array: T): Int

    fun totalSize(): Int = position

    protected fun toArray(values: T, result: T): T {
        // Copies only the first position elements; a result shorter than that makes arraycopy
        // throw.
        System.arraycopy(values, 0, result, 0, position)
        return result
    }
}
