package unnamed

/**
 * Not thread-safe list of shorts.
 */
class ShortList(size: Int) : GrowableArray<ShortArray>(size) {
  private val array = ShortArray(size)

  /**
   * Accepts short value into the list.
   */
  fun add(value: Short) {
    val array = array
    val index = position
    position = index + 1
    array[index] = value
  }

  /**
   * Converts the list into a short array.
   * @return array containing accepted values
   */
  fun toArray(): ShortArray {
    return toArray(array, ShortArray(totalSize()))
  }

  override fun getCapacity(array: ShortArray): Int {
    return array.size
  }
}
