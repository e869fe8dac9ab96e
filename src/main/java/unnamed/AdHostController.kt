/*
 * Wraps an AdManager for one AdHost placement. The init block builds load parameters from the
 * host's container, style config and load config, and passes them with a listener adapter to the
 * manager. Show and preload requests are queued on ReadyDispatcher by placement id. When one runs,
 * the companion checks AdConfigCenter and AdDisplayLimiter, then either posts a failure callback
 * through AdTaskRunner or calls start or stop on the manager. The listener adapter relays manager
 * events to the host's callback, removes the ReadyDispatcher key when a load succeeds or fails,
 * and sets or clears a global ready flag when the current ad is a reward video.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.ViewGroup

import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.syh.bean.AInfoAdSourceType
import com.yao.guang.adcore.global.AdSourceType

class AdHostController(adHost: AdHost) : AdControllerBase(adHost) {
    /**
     * Assigned exactly once in the init block at the end of the class body, and every ad operation
     * in this class goes through it.
     */
    private val adController: AdManager
    /**
     * Builds a new AdInfo2 on every read, so callers get a snapshot. Fields stay at their defaults
     * while the manager has no loader or no ad info yet.
     */
    override val adInfo: AdInfo2
        get() {
            val adInfo = AdInfo2()
            val adLoader = adController.adLoader
            if (adLoader != null) {
                val adSource = adLoader.adSource
                // sourceName becomes null when the loader has no ad source.
                adInfo.sourceName = adSource?.adSourceName
                adInfo.adUnitId = adLoader.positionId
                adInfo.price = adLoader.ecpm
                adInfo.adType = adLoader.adType
            }
            val adInfo2 = adController.adInfo
            if (adInfo2 != null) {
                adInfo.placementId = adInfo2.placementId
                val adSourceType = adInfo2.sourceType
                if (adSourceType != null) {
                    // Maps the core enum to the component-provider enum constant by constant.
                    // Because this when is an expression with no else branch, adding a constant to
                    // AdSourceType stops this from compiling until it is mapped here.
                    adInfo.sourceType = when (adSourceType) {
                        AdSourceType.ERROR -> AInfoAdSourceType.ERROR
                        AdSourceType.OTHER -> AInfoAdSourceType.OTHER
                        AdSourceType.REWARD_VIDEO -> AInfoAdSourceType.REWARD_VIDEO
                        AdSourceType.FULL_VIDEO -> AInfoAdSourceType.FULL_VIDEO
                        AdSourceType.FEED -> AInfoAdSourceType.FEED
                        AdSourceType.INTERACTION -> AInfoAdSourceType.INTERACTION
                        AdSourceType.SPLASH -> AInfoAdSourceType.SPLASH
                        AdSourceType.BANNER -> AInfoAdSourceType.BANNER
                        AdSourceType.NOTIFICATION -> AInfoAdSourceType.NOTIFICATION
                    }
                }
            }
            return adInfo
        }

    /**
     * Reports false until the manager has a loader, and after that returns whatever readiness the
     * loader reports.
     */
    override val isAdReady: Boolean
        get() {
            val adLoader = adController.adLoader
            if (adLoader != null) {
                return adLoader.isReady
            }
            return false
        }

    /**
     * Clears the reward ready flag before asking the manager to show in the given activity, which
     * may be null.
     */
    override fun onActivityResumed(activity: Activity?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val message = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ).toString() + host.placementId + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        resetRewardState()
        adController.show(activity)
    }

    /**
     * Each of the four lifecycle hooks below forwards to a single manager method and changes no
     * other state.
     */
    override fun onAdPause() {
        adController.destroy()
    }

    override fun onAdRelease() {
        adController.reset()
    }

    override fun onAdStart() {
        adController.dispose()
    }

    override fun onAdStop() {
        adController.pause()
    }

    /**
     * Defers the show until ReadyDispatcher runs work queued for this placement id; runShowAd then
     * decides whether to fail or to start the manager.
     */
    override fun showAdAsync() {
        ReadyDispatcher.getInstance().runWhenReadyAsync(host.placementId) { runShowAd(this) }
    }

    /**
     * Queued the same way as showAdAsync, but the work runs preloadAdOrFallback, which ends in
     * stop instead of start.
     */
    override fun preloadAdAsync() {
        ReadyDispatcher.getInstance().runWhenReadyAsync(host.placementId) { preloadAdOrFallback(this) }
    }

    /**
     * Loads using the container and style of the adHost passed in, not the ones the controller was
     * built with. The reward flag is cleared first.
     */
    override fun showAdInView(activity: Activity?, adHost: AdHost) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val message = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ).toString() + host.placementId + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        resetRewardState()
        val adLoadParams = AdLoadParams()
        val container = adHost.container
        if (container != null) {
            adLoadParams.container = container
        }
        val styleConfig = adHost.styleConfig
        if (styleConfig != null) {
            // Set only when a style config exists, so otherwise the manager keeps its default view
            // building. Smart cast lets the lambda capture styleConfig as non-null.
            adLoadParams.viewBuilder =
                NativeRenderFactory { i, context, viewGroup, nativeAdData ->
                    buildAdViewFor(
                        styleConfig,
                        i,
                        context,
                        viewGroup,
                        nativeAdData
                    )
                }
        }
        // Any throwable raised while reading loadConfig is swallowed. The config then keeps its
        // AdLoadParams default and the load still goes ahead.
        try {
            adLoadParams.config = adHost.loadConfig
        } catch (e: Throwable) {
        }
        adController.loadAd(activity, adLoadParams)
    }

    /**
     * Clears the reward flag, then binds the manager to the given activity.
     */
    override fun onAdHide(activity: Activity?) {
        StringDecoder.decode(byteArrayOf(), byteArrayOf())
        val message = StringDecoder.decode(
            byteArrayOf(),
            byteArrayOf()
        ).toString() + host.placementId + StringDecoder.decode(byteArrayOf(), byteArrayOf())
        resetRewardState()
        adController.bindActivity(activity)
    }

    /**
     * Created once in init and handed to the manager. It keeps the host to reach callbacks and the
     * controller to reach the reward flag.
     */
    class AdListenerAdapter(
        private val adHost: AdHost,
        private val hostController: AdHostController
    ) : AdListener2 {
        override fun dispatchAdError(adError: AdError3?) {
            val errorText: Any = if (adError == null) "" else StringDecoder.decode(byteArrayOf(), byteArrayOf()) + adError
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            val sb = StringBuilder()
            sb.append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .append(adHost.placementId)
                .append(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .append(errorText)
                .toString()
            val callback = adHost.callback
            if (callback != null) {
                // A null adError still reports a show failure to the host, with message null and
                // code 0.
                val adError4 = AdError4()
                adError4.message = if (adError == null) null else adError.message
                adError4.code = if (adError == null) 0 else adError.code
                callback.onAdShowFailed(adError4)
            }
        }

        /**
         * Sets the ready flag only when the current ad info says reward video, then forwards the
         * event to the host as onVideoFinish.
         */
        override fun onAdExposed() {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            ).toString() + adHost.placementId + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            markRewardStateOf(hostController)
            val callback = adHost.callback
            callback?.onVideoFinish()
        }

        /**
         * The manager's event names map to differently named host callbacks here and below, so
         * changing either side requires keeping this mapping in step.
         */
        override fun onAdRendered() {
            val callback = adHost.callback
            callback?.onRewardFinish()
        }

        /**
         * Only clears the reward flag; the host callback is not notified.
         */
        override fun onAdShowFailed() {
            resetRewardStateOf(hostController)
        }

        override fun dispatchAdInfo(adError: AdError2?) {
            val callback = adHost.callback
            callback?.onAdRequestStart()
        }

        /**
         * Status events are ignored.
         */
        override fun dispatchAdStatus(adError: AdError3?) {}
        override fun onAdPlayed() {
            val callback = adHost.callback
            callback?.onAdShowed()
        }

        override fun onAdDismissed() {
            val callback = adHost.callback
            callback?.onAdImpression()
        }

        override fun onAdClicked() {
            val callback = adHost.callback
            callback?.onAdClicked()
        }

        /**
         * Clears the reward flag before notifying the host, so the flag is already down when the
         * host's onAdClosed runs.
         */
        override fun onAdClosed() {
            resetRewardStateOf(hostController)
            val callback = adHost.callback
            callback?.onAdClosed()
        }

        override fun onAdFailed(message: String?) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()).toString() + adHost.placementId + StringDecoder.decode(
                byteArrayOf(),
                byteArrayOf()
            )
            // Removes this placement's key from ReadyDispatcher before notifying the host.
            // onAdLoaded does the same, so either load outcome ends the queued entry.
            ReadyDispatcher.getInstance().removeKeyAsync(adHost.placementId)
            val callback = adHost.callback
            callback?.onAdFailed(message)
        }

        override fun onAdLoaded() {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()).toString() + adHost.placementId + StringDecoder.decode(byteArrayOf(), byteArrayOf())
            ReadyDispatcher.getInstance().removeKeyAsync(adHost.placementId)
            val callback = adHost.callback
            callback?.onAdLoaded()
        }

        override fun onSkippedVideo() {
            val callback = adHost.callback
            callback?.onSkippedVideo()
        }
    }

    companion object {
        /**
         * Runs when ReadyDispatcher dispatches the show. A closed position, or a true result from
         * canShowAd, posts a failure notifier through AdTaskRunner and returns without starting.
         * The closed check comes first, so it decides which notifier fires when both conditions
         * hold.
         */
        private fun runShowAd(adHostController: AdHostController) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()).toString() + adHostController.host.placementId
            if (AdConfigCenter.isPositionClosed(adHostController.host.placementId)
            ) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()).toString() + adHostController.host.placementId
                AdTaskRunner.runAsync { notifyPreloadFailed(adHostController) }
                return
            }
            if (AdDisplayLimiter.getInstance().canShowAd(adHostController.host.placementId)) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()).toString() + adHostController.host.placementId
                AdTaskRunner.runAsync { notifyLoadFailed(adHostController) }
                return
            }
            adHostController.adController.start()
        }

        private fun resetRewardStateOf(adHostController: AdHostController) {
            adHostController.resetRewardState()
        }

        private fun markRewardStateOf(adHostController: AdHostController) {
            adHostController.markRewardState()
        }

        /**
         * Uses the same two gates as runShowAd but with different failure notifiers, and calls
         * stop on the manager when neither gate trips.
         */
        private fun preloadAdOrFallback(adHostController: AdHostController) {
            StringDecoder.decode(byteArrayOf(), byteArrayOf())
            StringDecoder.decode(byteArrayOf(), byteArrayOf()).toString() + adHostController.host.placementId
            if (AdConfigCenter.isPositionClosed(adHostController.host.placementId)
            ) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()).toString() + adHostController.host.placementId
                AdTaskRunner.runAsync { notifyReloadFailed(adHostController) }
                return
            }
            if (AdDisplayLimiter.getInstance().canShowAd(adHostController.host.placementId)) {
                StringDecoder.decode(byteArrayOf(), byteArrayOf())
                StringDecoder.decode(byteArrayOf(), byteArrayOf()).toString() + adHostController.host.placementId
                AdTaskRunner.runAsync { notifyShowFailed(adHostController) }
                return
            }
            adHostController.adController.stop()
        }

        /**
         * The four notifiers are identical in shape and differ only in which gate reaches them.
         * Each calls onAdFailed with the string StringDecoder returns, and does nothing when the
         * host has no callback.
         */
        private fun notifyPreloadFailed(adHostController: AdHostController) {
            val callback = adHostController.host.callback
            callback?.onAdFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyShowFailed(adHostController: AdHostController) {
            val callback = adHostController.host.callback
            callback?.onAdFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyReloadFailed(adHostController: AdHostController) {
            val callback = adHostController.host.callback
            callback?.onAdFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        private fun notifyLoadFailed(adHostController: AdHostController) {
            val callback = adHostController.host.callback
            callback?.onAdFailed(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
        }

        /**
         * Both builders ignore the index and native ad data. They return the render result of a
         * new AdStyleRenderer built for the given context, parent and style config.
         */
        private fun buildAdView(
            adStyleConfig: AdStyleConfig,
            i: Int,
            context: Context,
            viewGroup: ViewGroup,
            nativeAdData: NativeAdData<*>?
        ): NativeAdViewHolder {
            return AdStyleRenderer(context, viewGroup, adStyleConfig).render
        }

        private fun buildAdViewFor(
            adStyleConfig: AdStyleConfig,
            i: Int,
            context: Context,
            viewGroup: ViewGroup,
            nativeAdData: NativeAdData<*>?
        ): NativeAdViewHolder {
            return AdStyleRenderer(context, viewGroup, adStyleConfig).render
        }
    }

    /**
     * Runs after the property declarations and assigns adController. The adapter receives this
     * controller before construction completes.
     */
    init {
        val adConfig4 = AdConfig4(adHost.placementId)
        val adLoadParams = AdLoadParams()
        val container = adHost.container
        if (container != null) {
            adLoadParams.container = container
        }
        val styleConfig = adHost.styleConfig
        val viewBuilder =
            NativeRenderFactory { i, context, viewGroup, nativeAdData ->
                AdHostController.buildAdView(styleConfig!!, i, context, viewGroup, nativeAdData)
            }
        if (styleConfig != null) {
            adLoadParams.viewBuilder = viewBuilder
        }
        try {
            adLoadParams.config = adHost.loadConfig
        } catch (e: Throwable) {
        }
        adController = AdManager(
            adHost.context,
            adConfig4,
            adLoadParams,
            AdListenerAdapter(adHost, this)
        )
    }

    /**
     * Reads adInfo, which rebuilds a snapshot on each call. Only reward-video ads change the
     * global ReadyDispatcher flag, so other ad types leave it untouched.
     */
    private fun resetRewardState() {
        if (adInfo.sourceType == AInfoAdSourceType.REWARD_VIDEO) {
            ReadyDispatcher.getInstance().setReady(false)
        }
    }

    /**
     * The counterpart to resetRewardState; it is reached only from onAdExposed through the
     * companion.
     */
    private fun markRewardState() {
        if (adInfo.sourceType == AInfoAdSourceType.REWARD_VIDEO) {
            ReadyDispatcher.getInstance().setReady(true)
        }
    }
}
