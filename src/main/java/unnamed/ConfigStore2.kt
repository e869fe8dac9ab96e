/*
 * Keeps one shared string value in memory and in MMKV storage, under a store id and key decoded
 * when the class loads. Reads go through the getter, which falls back to storage when the
 * in-memory copy is empty. getValueWhenReady refreshes the value from the signed-in user's id and
 * hands it to the listener. navigate opens an ARouter route with fixed extras and routePath. All
 * access goes through the single instance in InstanceHolder.
 */
package unnamed

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.ComponentManager
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean

class ConfigStore2 private constructor()
{
	val listeners = CopyOnWriteArrayList<(String) -> Unit>()
	val initialized = AtomicBoolean(false)
	var cachedValue : String = ""
		get()
		{
			// Lazily restored from storage
			if (field.isEmpty())
			{
				// A null from decodeString becomes an empty string, so the field stays non-null,
				// and an empty result means the next read queries storage again.
				field=MmkvManager.getInstance().getMmkv(storeId).decodeString(cacheKey, "")?:""
			}
			return field
		}
		set(value)
		{
			// Empty values are dropped, so this setter never clears the value: assigning an empty
			// user id leaves the previous value in memory and in storage.
			if (value.isNotEmpty())
			{
				field=value
				MmkvManager.getInstance().getMmkv(storeId).encode(cacheKey, value)
			}
		}
	var routePath : String = StringDecoder.decode(byteArrayOf(), byteArrayOf())
	private fun getCurrentUserId() : String
	{
		return ComponentManager.getInstance().getUserService().getUserId()?:""
	}
	fun removeListener(listener : (String) -> Unit)
	{
		listeners.remove(listener)
	}
	fun navigate()
	{
		// Nothing is built unless routePath has content, and routePath travels as the last string
		// extra next to fixed boolean flags.
		if (routePath.isNotEmpty()){ARouter.getInstance().build(StringDecoder.decode(byteArrayOf(), byteArrayOf())).withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()),true).withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()),true).withString(StringDecoder.decode(byteArrayOf(), byteArrayOf())," ").withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()),false).withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()),true).withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()),routePath).navigation()}
	}
	fun getValueWhenReady(listener : (String) -> Unit)
	{
		// the signed-in user's id; the setter keeps the stored one while there is none
		cachedValue=getCurrentUserId()
		// The listener runs synchronously on the caller's thread and receives whatever the getter
		// yields once the setter's rule has applied.
		listener.invoke(cachedValue)
	}
	object InstanceHolder
	{
		// A Kotlin object is initialised on first access, so the single ConfigStore2 is created
		// when InstanceHolder is first touched.
		val sharedInstance = ConfigStore2()
	}
	
	/** Singleton companion */
	companion object
	{
		@JvmField
		val storeId=StringDecoder.decode(byteArrayOf(), byteArrayOf())
		@JvmField
		val cacheKey=StringDecoder.decode(byteArrayOf(), byteArrayOf())
		val instance : ConfigStore2 = InstanceHolder.sharedInstance
	}
}
