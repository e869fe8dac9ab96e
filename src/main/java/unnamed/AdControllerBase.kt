/*
 * Skeleton of a per-slot ad controller whose public verbs each forward to one abstract hook, often
 * under a different name: load and getOrCreate reach showAdAsync, refresh reaches preloadAdAsync,
 * show and queueAction reach onActivityResumed, pause reaches onAdStop, destroy reaches onAdPause,
 * close reaches onAdStart, and bindActivity reaches onAdHide. A subclass implements the hooks, and
 * the host's callback lives on host, so setCallback, onClick and onClose all share it. When
 * changing a hook, follow these forwards rather than the hook's name.
 */
package unnamed

import android.app.Activity

/**
 * 一个广告位的控制器基类：宿主通过公开方法（load/show/pause/release…）驱动广告，
 * 子类在对应的钩子（showAdAsync/onActivityResumed/onAdStop/onAdRelease…）里对接广告 SDK。
 * 宿主的回调保存在 [host] 上。
 */
abstract class AdControllerBase(val host: AdHost) {

    /** 当前广告的信息（来源、价格、类型…） */
    abstract val adInfo: AdInfo2

    /** 广告是否已加载好、可展示 */
    abstract val isAdReady: Boolean

    /** 在 activity 中展示广告 */
    abstract fun onActivityResumed(activity: Activity?)

    /** 销毁广告 */
    abstract fun onAdPause()

    /** 释放广告，可重新加载 */
    abstract fun onAdRelease()

    /** 关闭广告 */
    abstract fun onAdStart()

    /** 暂停广告 */
    abstract fun onAdStop()

    /** 加载广告（就绪后异步开始） */
    abstract fun showAdAsync()

    /** 重新加载广告（就绪后异步开始） */
    abstract fun preloadAdAsync()

    /** 把广告加载进 adHost 的容器中展示 */
    abstract fun showAdInView(activity: Activity?, adHost: AdHost)

    /** 绑定展示广告的 activity */
    abstract fun onAdHide(activity: Activity?)

    /** 广告价格信息 */
    class EcpmInfo(val source: String?, val ecpm: Double)

    fun setCallback(callback: AdCallback4?) {
        host.callback = callback
    }

    fun load() {
        showAdAsync()
    }

    fun getOrCreate() {
        load()
    }

    fun refresh() {
        preloadAdAsync()
    }

    fun show(activity: Activity?) {
        onActivityResumed(activity)
    }

    /**
     * Shows at once through show; nothing is queued or deferred here.
     */
    fun queueAction(activity: Activity?) {
        show(activity)
    }

    fun openComponent(activity: Activity?) {
        showAdInView(activity, host)
    }

    fun bindActivity(activity: Activity?) {
        onAdHide(activity)
    }

    fun pause() {
        onAdStop()
    }

    fun destroy() {
        onAdPause()
    }

    fun release() {
        onAdRelease()
    }

    fun close() {
        onAdStart()
    }

    /** 页面告知广告被点击 */
    fun onClick() {
        host.callback?.onAdClicked()
    }

    /** 页面告知广告被关闭 */
    fun onClose() {
        // The close hook runs before the callback hears onAdClosed; a null callback is skipped by
        // the safe call, but the hook still runs.
        close()
        host.callback?.onAdClosed()
    }

    /** 激励结果：当前广告的信息 */
    fun getReward(): AdInfo2 = adInfo

    /**
     * Builds a new pair from adInfo's current source name and price on each call, e.g. source
     * "src" at 12.5 gives EcpmInfo("src", 12.5).
     */
    fun getEcpmInfo(): EcpmInfo = EcpmInfo(adInfo.sourceName, adInfo.price)

    /** 展示前的准备；基类无事可做，子类按需覆盖 */
    open fun beforeShow() {
    }

    /** 加载前的准备；基类无事可做，子类按需覆盖 */
    open fun prepare() {
    }

    /** 页面重新可见；基类无事可做，子类按需覆盖 */
    open fun resume() {
    }
}
