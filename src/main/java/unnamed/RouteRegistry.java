package unnamed;

public class RouteRegistry {

    public static void registerAll() {
        registerRoute(ShareService.class, RouteTargetOne.class);
        registerRoute(InnerBuyApi.class, InnerBuyProxy.class);
        registerRoute(RouteSourceThree.class, RouteTargetThree.class);
        registerRoute(AdLifecycleCallback.class, ActivityRouter.class);
        registerRoute(RouteSourceFive.class, RouteTargetFive.class);
    }

    private static void registerRoute(Class<?> api, Class<?> impl) {
        String apiClassName = api.getCanonicalName();
        String implClassName = impl.getCanonicalName();
        ServiceLocator.register(apiClassName, impl);
    }
}
