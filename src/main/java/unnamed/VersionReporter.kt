/*
 * Reports an app version to a statistics service only when it is higher than the last version
 * recorded, keeping that version in memory and in MMKV storage. reportVersion reads the stored
 * version through loadVersion and starts the upload. Only the success callback calls saveVersion,
 * so a failed or thrown upload leaves the stored version unchanged and a later call tries again.
 */
package unnamed

import com.android.volley.VolleyError
import com.syvetor.basis.statistics.StatisticNetModel
import org.json.JSONObject

/**
 * 发送版本埋点
 */
object VersionReporter {

    @JvmField
    val LOG_TAG = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    @JvmField
    val VERSION_KEY = StringDecoder.decode(byteArrayOf(), byteArrayOf())

    const val STATUS_UNKNOWN: Int = -1
    const val STATUS_ERROR: Int = -2
    const val STATUS_SYNC_SKIPPED: Int = -3
    const val STATUS_SYNC_FAILED: Int = -4

    /**
     * The value -5 (STATUS_UNKNOWN - 4) means the cache has not been read yet; it differs from all
     * four status codes.
     */
    private var cachedVersion: Int = STATUS_UNKNOWN - 4

    private fun saveVersion(version: Int) {
        cachedVersion = version
        // The cache is set before the write, so if defaultMMKV() returns null the value still
        // holds for this process.
        com.tencent.mmkv.MMKV.defaultMMKV()?.putInt(VERSION_KEY, version)
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version
    }

    private fun loadVersion(): Int {
        if (cachedVersion == STATUS_UNKNOWN - 4) {//尚未读取
            // With no storage or no entry the value stays -5, so the next call reads storage
            // again.
            cachedVersion = com.tencent.mmkv.MMKV.defaultMMKV()
                ?.getInt(VERSION_KEY, STATUS_UNKNOWN - 4)
                ?: (STATUS_UNKNOWN - 4)
        }
        return cachedVersion
    }

    /**
     * 版本不高于上次保存的版本时不上报
     * 上报成功后将现在的版本保存为最新版本
     */
    fun reportVersion(version: Int) {
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version +
                StringDecoder.decode(byteArrayOf(), byteArrayOf()) + loadVersion()
        // For example, with 5 stored, version 6 uploads and 5 or lower is skipped; with nothing
        // stored (-5), any version above -5 uploads.
        if (version > loadVersion()) {
            try {
                StatisticNetModel.getInstance().uploadVersion(version,
                    { onReportSuccess(version, it) },
                    { onReportError(version, it) }
                )
            } catch (e: Exception) {
                e.stackTrace
                val errorMessage = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + e
            }
        } else {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
        }
    }

    private fun onReportSuccess(version: Int, json: JSONObject) {
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version
        saveVersion(version)
    }

    private fun onReportError(version: Int, error: VolleyError) {
        val message = StringDecoder.decode(byteArrayOf(), byteArrayOf()) + version
    }
}
