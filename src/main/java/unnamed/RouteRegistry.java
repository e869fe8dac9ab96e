/*
 * Registers each API class with its implementation class in ServiceLocator, keyed by the API's
 * canonical name.
 */
package unnamed;

public class RouteRegistry {

    public static void registerAll() {
        registerRoute(ShareService.class, RouteTargetOne.class);
        registerRoute(InnerBuyApi.class, InnerBuyProxy.class);
        registerRoute(AppConfig2.class, AdSdkConfigProvider.class);
        registerRoute(AdLifecycleCallback.class, ActivityRouter.class);
        registerRoute(AdSdkAdapter.class, RouteTargetFive.class);
        registerRoute(UserApi.class, UserAccountModule.class);
    }

    private static void registerRoute(Class<?> api, Class<?> impl) {
        String apiClassName = api.getCanonicalName();
        String implClassName = impl.getCanonicalName();
        // The key is a string name while the value stays a Class; for nested classes the canonical
        // name uses dots, not the binary $ form.
        ServiceLocator.register(apiClassName, impl);
    }
}
