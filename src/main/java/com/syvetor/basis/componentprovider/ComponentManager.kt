/*
 * A single lazily created ComponentManager holds one implementation of each service interface,
 * each built on its first getter call and returned on every later call, so all callers share that
 * object and its state. Only getMainService differs: on every call it asks ARouter for the
 * provider at MAIN_SERVICE_PATH and casts the result. DefaultServices.AppStateService and
 * AdService call back into this manager, so the manager and its services refer to each other at
 * run time.
 */
package com.syvetor.basis.componentprovider

import com.alibaba.android.arouter.launcher.ARouter
import com.syvetor.basis.componentprovider.main.IMainBusinessService
import com.syvetor.basis.componentprovider.push.IPushService

/**
 * Hands out the app's services and providers. The main business service is found through ARouter
 * at its @Route path; the others are the implementations in [DefaultServices].
 */
class ComponentManager private constructor() {

    companion object {
        const val MAIN_SERVICE_PATH = "/main_business/service/main"

        /**
         * by lazy defaults to synchronized initialisation, so concurrent first calls still build a
         * single instance.
         */
        private val sharedInstance: ComponentManager by lazy { ComponentManager() }

        /**
         * JvmStatic lets Java call ComponentManager.getInstance() without going through Companion.
         */
        @JvmStatic
        fun getInstance(): ComponentManager = sharedInstance
    }

    /**
     * Each field below is lazy with the same synchronized default: creating the manager builds no
     * service, and each getter builds its service once, on its first call.
     */
    private val mainProviderImpl: IMainProvider by lazy { DefaultServices.MainProvider() }
    private val adServiceImpl: IAdService by lazy { DefaultServices.AdService() }
    private val adProviderImpl: IAdProvider by lazy { DefaultServices.AdProvider() }
    private val adComponentImpl: IAdComponent by lazy { DefaultServices.AdComponent() }
    private val adConstantsImpl: IAdConstants by lazy { DefaultServices.AdConstants() }
    private val userServiceImpl: IUserService by lazy { DefaultServices.UserService() }
    private val userProviderImpl: IUserProvider by lazy { DefaultServices.UserProvider() }
    private val accountServiceImpl: IAccountService by lazy { DefaultServices.AccountService() }
    private val accountProviderImpl: IAccountProvider by lazy { DefaultServices.AccountProvider() }
    private val loginServiceImpl: ILoginService by lazy { DefaultServices.LoginService() }
    private val appServiceImpl: IAppService by lazy { DefaultServices.AppService() }
    private val appStateServiceImpl: IAppStateService by lazy { DefaultServices.AppStateService() }
    private val appComponentImpl: IAppComponent by lazy { DefaultServices.AppComponent() }
    private val pushServiceImpl: IPushService by lazy { DefaultServices.PushService() }
    private val reportServiceImpl: IReportService by lazy { DefaultServices.ReportService() }
    private val messageServiceImpl: IMessageService by lazy { DefaultServices.MessageService() }
    private val launchServiceImpl: ILaunchService by lazy { DefaultServices.LaunchService() }
    private val warmUpServiceImpl: IWarmUpService by lazy { DefaultServices.WarmUpService() }
    private val lockServiceImpl: ILockService by lazy { DefaultServices.LockService() }
    private val identityServiceImpl: IIdentityService by lazy { DefaultServices.IdentityService() }
    private val deviceServiceImpl: IDeviceService by lazy { DefaultServices.DeviceService() }
    private val componentProviderImpl: IComponentProvider by lazy { DefaultServices.ComponentProvider() }
    private val flowProviderImpl: IFlowProvider by lazy { DefaultServices.FlowProvider() }
    private val stateProviderImpl: IStateProvider by lazy { DefaultServices.StateProvider() }
    private val notificationProviderImpl: INotificationProvider by lazy { DefaultServices.NotificationProvider() }
    private val eventProviderImpl: IEventProvider by lazy { DefaultServices.EventProvider() }
    private val configProviderImpl: IConfigProvider by lazy { DefaultServices.ConfigProvider() }

    /** The main business module (ARouter provider at [MAIN_SERVICE_PATH]), or null when no route is found. */
    fun getMainService(): IMainBusinessService? =
        ARouter.getInstance().build(MAIN_SERVICE_PATH).navigation() as IMainBusinessService?

    fun getMainProvider(): IMainProvider = mainProviderImpl
    /**
     * The service is shared, but loadAd and loadAdWithSize on it build a new controller per call.
     */
    fun getAdService(): IAdService = adServiceImpl
    fun getAdProvider(): IAdProvider = adProviderImpl
    fun getAdComponent(): IAdComponent = adComponentImpl
    fun getAdConstants(): IAdConstants = adConstantsImpl
    /**
     * getUserService, getUserProvider and getAccountService all read the same UserManager user
     * info, so they agree on the user id.
     */
    fun getUserService(): IUserService = userServiceImpl
    fun getUserProvider(): IUserProvider = userProviderImpl
    fun getAccountService(): IAccountService = accountServiceImpl
    fun getAccountProvider(): IAccountProvider = accountProviderImpl
    /**
     * The ad SDK's logout handler, set in AdService.preInit, reaches logout through this getter,
     * which releases the UserManager.
     */
    fun getLoginService(): ILoginService = loginServiceImpl
    fun getAppService(): IAppService = appServiceImpl
    fun getAppStateService(): IAppStateService = appStateServiceImpl
    fun getAppComponent(): IAppComponent = appComponentImpl
    /**
     * IPushService lives in the push package, unlike the interfaces in ComponentServices.kt, but
     * is handed out the same way.
     */
    fun getPushService(): IPushService = pushServiceImpl
    fun getReportService(): IReportService = reportServiceImpl
    fun getMessageService(): IMessageService = messageServiceImpl
    fun getLaunchService(): ILaunchService = launchServiceImpl
    fun getWarmUpService(): IWarmUpService = warmUpServiceImpl
    fun getLockService(): ILockService = lockServiceImpl
    fun getIdentityService(): IIdentityService = identityServiceImpl
    fun getDeviceService(): IDeviceService = deviceServiceImpl
    /**
     * Named getProvider, not getComponentProvider; it returns the IComponentProvider instance.
     */
    fun getProvider(): IComponentProvider = componentProviderImpl
    fun getFlowProvider(): IFlowProvider = flowProviderImpl
    fun getStateProvider(): IStateProvider = stateProviderImpl
    fun getNotificationProvider(): INotificationProvider = notificationProviderImpl
    fun getEventProvider(): IEventProvider = eventProviderImpl
    fun getConfigProvider(): IConfigProvider = configProviderImpl
}
