/*
 * Collects floats in a FloatArray at the inherited position counter, then copies them out through
 * toArray into an array sized by totalSize.
 */
package unnamed

class FloatList(initialCapacity: Int) : GrowableArray<FloatArray>(initialCapacity) {
    override fun getCapacity(array: FloatArray): Int = array.size

    private val data: FloatArray = FloatArray(initialCapacity)

    fun add(value: Float) {
        val index = position
        position = index + 1
        data[index] = value
    }

    fun toFloatArray(): FloatArray = toArray(data, FloatArray(totalSize()))
}
