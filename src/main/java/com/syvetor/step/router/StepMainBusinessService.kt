/*
 * Acts as the ARouter-registered main business service for the step app: it builds the home
 * fragment, forwards user and lifecycle hooks to ActivityTracker2, and gates a ROM permission
 * request. The home fragment comes from a URL stored in preferences when UserPreferences reports
 * the enabled state, and from the PageInfo URL otherwise. Either URL then picks between a fixed
 * web route and routing by the URL itself. The permission request starts from onMainResumed or
 * runAfterPermissionGuide, and its result returns through onMainActivityResult or
 * onGuideActivityResult, which read the waitingResult and pendingAction fields that the starting
 * path set. Most other hooks are empty or return fixed values.
 */
package com.syvetor.step.router

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.base.fragment.LayoutBaseFragment
import com.syvetor.basis.componentprovider.ComponentManager
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.main.SensorMainBusinessService
import com.syvetor.step.consts.debug.InformationEdit
import com.syvetor.step.location.LocationCenter
import com.syvetor.step.permission.MustCheckPermissionActivity
import com.syvetor.step.step.StepCounterService
import com.syvetor.step.utils.UserGroupTestManager
import com.syvetor.step.web.StepWebInterface
import com.yao.guang.debugtools.model.DebugModel
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import unnamed.ActivityTracker2
import unnamed.AdCallback
import unnamed.AppHelper
import unnamed.AppInfo
import unnamed.AppStateCache
import unnamed.BatteryMonitor
import unnamed.BusinessListener
import unnamed.ConfigHolderSingleton
import unnamed.DebugConfig
import unnamed.MainEvent
import unnamed.PageInfo
import unnamed.PermissionCallback
import unnamed.ResponseListener
import unnamed.RomPermissionHelper
import unnamed.SharedPrefs
import unnamed.StringDecoder
import unnamed.SystemChecks
import unnamed.TabProvider
import unnamed.UserPreferences

@Route(path = "/main_business/service/main")
class StepMainBusinessService : SensorMainBusinessService() {
    companion object {
        /**
         * Matched against both the request code and the result code of incoming results, so a
         * result carrying it in either slot counts as the permission screen returning.
         */
        private const val REQUEST_CODE = 6615
    }

    /**
     * Created lazily by getStickyCallback and then reused for the life of this service instance.
     */
    private var stickyCallback: AdCallback<Boolean>? = null
    /**
     * Work deferred by runAfterPermissionGuide until the permission screen returns;
     * onGuideActivityResult ignores results while this is null and does not clear it after running
     * it.
     */
    private var pendingAction: Runnable? = null
    /**
     * Set only by the onMainResumed request path; onMainActivityResult acts on results only once
     * it is true.
     */
    private var waitingResult = false

    // Set once the permission request has been launched, so it is not shown again
    private var resultHandled = false

    /**
     * Passed as the time supplier to BatteryMonitor in createMainFragment.
     */
    private fun nowMillis(): Long = System.currentTimeMillis()

    override fun checkVisibility(activity: Activity?, goneAction: Runnable?, visibleAction: Runnable?) {
    }

    override fun onExtraConfig(arg: JSONObject?) {
    }

    override fun isFirstLaunch(): Boolean? = null

    override fun isReviewMode(): Boolean? = null

    override fun shouldShowGuide(): Boolean = false

    /**
     * Reads the home URL saved in the tertiary preferences, falling back to an empty string when
     * it is absent, and hands the built fragment to the callback only if one is given.
     */
    private fun openWebFragment(callback: IMainBusinessService.FragmentCallback?) {
        val prefs = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication())
        val url: String = prefs.getString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), null) ?: ""
        ActivityTracker2.setHomePage(StringDecoder.decode(byteArrayOf(), byteArrayOf()), url)

        // URLs with the decoded prefix go to a fixed route that receives the URL as an extra,
        // together with the web interface class name and a false flag; any other URL, including
        // the empty fallback, is parsed and used as the route itself.
        val fragment = if (url.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            ARouter.getInstance()
                .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), url)
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StepWebInterface::class.java.canonicalName)
                .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
                .navigation() as LayoutBaseFragment
        } else {
            // The navigation result must be a LayoutBaseFragment; a null or other result makes the
            // cast throw.
            ARouter.getInstance()
                .build(Uri.parse(url))
                .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StepWebInterface::class.java.canonicalName)
                .navigation() as LayoutBaseFragment
        }
        if (callback != null) {
            callback.onFragmentReady(fragment)
        }
    }

    override fun onUserUpdated(arg: JSONObject?) {
        ActivityTracker2.setPassState(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun createTabFragment(listener: PageInfo?): LayoutBaseFragment? = null

    override fun onLaunch() {
        ActivityTracker2.reportLaunch()
    }

    override fun onHomeHidden() {
        super.onHomeHidden()
    }

    override fun init(application: Context?) {
    }

    /**
     * Completes the runAfterPermissionGuide path: with no deferred action the result is ignored;
     * otherwise the permission is rechecked against the application context, a granted state is
     * cached, the outcome and the entry are reported, and the deferred action runs.
     */
    override fun onGuideActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val action = pendingAction ?: return
        // If neither code matches, the deferred action is not run here and stays pending.
        if (resultCode == REQUEST_CODE || requestCode == REQUEST_CODE) {
            val app = AppHelper.getApplication()
            if (RomPermissionHelper.checkPermission(app)) {
                AppStateCache.markPermissionGranted()
                ActivityTracker2.setDesktopPaperSetting(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                ActivityTracker2.setDesktopPaperSetting(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            ActivityTracker2.reportEntry()
            action.run()
        }
    }

    /**
     * Step counting and battery monitoring start before any branch, so they run whichever fragment
     * source is chosen.
     */
    override fun createMainFragment(activity: Activity?, richContent: PageInfo?, callback: IMainBusinessService.FragmentCallback?) {
        StepCounterService.getInstance().initStepCounter()

        BatteryMonitor.getInstance().init(activity, { nowMillis() }, DebugConfig.isDebug())
        // In the enabled state the stored URL wins and richContent is ignored.
        if (UserPreferences.getInstance().resolveEnabledState()) {
            openWebFragment(callback)
            return
        }

        // With no richContent in the non-enabled state, no fragment is built and the callback is
        // never invoked.
        richContent?.let {
            // The home page is recorded with an empty URL here, unlike openWebFragment, which
            // records the stored URL.
            ActivityTracker2.setHomePage(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
            val url: String = it.url
            val fragment = if (url.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
                ARouter.getInstance()
                    .build(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), url)
                    .withBoolean(StringDecoder.decode(byteArrayOf(), byteArrayOf()), false)
                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StepWebInterface::class.java.canonicalName)
                    .navigation() as LayoutBaseFragment
            } else {
                ARouter.getInstance()
                    .build(Uri.parse(url))
                    .withString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), StepWebInterface::class.java.canonicalName)
                    .navigation() as LayoutBaseFragment
            }
            callback?.onFragmentReady(fragment)
        }
    }

    override fun stopLocation() {
        LocationCenter.getInstance().stopLocation()
    }

    override fun onVisibilityChanged(param1: Boolean, param2: Boolean) {
        super.onVisibilityChanged(param1, param2)
    }

    override fun onStatusChanged(status: Boolean) {
    }

    override fun onUserLoggedIn(json: JSONObject?) {
        super.onUserLoggedIn(json)
        ActivityTracker2.reportVisit()
        ActivityTracker2.setPassState(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onUserCreated(json: JSONObject?) {
        super.onUserCreated(json)
        ActivityTracker2.setPassState(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onUserLoggedOut(json: JSONObject?) {
        super.onUserLoggedOut(json)
        ActivityTracker2.setPassState(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun getResponseListener(): ResponseListener? = ConfigHolderSingleton.getInstance()

    override fun onNewIntent(activity: Activity?, intent: Intent?) {
    }

    override fun onConfigLoaded(data: JSONObject?) {
        // A missing nested object leaves the user group unchanged; a missing group key inside it
        // sets the group to an empty string.
        data?.optJSONObject(StringDecoder.decode(byteArrayOf(), byteArrayOf()))?.let {
            val groupKey = it.optString(StringDecoder.decode(byteArrayOf(), byteArrayOf()), "")
            UserGroupTestManager.getInstance().setUserGroup(groupKey)
        }
    }

    override fun onIdle() {
    }

    override fun onHomeOpened(activity: Activity?) {
        AppStateCache.recordDailyOpen()
    }

    override fun onAppTerminate() {
        super.onAppTerminate()
    }

    override fun onAppBackground() {
        super.onAppBackground()
        // Overwritten with the current time on every move to the background.
        ActivityTracker2.setPrivacyAgreeTime(System.currentTimeMillis())
    }

    /**
     * Visit and splash events are reported on every resume, before the guards below.
     */
    override fun onMainResumed(activity: Activity?) {
        ActivityTracker2.reportVisit()
        ActivityTracker2.reportSplashEvent()
        // resultHandled blocks a second request once either path has launched one; it is not reset
        // here.
        if (activity == null || resultHandled) return
        // The rest applies only in the enabled state for users in the test group.
        if (!UserPreferences.getInstance().resolveEnabledState() || !UserGroupTestManager.getInstance().isTestGroup()) return
        if (SystemChecks.isEnabled()) {
            ActivityTracker2.setDesktopComponent(true)
            SystemChecks.schedule()
        } else {
            ActivityTracker2.setDesktopComponent(false)
        }
        // A request is launched only when the ROM check is not skipped, the permission is missing
        // and it was not already checked today; otherwise the entry is reported at once.
        if (!RomPermissionHelper.shouldSkip() && !RomPermissionHelper.checkPermission(activity) && !AppStateCache.isCheckedToday()) {
            ActivityTracker2.setDesktopPaper(true)
            waitingResult = true
            resultHandled = true
            RomPermissionHelper.requestPermission(activity, REQUEST_CODE)
        } else {
            ActivityTracker2.setDesktopPaper(false)
            ActivityTracker2.reportEntry()
        }
    }

    override fun onMainCreate(activity: Activity?, savedInstanceState: Bundle?) {
    }

    /**
     * Runs the action either right away or after the permission screen returns through
     * onGuideActivityResult, never both in one call; outside the enabled, guide-enabled,
     * test-group case it runs immediately with no tracking.
     */
    override fun runAfterPermissionGuide(activity: Activity, action: Runnable) {
        if (UserPreferences.getInstance().resolveEnabledState() && UserPreferences.getInstance().isGuideEnabled()
            && UserGroupTestManager.getInstance().isTestGroup()
        ) {
            if (SystemChecks.isEnabled()) {
                ActivityTracker2.setDesktopComponent(true)
                SystemChecks.schedule()
            } else {
                ActivityTracker2.setDesktopComponent(false)
            }
            if (!RomPermissionHelper.shouldSkip() && !RomPermissionHelper.checkPermission(activity) && !AppStateCache.isCheckedToday()) {
                ActivityTracker2.setDesktopPaper(true)
                resultHandled = true
                pendingAction = action
                // The main provider is notified before the permission screen starts.
                ComponentManager.getInstance().getMainProvider().beforePermissionRequest(activity)
                RomPermissionHelper.requestPermission(activity, REQUEST_CODE)
            } else {
                ActivityTracker2.setDesktopPaper(false)
                ActivityTracker2.reportEntry()
                action.run()
            }
        } else {
            action.run()
        }
    }

    override fun onMainStopped(activity: Activity?) {
    }

    /**
     * Returns null in the enabled state; otherwise it returns the same StickyEventCallback
     * instance on every call.
     */
    override fun getStickyCallback(): AdCallback<Boolean>? {
        if (UserPreferences.getInstance().resolveEnabledState()) return null
        if (stickyCallback == null) {
            stickyCallback = StickyEventCallback()
        }
        return stickyCallback
    }

    override fun checkPermission(callback: PermissionCallback?) {
        // onCheckStart fires before the check is delegated, so it comes before any result the
        // wrapper reports.
        callback?.onCheckStart()
        MustCheckPermissionActivity.checkPermission(PermissionResultCallback(callback))
    }

    override fun isChannelMatched(): Boolean {
        return AppInfo.CHANNEL.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
    }

    override fun onAppForeground() {
        super.onAppForeground()
    }

    override fun onHomeReady(activity: Activity?) {
        // Posted as sticky so that subscribers registering after this call still receive the
        // latest MainEvent.
        if (AppInfo.CHANNEL.startsWith(StringDecoder.decode(byteArrayOf(), byteArrayOf()))) {
            EventBus.getDefault().postSticky(MainEvent())
        }
    }

    override fun getDebugModel(): DebugModel = InformationEdit.createDebugModel()

    /**
     * Completes the onMainResumed path; unlike onGuideActivityResult it has no action to run, and
     * it does not reset waitingResult.
     */
    override fun onMainActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (waitingResult && (resultCode == REQUEST_CODE || requestCode == REQUEST_CODE)) {
            val app = AppHelper.getApplication()
            if (RomPermissionHelper.checkPermission(app)) {
                AppStateCache.markPermissionGranted()
                ActivityTracker2.setDesktopPaperSetting(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            } else {
                ActivityTracker2.setDesktopPaperSetting(StringDecoder.decode(byteArrayOf(), byteArrayOf()))
            }
            ActivityTracker2.reportEntry()
        }
    }

    override fun hasPendingTask(): Boolean = false

    override fun onRelease() {
    }

    override fun isSilentMode(): Boolean = false

    override fun needsLogin(): Boolean = false

    override fun setBusinessListener(listener: BusinessListener?) {
    }

    override fun onMainDestroyed(activity: Activity?) {
    }

    override fun getHomePath(): String = ""

    override fun isStepEnabled(): Boolean = true

    override fun isLiteMode(): Boolean = false

    override fun getTabProvider(): TabProvider? = null

    override fun handleScheme(path: String?): Boolean = false
}
