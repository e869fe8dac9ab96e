/*
 * Collects the inputs of a pool lookup and freezes them in a Request: the key from create, the
 * excluded loader, the include-similar flag and the fetch-only flag, with both flags false and the
 * loader null by default. setUseCache, setCallback and setListener return the builder without
 * storing anything.
 */
package unnamed

import com.yao.guang.adcore.ad.loader.AdLoader

/**
 * 从缓存池取加载器的请求：键、排除的加载器、是否接受同代码位、只取不移除
 */
class AdRequestBuilder private constructor(private val key: String) {
    private var loader: AdLoader? = null
    private var retry = false
    private var fetchOnly = false

    /** 是否用缓存、回调与监听：缓存池不看它们，不记下 */
    fun setUseCache(useCache: Boolean): AdRequestBuilder = this

    /** 排除的加载器（不取与它同一个的） */
    fun setLoader(loader: AdLoader?): AdRequestBuilder = apply { this.loader = loader }

    /** 是否也接受与排除的加载器同代码位的 */
    fun setRetry(retry: Boolean): AdRequestBuilder = apply { this.retry = retry }

    /** 只取出查看，不从池中移除 */
    fun setFetchOnly(fetchOnly: Boolean): AdRequestBuilder = apply { this.fetchOnly = fetchOnly }

    fun setCallback(callback: AdCallback3?): AdRequestBuilder = this

    fun setListener(listener: AdListener2?): AdRequestBuilder = this

    /**
     * Each call makes a fresh Request from the current values, so one builder can produce several.
     */
    fun build(): Request = Request(key, loader, retry, fetchOnly)

    class Request(
        @JvmField val key: String,
        @JvmField val excludedLoader: AdLoader?,
        @JvmField val includeSimilar: Boolean,
        @JvmField val fetchOnly: Boolean
    )

    companion object {
        @JvmStatic
        fun create(key: String): AdRequestBuilder = AdRequestBuilder(key)
    }
}
