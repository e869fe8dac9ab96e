/*
 * ComponentManager builds one instance of each nested class and keeps it. Only MessageService
 * holds state of its own, its handler list; the others read shared singletons such as UserManager,
 * AppHelper, AdSdkManager and FirstSplashConfig, or return fixed values. Several route back
 * through ComponentManager: the ad SDK's logout handler reaches LoginService, and AppStateService
 * forwards foreground and background events to the ARouter main service, which may be absent.
 */
package com.syvetor.basis.componentprovider

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.EncryptUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI
import com.syvetor.basis.componentprovider.push.IPushService
import com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean
import org.json.JSONObject
import unnamed.ActivityTracker2
import unnamed.AdCallback4
import unnamed.AdControllerBase
import unnamed.AdHost
import unnamed.AdHostController
import unnamed.AdSdkManager
import unnamed.AppContextHolder2
import unnamed.AppHelper
import unnamed.AppInfo
import unnamed.DebugConfig
import unnamed.InitConfig
import unnamed.ExchangeHandler
import unnamed.FirstSplashConfig
import unnamed.LaunchConfig
import unnamed.LaunchMainActionHandler
import unnamed.MessageHandler
import unnamed.RouteRegistry
import unnamed.SystemChecks
import unnamed.UserInfo2
import unnamed.UserManager

/**
 * The implementations ComponentManager hands out. They hand on to the app's own modules
 * (UserManager, the ad core's AdHostController, AppStateCache, ...).
 */
internal object DefaultServices {

    class MainProvider : IMainProvider {
        // The host needs no preparation before the ROM permission page opens.
        override fun beforePermissionRequest(activity: Activity?) {
        }
    }

    class AdService : IAdService {
        // The ad code reads the Application from AppHelper, set before any component.
        override fun configure(application: Application?, preInit: Boolean) {
        }

        /** Hands the ad SDK the host's InitConfig (consent first, launch activity, package, channel). */
        override fun preInit(application: Application?, launchConfig: LaunchConfig?) {
            // Only the first preInit builds a config; later calls keep it but still register
            // routes below.
            if (AppContextHolder2.getInitConfig() == null) {
                val config = InitConfig()
                config.setBlockForPrivacy(true)
                config.setLaunchActivity(launchConfig?.activityClass)
                // canonicalName is null for anonymous or local classes, and the whole chain is
                // null without a launch config.
                config.abiNames.launcherActivityName = launchConfig?.activityClass?.canonicalName
                config.setPackageName(application?.packageName)
                config.setChannelName(AppInfo.CHANNEL)
                // The lambda looks the login service up when logout happens, so it uses whatever
                // ComponentManager returns then.
                config.setLogoutHandler { ComponentManager.getInstance().getLoginService().logout() }
                // the compliance self-check (StandardChecker) is for debug builds
                config.setStandardCheckEnabled(DebugConfig.isDebug())
                AppContextHolder2.setInitConfig(config)
            }
            RouteRegistry.registerAll()
        }

        override fun init(application: Application?, launchConfig: LaunchConfig?) {
            // A null application skips SDK init and raises no error.
            if (application != null) AdSdkManager.getInstance().init(application)
        }

        // The ad SDK stand-ins have no test-device list.
        override fun setTestDeviceId(deviceId: String?) {
        }

        override fun getSDKVersionCode(): Int = AdSdkManager.SDK_VERSION_CODE

        override fun getSDKVersionName(): String = AdSdkManager.SDK_VERSION_NAME

        override fun loadAd(adHost: AdHost, callback: AdCallback4?): AdControllerBase {
            // A new controller per call, so loads never share a controller.
            val controller = AdHostController(adHost)
            controller.setCallback(callback)
            // The controller is returned before loading completes and results arrive through the
            // callback, which is why setCallback comes first.
            controller.preloadAdAsync()
            return controller
        }

        override fun loadAdWithSize(activity: Activity, params: JSONObject, callback: AdCallback4?): AdControllerBase {
            val adHost = AdHost()
            // Only the activity goes into the AdHost; params is not read.
            adHost.setContext(activity)
            return loadAd(adHost, callback)
        }

        override fun showAd(activity: Activity?, params: JSONObject?, controller: AdControllerBase?) {
            // A null controller means nothing is shown.
            controller?.openComponent(activity)
        }

        override fun isUserGroupMatched(source: String?): Boolean {
            val groupSource = FirstSplashConfig.getInstance().matchedGroupValue
            // A null source gives false even when the group value is also null; source "A" with
            // group "A" gives true.
            return source != null && source == groupSource
        }
    }

    class AdProvider : IAdProvider {
        override fun createAdController(adHost: AdHost): AdControllerBase = AdHostController(adHost)
    }

    class AdComponent : IAdComponent {
        override fun createFeedAd(adHost: AdHost): AdControllerBase = AdHostController(adHost)
    }

    class AdConstants : IAdConstants {
        override fun getPendingErrorCode(): Int = PENDING_ERROR_CODE

        companion object {
            /** Error code an ad controller reports while the placement's ad is still loading. */
            const val PENDING_ERROR_CODE = -1
        }
    }

    class UserService : IUserService {
        /**
         * Null when UserManager has no user info loaded.
         */
        override fun getUserId(): String? = UserManager.getInstance().userInfo?.userId

        override fun getToken(): String? = UserManager.getInstance().userInfo?.userToken

        override fun refreshUserInfo() {
            // Passes null, as AppService.autoLogin does, so both start the same request.
            UserManager.getInstance().requestUserInfo(null)
        }
    }

    class UserProvider : IUserProvider {
        override fun getUserInfo(): UserInfo2? = UserManager.getInstance().userInfo

        override fun getUserId(): String? = UserManager.getInstance().userInfo?.userId
    }

    class AccountService : IAccountService {
        /**
         * The account name is the user id, not a separate field.
         */
        override fun getAccountName(): String? = UserManager.getInstance().userInfo?.userId

        override fun getUserInfo(): UserInfo2? = UserManager.getInstance().userInfo
    }

    class AccountProvider : IAccountProvider {
        override fun getDeviceCode(): String? = AppHelper.getUniqueId()

        /**
         * Always null: there is no fixed answer.
         */
        override fun getChannelAllowedFlag(): Boolean? = null
    }

    class LoginService : ILoginService {
        override fun logout() {
            // Logout is a static release on UserManager; the user getters here call getInstance()
            // afresh each time.
            UserManager.release()
        }
    }

    /** Logs the user back in. */
    class AppService : IAppService {
        override fun autoLogin() {
            // Auto login is the same user-info request that refreshUserInfo makes.
            UserManager.getInstance().requestUserInfo(null)
        }

        // Nothing in the build reads an open count: opening the app needs no bookkeeping here.
        override fun openApp() {
        }
    }

    class AppStateService : IAppStateService {
        override fun isLockScreenShowing(): Boolean = false

        override fun onAppForeground() {
            // getMainService asks ARouter on each call, and with no main module the ?. skips the
            // event.
            ComponentManager.getInstance().getMainService()?.onAppForeground()
        }

        override fun onAppBackground() {
            ComponentManager.getInstance().getMainService()?.onAppBackground()
        }
    }

    class AppComponent : IAppComponent {
        override fun getEnabledOverride(): Boolean? = null
    }

    class PushService : IPushService {
        // No push SDK is in the build: there is no channel to open.
        override fun init(application: Application?) {
        }
    }

    class ReportService : IReportService {
        override fun reportLaunch() {
            ActivityTracker2.reportLaunch()
        }
    }

    /** Push message handlers; a message goes to the first handler that takes it. */
    class MessageService : IMessageService {
        /**
         * Filled only by init; before init, onMessage finds no handler and returns false.
         */
        private val handlers = ArrayList<MessageHandler>()

        override fun init(application: Application?) {
            // The empty check keeps repeated init calls from adding the handlers twice.
            if (handlers.isEmpty()) {
                handlers.add(ExchangeHandler())
                handlers.add(LaunchMainActionHandler())
            }
        }

        /**
         * any stops at the first handler that returns true, so later handlers never see that
         * message. This method is not part of IMessageService, so callers need this class's own
         * type.
         */
        fun onMessage(context: Context, content: String): Boolean = handlers.any { it.handleAction(context, content) }
    }

    class LaunchService : ILaunchService {
        override fun preload(application: Application?) {
            // The value is discarded; the read is made only for the work that getInstance and the
            // getter do.
            FirstSplashConfig.getInstance().timeout
        }

        override fun postInit() {
            if (SystemChecks.isEnabled()) {
                SystemChecks.schedule()
            }
        }
    }

    class WarmUpService : IWarmUpService {
        override fun warmUp() {
            try {
                // The result is discarded, and any Exception is printed and swallowed, so warm-up
                // does not pass it on.
                WebSettings.getDefaultUserAgent(AppHelper.getApplication())
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    class LockService : ILockService {
        override fun getCurrentLockActivityName(): String? = null
    }

    class IdentityService : IIdentityService {
        /**
         * The MD5 hex string is always 32 characters; null and empty ids both map to the empty
         * string.
         */
        override fun transformId(id: String?): String =
            if (id.isNullOrEmpty()) "" else EncryptUtils.encryptMD5ToString(id).lowercase()

        /**
         * A new bean on each call with both ids unset, so callers get null oaid and cdid.
         */
        override fun getMdidInfo(): MdidInfoBean = MdidInfoBean()
    }

    class DeviceService : IDeviceService {
        /**
         * Same AppHelper id as AccountProvider.getDeviceCode.
         */
        override fun getDeviceId(): String? = AppHelper.getUniqueId()

        /**
         * Suppress covers the platform deprecation of Build.SERIAL.
         */
        @Suppress("DEPRECATION")
        override fun getSerial(): String? = Build.SERIAL
    }

    class ComponentProvider : IComponentProvider {
        /**
         * Package and version name joined by a colon: package p at version 1.0 gives "p:1.0".
         */
        override fun getComponentInfo(): String = AppUtils.getAppPackageName() + ":" + AppUtils.getAppVersionName()

        /**
         * Initialised means AppHelper already holds an Application.
         */
        override fun isInitialized(): Boolean = AppHelper.getApplication() != null
    }

    // The reward flow's hooks: no host module listens to them.
    class FlowProvider : IFlowProvider {
        override fun onWaitTimeout() {
        }

        override fun onFlowFinished(error: Boolean, flag: Boolean) {
        }
    }

    class StateProvider : IStateProvider {
        override fun onStateChanged() {
        }
    }

    class NotificationProvider : INotificationProvider {
        override fun getStartNotification(): String? = null
    }

    /** Events the web page forwards are tracked as analytics events. */
    class EventProvider : IEventProvider {
        override fun onEvent(action: String?, params: JSONObject?) {
            // A null or empty action is dropped before reaching Sensors Analytics; params may be
            // null.
            if (action.isNullOrEmpty()) return
            SensorsDataAPI.sharedInstance().track(action, params)
        }
    }

    class ConfigProvider : IConfigProvider {
        override fun refresh() {
            UserManager.getInstance().refresh()
        }
    }
}
