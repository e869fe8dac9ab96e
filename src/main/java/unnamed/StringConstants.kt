/*
 * Holds two strings decoded once when the companion object initializes, exposed to Java as static
 * fields through JvmField.
 */
package unnamed

class StringConstants {
    companion object {
        @JvmField
        val ENCODED_NAME: String = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
        @JvmField
        val ENCODED_VALUE: String = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        )
    }
}
