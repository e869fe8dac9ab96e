/*
 * Exposes one decoded storage key as a static field through @JvmField.
 */
package unnamed

class Constants3
{
	companion object
	{
		@JvmField
		val storageKey=StringDecoder.decode(byteArrayOf(), byteArrayOf())
	}
}
