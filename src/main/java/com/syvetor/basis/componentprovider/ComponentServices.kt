/*
 * Kotlin interfaces whose nullable parameters mean callers may pass null for application,
 * activity, launch config or params, so implementations in DefaultServices check before use. Ad
 * calls trade in AdHost and AdControllerBase: the load methods return a controller and showAd
 * takes one back.
 */
package com.syvetor.basis.componentprovider

import android.app.Activity
import android.app.Application
import org.json.JSONObject
import unnamed.AdCallback4
import unnamed.AdControllerBase
import unnamed.AdHost
import unnamed.LaunchConfig
import unnamed.UserInfo2

// The services and providers that ComponentManager hands out.

/** Host side of the main business module. */
interface IMainProvider {
    fun beforePermissionRequest(activity: Activity?)
}

/** Ad module: set-up and ad controllers for placements. */
interface IAdService {
    fun configure(application: Application?, preInit: Boolean)
    fun preInit(application: Application?, launchConfig: LaunchConfig?)
    fun init(application: Application?, launchConfig: LaunchConfig?)
    fun setTestDeviceId(deviceId: String?)
    fun getSDKVersionCode(): Int
    fun getSDKVersionName(): String
    /**
     * Returns the controller at once; loading goes on asynchronously and results reach the
     * callback, which may be null.
     */
    fun loadAd(adHost: AdHost, callback: AdCallback4?): AdControllerBase
    /**
     * The DefaultServices version builds an AdHost from the activity alone and does not read
     * params.
     */
    fun loadAdWithSize(activity: Activity, params: JSONObject, callback: AdCallback4?): AdControllerBase
    fun showAd(activity: Activity?, params: JSONObject?, controller: AdControllerBase?)
    /**
     * True only when source equals the first-splash config's matched group value; a null source
     * never matches.
     */
    fun isUserGroupMatched(source: String?): Boolean
}

interface IAdProvider {
    fun createAdController(adHost: AdHost): AdControllerBase
}

interface IAdComponent {
    fun createFeedAd(adHost: AdHost): AdControllerBase
}

interface IAdConstants {
    /**
     * Callers compare controller error codes with this value; DefaultServices returns -1.
     */
    fun getPendingErrorCode(): Int
}

/** The signed-in user. */
interface IUserService {
    /**
     * The signed-in user's id, or null when no user info is loaded.
     */
    fun getUserId(): String?
    fun getToken(): String?
    fun refreshUserInfo()
}

interface IUserProvider {
    /**
     * UserInfo2 is null until the user manager has loaded the user.
     */
    fun getUserInfo(): UserInfo2?
    fun getUserId(): String?
}

interface IAccountService {
    fun getAccountName(): String?
    fun getUserInfo(): UserInfo2?
}

interface IAccountProvider {
    /**
     * In DefaultServices the device code is the same value as IDeviceService.getDeviceId.
     */
    fun getDeviceCode(): String?
    /** A fixed answer for the channel check, or null to let the check decide. */
    fun getChannelAllowedFlag(): Boolean?
}

interface ILoginService {
    fun logout()
}

/** App-level actions. */
interface IAppService {
    fun autoLogin()
    fun openApp()
}

interface IAppStateService {
    fun isLockScreenShowing(): Boolean
    fun onAppForeground()
    fun onAppBackground()
}

interface IAppComponent {
    /** A fixed answer for the feature switch, or null to let the stored state decide. */
    fun getEnabledOverride(): Boolean?
}

interface IReportService {
    fun reportLaunch()
}

interface IMessageService {
    fun init(application: Application?)
}

interface ILaunchService {
    fun preload(application: Application?)
    fun postInit()
}

interface IWarmUpService {
    fun warmUp()
}

interface ILockService {
    fun getCurrentLockActivityName(): String?
}

interface IIdentityService {
    /**
     * Never returns null: null or empty input gives an empty string, anything else a lower-case
     * hex MD5 digest.
     */
    fun transformId(id: String?): String
    fun getMdidInfo(): com.syvetor.basis.componentprovider.syh.bean.MdidInfoBean
}

interface IDeviceService {
    fun getDeviceId(): String?
    fun getSerial(): String?
}

interface IComponentProvider {
    fun getComponentInfo(): String
    fun isInitialized(): Boolean
}

interface IFlowProvider {
    fun onWaitTimeout()
    fun onFlowFinished(error: Boolean, flag: Boolean)
}

interface IStateProvider {
    fun onStateChanged()
}

interface INotificationProvider {
    fun getStartNotification(): String?
}

interface IEventProvider {
    fun onEvent(action: String?, params: JSONObject?)
}

interface IConfigProvider {
    fun refresh()
}
