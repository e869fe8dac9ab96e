/*
 * Drives the ad mediation core through ComponentManager's ad service and its lower-level classes.
 * setUp clears AdConfigCenter and initialises the ad service for each test. Placement configs are
 * protobuf AdConfigResp messages built from slot() and stored as bytes by position(). Loads finish
 * on background threads and report through recorder() into events, which waitFor polls while
 * idling the main looper. Static settings that tests change, such as the AdConfig mode,
 * LocalVolley and sticky EventBus events, are put back in finally blocks or cleared before use.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adcore.ad.data.pb.GlobalConfigBeanPb;
import com.yao.guang.adcore.ad.loader.AdLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/** The ad mediation core, driven through the program's ad service with the stand-in networks. */
@RunWith(RobolectricTestRunner.class)
public class AdMediationTest {

    /**
     * Copy-on-write because callbacks may arrive on loader threads while the test thread reads the
     * list.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared before init, so no placement or global config carries over from an earlier test.
        AdConfigCenter.clear();
        ComponentManager.getInstance().getAdService().init(app, new LaunchConfig(MainActivity.class));
    }

    /**
     * ecpm is the configured price and outSort the waterfall position; the bid slots below use
     * sort 0.
     */
    static AdConfigProto.AdConfigResp.AdRuleConfig.Builder slot(String platform, String adId, int adType, double ecpm, int sort) {
        return AdConfigProto.AdConfigResp.AdRuleConfig.newBuilder()
                .setAdPlatform(platform).setAdId(adId).setAdType(adType).setEcpm(ecpm).setOutSort(sort);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of idle plus 10 ms, about 5 s; a last idle and check follow, so a
        // condition met during the final sleep still passes.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Lets the main looper and the background threads settle. */
    static void drain() throws InterruptedException {
        // A fixed 30 rounds, about 300 ms, used before asserting that something did not happen.
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private AdCallback4 recorder() {
        return new AdCallback4() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAdFailed(String message) { events.add("failed"); }
            @Override public void onAdShowed() { events.add("showed"); }
            @Override public void onAdClicked() { events.add("clicked"); }
            @Override public void onAdClosed() { events.add("closed"); }
        };
    }

    @Test
    public void adServiceLoadsThroughTheWaterfallAndShowsInTheHostsContainer() throws Exception {
        // One waterfall layer: type 9, ecpm 8, sort 1.
        position("2001", AdConfigProto.AdConfigResp.newBuilder().addConfigs(slot("baidu", "bd-express-1", 9, 8, 1)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        // loadAd returns the controller at once; the ad arrives later through the callback.
        AdControllerBase controller = ComponentManager.getInstance().getAdService().loadAd(host("2001", activity, container), recorder());
        waitFor(() -> events.contains("loaded"));
        assertTrue(controller.isAdReady());
        assertEquals("baidu", controller.getAdInfo().getSourceName());

        ComponentManager.getInstance().getAdService().showAd(activity, null, controller);
        waitFor(() -> events.contains("showed"));
        // Showing adds the ad's single view to the host's container.
        assertEquals(1, container.getChildCount());

        container.getChildAt(0).performClick();
        waitFor(() -> events.contains("clicked"));
        // Report values join placement, platform and ad id with "|".
        assertTrue(reported("ad_show", "2001|baidu|bd-express-1"));
        assertTrue(reported("ad_click", "2001|baidu|bd-express-1"));
    }

    private static boolean reported(String name, String value) {
        // Scans up to 50 records of the named event for an exact value match.
        for (EventRecord record : EventManager.getInstance().getEvents(name, 50)) {
            if (value.equals(record.value)) return true;
        }
        return false;
    }

    static AdHost host(String placementId, Activity activity, FrameLayout container) {
        AdHost host = new AdHost();
        host.setContext(activity);
        host.setPlacementId(placementId);
        host.setContainer(container);
        return host;
    }

    static void position(String placementId, AdConfigProto.AdConfigResp.Builder config) throws Exception {
        // Stored as serialized bytes, so each load goes through parsing the config.
        AdConfigCenter.putPositionConfig(placementId, config.build().toByteArray());
    }

    /** Loads a placement through the ad service and hands back the controller once it has an ad. */
    private AdControllerBase loaded(String placementId) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdControllerBase controller = ComponentManager.getInstance().getAdService()
                .loadAd(host(placementId, activity, new FrameLayout(activity)), recorder());
        // Waits for the controller to be ready, not just for the loaded callback.
        waitFor(controller::isAdReady);
        return controller;
    }

    @Test
    public void anUnknownOrClosedPlacementFailsWithoutAnAd() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Placement 2097 has no config, so the load fails.
        AdControllerBase unknown = ComponentManager.getInstance().getAdService()
                .loadAd(host("2097", activity, new FrameLayout(activity)), recorder());
        waitFor(() -> events.contains("failed"));
        assertFalse(unknown.isAdReady());

        events.clear();
        // 2002 is on the global close list, so it fails even though it has a config.
        AdConfigCenter.putGlobalConfig(GlobalConfigBeanPb.Resp.newBuilder().addClosePositionList("2002").build().toByteArray());
        position("2002", AdConfigProto.AdConfigResp.newBuilder().addConfigs(slot("baidu", "bd-1", 9, 8, 1)));
        AdControllerBase closed = ComponentManager.getInstance().getAdService()
                .loadAd(host("2002", activity, new FrameLayout(activity)), recorder());
        waitFor(() -> events.contains("failed"));
        assertFalse(closed.isAdReady());
    }

    @Test
    public void waterfallGoesInSortOrderPastFailuresAndTheHighestPriceWins() throws Exception {
        // sort 1 cannot load (type 7 is retired), sort 2 loads, sort 3 is not needed
        position("2003", AdConfigProto.AdConfigResp.newBuilder()
                .addConfigs(slot("baidu", "bd-third", 9, 30, 3))
                .addConfigs(slot("baidu", "bd-retired", 7, 50, 1))
                .addConfigs(slot("baidu", "bd-second", 9, 5, 2)));
        // Layers run by sort, not by order in the config or by price: sort 1 fails, sort 2 loads,
        // and sort 3 at ecpm 30 is never tried.
        assertEquals("bd-second", loaded("2003").getAdInfo().getAdUnitId());

        // a bid is priced by its network (the stand-in bids 10), not by its configured price; the
        // waterfall after the bids loads every layer and the highest price wins
        position("2013", AdConfigProto.AdConfigResp.newBuilder()
                .addBidConfigs(slot("baidu", "bd-bid", 9, 30, 0))
                .addConfigs(slot("baidu", "bd-waterfall", 9, 8, 1)));
        // The bid is priced at 10 and the waterfall layer at 8, so the bid wins at 10.0.
        AdControllerBase bidWins = loaded("2013");
        assertEquals("bd-bid", bidWins.getAdInfo().getAdUnitId());
        assertEquals(10.0, bidWins.getAdInfo().getPrice(), 0);

        // a waterfall slot priced above the bid is loaded and wins
        position("2023", AdConfigProto.AdConfigResp.newBuilder()
                .addBidConfigs(slot("baidu", "bd-bid", 9, 30, 0))
                .addConfigs(slot("baidu", "bd-waterfall", 9, 12, 1)));
        // Here the waterfall layer is priced at 12, above the bid's 10, so it wins.
        assertEquals("bd-waterfall", loaded("2023").getAdInfo().getAdUnitId());

        // bids alone form a bidding group that ends once they are all in
        position("2033", AdConfigProto.AdConfigResp.newBuilder().addBidConfigs(slot("baidu", "bd-bid", 9, 30, 0)));
        assertEquals("bd-bid", loaded("2033").getAdInfo().getAdUnitId());
    }

    @Test
    public void aBidStrategyPlacementAsksItsServerAndGoesOnWithItsWaterfallWhenThatFails() throws Exception {
        // LocalVolley is installed for this test only and uninstalled in finally, so later tests
        // do not see it.
        LocalVolley.install(null);
        try {
            position("2030", AdConfigProto.AdConfigResp.newBuilder().setAlgStrategy(1)
                    .addConfigs(slot("baidu", "bd-strategy", 9, 8, 1)));
            assertEquals("bd-strategy", loaded("2030").getAdInfo().getAdUnitId());
            assertTrue(reported("waterfall_start", "2030"));
            // The strategy request goes to the base URL's /api/pb/autoStrategyList path, and the
            // load still succeeds through the waterfall.
            assertTrue(LocalVolley.find(r -> r.getUrl().endsWith("/api/pb/autoStrategyList")).getUrl()
                    .startsWith(UrlBuilder2.getBaseUrl()));
        } finally {
            LocalVolley.uninstall();
        }
    }

    @Test
    public void aSecondRequestForAnAdIdInFlightStartsNoLoadOfItsOwn() throws Exception {
        position("2004", AdConfigProto.AdConfigResp.newBuilder().addConfigs(slot("baidu", "bd-1", 9, 8, 1)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> second = new CopyOnWriteArrayList<>();
        // Two controllers for the same placement and ad id, made straight from the provider; the
        // second load starts while the first is in flight.
        AdControllerBase first = ComponentManager.getInstance().getAdProvider().createAdController(host("2004", activity, new FrameLayout(activity)));
        first.setCallback(recorder());
        AdControllerBase other = ComponentManager.getInstance().getAdProvider().createAdController(host("2004", activity, new FrameLayout(activity)));
        other.setCallback(new AdCallback4() {
            @Override public void onAdLoaded() { second.add("loaded"); }
        });
        first.load();
        other.load();
        waitFor(() -> events.contains("loaded"));
        drain();
        // The second controller gets no callback and is not ready; a later load of its own does
        // load.
        assertTrue(second.isEmpty());
        assertFalse(other.isAdReady());

        other.load();
        waitFor(() -> second.contains("loaded"));
    }

    @Test
    public void aSessionDestroyedWhileLoadingIgnoresTheAnswerThatComesAfter() throws Exception {
        position("2006", AdConfigProto.AdConfigResp.newBuilder().addBidConfigs(slot("baidu", "bd-bid", 9, 30, 0)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSession2 session = new AdSession2(activity, new AdConfig4("2006"), new AdLoadParams(), new EmptyAdListener2() {
            @Override public void onAdLoaded() { events.add("loaded"); }
        });
        // The bid request goes out at once on the main thread, and destroy comes before the
        // network answers.
        session.start(); // on the main thread the bid goes out at once; the network answers later
        session.destroy();
        drain();
        assertFalse(events.contains("loaded"));
    }

    @Test
    public void positionAndGlobalConfigsComeBackFromTheCodesCache() throws Exception {
        position("2005", AdConfigProto.AdConfigResp.newBuilder().setMuted(true)
                .addBidConfigs(slot("baidu", "bd-bid", 9, 12, 0))
                .addConfigs(slot("baidu", "bd-1", 9, 8, 2)));
        AdConfigCenter.putGlobalConfig(GlobalConfigBeanPb.Resp.newBuilder().addClosePositionList("2099").build().toByteArray());
        // Dropping the in-memory copies makes the reads below rebuild them from what the put calls
        // stored.
        AdConfigCenter.setPositionConfig("2005", null);
        AdConfigCenter.setGlobalConfig(null);

        PositionConfigBean config = AdConfigCenter.getPositionConfig("2005");
        assertTrue(config.isMuted());
        assertEquals("bd-bid", config.getBidConfigs().get(0).getAdId());
        PositionConfigBean.PositionConfigItem item = config.getAdConfig().get(0);
        assertEquals("baidu", item.getAdPlatform());
        assertEquals(9, item.getAdType());
        // ecpm 8 maps to thirdEcpm 8.0 and outSort 2 to priorityS 2.
        assertEquals(8.0, item.getThirdEcpm(), 0);
        assertEquals(2, item.getPriorityS());
        // An anonymous presenter over the rebuilt config sees the placement as not empty.
        assertFalse(new BaseAdPresenter(null, config) { }.isPositionEmpty());
        assertTrue(AdConfigCenter.isPositionClosed("2099"));
        // A placement that was never stored gives null.
        assertNull(AdConfigCenter.getPositionConfig("2098"));
    }

    @Test
    public void loaderPoolHandsOutTheHighestPricedUsableLoader() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdSourceRegistry.Entry baidu = AdSourceRegistry.get("baidu");
        PositionConfigBean bean = AdConfigMapper.toPositionConfigBean(AdConfigProto.AdConfigResp.newBuilder()
                .addConfigs(slot("baidu", "bd-cheap", 9, 5, 1)).addConfigs(slot("baidu", "bd-dear", 9, 9, 1)).build());
        // Two loaders built straight from the registry's factory, priced 5 and 9 at the same sort.
        AdLoader cheap = baidu.loaderFactory.createLoader(activity, baidu.adSource, bean.getAdConfig().get(0), new EmptyAdListener2(), new AdLoadParams(), "t");
        AdLoader dear = baidu.loaderFactory.createLoader(activity, baidu.adSource, bean.getAdConfig().get(1), new EmptyAdListener2(), new AdLoadParams(), "t");
        AdLoaderPool pool = new AdLoaderPool();
        pool.storeLoader("p", cheap);
        pool.storeLoader("p", dear);
        assertEquals(2, pool.countAdLoaders("p", false));
        // peek with true does not remove the loader, so the count stays at 2; obtain removes the
        // dearer one and leaves 1.
        assertEquals(dear, pool.peekAdLoader("p", true));
        assertEquals(2, pool.countAdLoaders("p", false));
        assertEquals(dear, pool.obtainAdLoader("p", null, false, false));
        assertEquals(1, pool.countAdLoaders("p", false));
        cheap.show(activity);
        // The cheap loader has shown, so obtain gives nothing and the pool for "p" is gone.
        assertNull(pool.obtainAdLoader("p", null, false, false));
        assertFalse(pool.hasPool("p"));
    }

    @Test
    public void floorPriceModeKeepsLoadsAtOrUnderTheFloorFromWinning() throws Exception {
        position("2010", AdConfigProto.AdConfigResp.newBuilder()
                .addBidConfigs(slot("baidu", "bd-bid", 9, 30, 0))
                .addConfigs(slot("baidu", "bd-high", 9, 12, 1)));
        // At floor 12 the bid (10) and the waterfall layer (12) are both at or under the floor, so
        // the load fails; at floor 11 the layer at 12 wins.
        AdConfig.setMode(AdConfig.MODE_FLOOR_PRICE);
        AdConfig.setFloorPrice(12.0);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            ComponentManager.getInstance().getAdService().loadAd(host("2010", activity, new FrameLayout(activity)), recorder());
            waitFor(() -> events.contains("failed"));
            AdConfig.setFloorPrice(11.0);
            assertEquals("bd-high", loaded("2010").getAdInfo().getAdUnitId());
        } finally {
            // The standard mode is set again even if an assertion fails.
            AdConfig.setMode(AdConfig.MODE_STANDARD);
        }
    }

    @Test
    public void bidIsAllowedWhenThePriceReachesTheBoughtIntervalOfTheRewardCount() {
        // Reward count 5 lies inside the bought interval 3 to 10 at price 20: 25 is allowed, 15 is
        // not, and moving the start to 6 puts 5 outside the interval, so even 25 is refused.
        ConfigStore.save("{\"rewardVideoFinishCount\":5}");
        VideoPlayStats bought = new VideoPlayStats();
        bought.startVideoTimes = 3;
        bought.endVideoTimes = 10;
        bought.ecpm = "20";
        assertTrue(AdPriceChecker.isBidAllowed(Collections.singletonList(bought), null, "25"));
        assertFalse(AdPriceChecker.isBidAllowed(Collections.singletonList(bought), null, "15"));
        bought.startVideoTimes = 6;
        assertFalse(AdPriceChecker.isBidAllowed(Collections.singletonList(bought), null, "25"));
    }

    /**
     * Records only loaded, failed and exposed; the other splash callbacks do nothing.
     */
    private SplashAdManager.AdLoadListener splashRecorder() {
        return new SplashAdManager.AdLoadListener() {
            @Override public void onAdLoaded() { events.add("loaded"); }
            @Override public void onAllFailed() { events.add("failed"); }
            @Override public void onAdExposed(boolean openUrl) { events.add("exposed"); }
            @Override public void onAdSkipped() { }
            @Override public void onAdDismissed() { }
            @Override public void onTimeout() { }
        };
    }

    @Test
    public void splashShowsTheBetterPricedOfPrimaryAndSecondary() throws Exception {
        position("2008", AdConfigProto.AdConfigResp.newBuilder().addConfigs(slot("baidu", "bd-primary", 9, 5, 1)));
        position("2009", AdConfigProto.AdConfigResp.newBuilder().addConfigs(slot("baidu", "bd-secondary", 9, 9, 1)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        SplashAdManager splash = new SplashAdManager();
        splash.setListener(splashRecorder());
        // The primary placement is priced at 5 and the secondary at 9; the secondary is shown and
        // its view reads "Ad bd-secondary".
        splash.load(activity, "2008", "2009", container);
        waitFor(() -> events.contains("loaded"));
        drain();
        splash.showAd(activity);
        waitFor(() -> events.contains("exposed"));
        assertEquals("2009", splash.getCurrentAd().getAdInfo().getPlacementId());
        assertEquals("Ad bd-secondary", ((android.widget.TextView) container.getChildAt(0)).getText().toString());
    }

    @Test
    public void splashReportsItsLoadOnceWhenThePrimaryLoadsAndTheSecondaryFailsAfter() throws Exception {
        position("2008", AdConfigProto.AdConfigResp.newBuilder().addConfigs(slot("baidu", "bd-primary", 9, 5, 1)));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        SplashAdManager splash = new SplashAdManager();
        splash.setListener(splashRecorder());
        // the secondary asks its strategy server first (answered here once the primary has loaded),
        // then its only layer, of a retired type, fails
        position("2031", AdConfigProto.AdConfigResp.newBuilder().setAlgStrategy(1)
                .addConfigs(slot("baidu", "bd-retired", 7, 50, 1)));
        // Each intercepted request waits up to 5 s for the primary's load and then fails with no
        // connection, so the secondary's strategy request fails only after the primary has loaded.
        LocalVolley.install(request -> {
            for (int i = 0; i < 500 && !events.contains("loaded"); i++) {
                Thread.sleep(10);
            }
            throw new com.android.volley.NoConnectionError();
        });
        try {
            splash.load(activity, "2008", "2031", container);
            waitFor(() -> events.contains("loaded"));
            // secondaryFailed is a private AtomicBoolean read by reflection; it shows that the
            // secondary really failed.
            waitFor(() -> ReflectionHelpers.<java.util.concurrent.atomic.AtomicBoolean>getField(splash, "secondaryFailed").get());
            drain();
        } finally {
            LocalVolley.uninstall();
        }
        // Exactly one "loaded" and no "failed": the secondary failing after the primary loaded is
        // not reported.
        assertEquals(List.of("loaded"), events);
    }

    @Test
    public void rewardFlowEndsWithAnExitEventWhenItsAdFails() throws Exception {
        // Clears sticky events, so a leftover ExitEvent cannot satisfy the wait.
        EventBus.getDefault().removeAllStickyEvents();
        RewardManager.getInstance().onTimeUpdate(30);
        RewardManager.getInstance().tick();
        waitFor(() -> EventBus.getDefault().getStickyEvent(ExitEvent.class) != null);
        // The flow's ad fails, so the sticky ExitEvent reports no coin result.
        assertFalse(EventBus.getDefault().getStickyEvent(ExitEvent.class).coinResult);
    }
}
