/*
 * Drives the ad network loaders end to end under Robolectric. Each test builds an AdLoader for a
 * one-slot position config, either through a factory looked up in AdSourceRegistry or by
 * constructing the loader class directly, and then runs load, show, click and close while Events
 * records every callback as a string. setUp initialises the ad service with the application before
 * each test, so every registry lookup and init-config read below comes after that call. The bid
 * tests take the bidding path, one of them against a local HttpServer that records win and loss
 * notices, and the last group goes through the ad service's loadAd and showAd for placements set
 * up with position.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static unnamed.AdMediationTest.host;
import static unnamed.AdMediationTest.position;
import static unnamed.AdMediationTest.slot;
import static unnamed.AdMediationTest.waitFor;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sun.net.httpserver.HttpServer;
import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.MainActivity;
import com.yao.guang.adcore.ad.data.PositionConfigBean;
import com.yao.guang.adcore.ad.data.pb.AdConfigProto;
import com.yao.guang.adcore.ad.loader.AdLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The network adapters: each loader, made for an ad type, loads through its SDK stand-in and reaches the app's listener. */
@RunWith(RobolectricTestRunner.class)
public class AdNetworkTest {

    private Application app;
    private Activity activity;
    private FrameLayout container;
    /**
     * One listener is shared by every loader a test builds, so a test that loads twice clears it
     * between runs.
     */
    private final Events events = new Events();

    /**
     * Records callbacks in arrival order; the copy-on-write list lets has() iterate while a
     * callback on another thread appends, without a ConcurrentModificationException. A failure is
     * stored as "failed:" plus its error, so a test can wait for one error code.
     */
    static final class Events extends EmptyAdListener2 {
        final List<String> seen = new CopyOnWriteArrayList<>();
        @Override public void onAdLoaded() { seen.add("loaded"); }
        @Override public void onAdFailed(String error) { seen.add("failed:" + error); }
        @Override public void onAdClicked() { seen.add("clicked"); }
        @Override public void onAdClosed() { seen.add("closed"); }
        @Override public void onAdPlayed() { seen.add("shown"); }

        /**
         * Matches by prefix, so has("failed") accepts any error while has("failed:510") needs that
         * exact code; it is false while nothing has been recorded.
         */
        boolean has(String prefix) {
            for (String s : seen) if (s.startsWith(prefix)) return true;
            return false;
        }
    }

    /**
     * The factories and loaders only ask this source for its name, and requestAd does nothing, so
     * a test chooses exactly which source name a factory is offered.
     */
    static AdSource source(String name) {
        return new AdSource() {
            @Override public String getAdSourceName() { return name; }
            @Override public void requestAd(Context context, InitConfig config) { }
        };
    }

    /** A slot as the program maps it from the position config's protobuf. */
    static PositionConfigBean.PositionConfigItem item(String platform, String adId, int adType) {
        // The response holds one config, so get(0) is the slot this call built.
        return AdConfigMapper.toPositionConfigBean(AdConfigProto.AdConfigResp.newBuilder()
                .addConfigs(slot(platform, adId, adType, 0, 1)).build()).getAdConfig().get(0);
    }

    /**
     * A fresh activity per test, with a FrameLayout as its content view, gives feed and express
     * ads a container that the tests inspect afterwards.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ComponentManager.getInstance().getAdService().init(app, new LaunchConfig(MainActivity.class));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    /**
     * Each call makes new params, but they all point at the same container, so express tests read
     * the ad's views from container.
     */
    private AdLoadParams params() {
        AdLoadParams p = new AdLoadParams();
        p.setContainer(container);
        return p;
    }

    /** Load, show, then click and close the full-screen ad the stand-in shows over the activity. */
    private void loadShowClickClose(AdLoader loader) throws Exception {
        loader.load();
        waitFor(() -> events.has("loaded"));
        loader.show(activity);
        waitFor(() -> events.has("shown"));
        // The shown full-screen ad is the latest dialog; the first child of its content view is
        // the ad screen, whose child 0 reports a click and child 1 closes. Each step waits for its
        // callback before the next action, so a click never lands on a screen that is not yet
        // shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup screen = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        screen.getChildAt(0).performClick();
        waitFor(() -> events.has("clicked"));
        screen.getChildAt(1).performClick();
        waitFor(() -> events.has("closed"));
    }

    /**
     * Goes through the registry entry for "baidu", so it checks the registry's wiring as well as
     * the factory; the trailing "t" is passed unchanged everywhere.
     */
    private AdLoader baidu(String adId, int adType) {
        AdSourceRegistry.Entry entry = AdSourceRegistry.get("baidu");
        return entry.loaderFactory.createLoader(activity, entry.adSource, item("baidu", adId, adType), events, params(), "t");
    }

    /**
     * Ad types 3, 7, 9, 11 and 13 each map to a loader class, and an unknown type such as 99 gives
     * null. A source named "GDT" gets null even for type 9, so the factory checks the source name
     * before the type.
     */
    @Test
    public void baiduFactoryMakesTheLoaderOfEachAdType() {
        assertEquals(BaiduFeedLoader.class, baidu("b", 3).getClass());
        assertEquals(BaiduAdLoader.class, baidu("b", 7).getClass());
        assertEquals(BaiduFeedAdLoader.class, baidu("b", 9).getClass());
        assertEquals(RewardVideoLoader.class, baidu("b", 11).getClass());
        assertEquals(BaiduFeedAdLoader2.class, baidu("b", 13).getClass());
        assertNull(baidu("b", 99));
        assertNull(new BaiduAdLoaderFactory().createLoader(activity, source("GDT"), item("GDT", "b", 9), events, params(), "t"));
    }

    @Test
    public void baiduRewardVideoReachesTheListeners() throws Exception {
        loadShowClickClose(baidu("bd-reward", 11));
    }

    @Test
    public void csjFactoryTakesOnlyTheSourceNameTheCodeHolds() throws Exception {
        CsjAdLoaderFactory factory = new CsjAdLoaderFactory();
        // the factory's source name is a hidden string ("" here): a source named "CSJ" gets no loader
        assertNull(factory.createLoader(activity, source("CSJ"), item("CSJ", "c", 8), events, params(), "t"));
        assertEquals(ExpressFeedAd.class, factory.createLoader(activity, source(""), item("CSJ", "c", 8), events, params(), "t").getClass());
        // Type 20 still gets a CsjBiddingAd, but its load ends in a failure callback and isLoaded
        // stays false.
        AdLoader retired = factory.createLoader(activity, source(""), item("CSJ", "c", 20), events, params(), "t");
        assertEquals(CsjBiddingAd.class, retired.getClass());
        retired.load();
        waitFor(() -> events.has("failed"));
        assertFalse(retired.isLoaded());
    }

    /**
     * Builds CSJ loaders directly from CsjAdLoaderFactory with the source name the factory
     * accepted above, bypassing the registry entry that the factory refuses.
     */
    private AdLoader csj(String adId, int adType) {
        return new CsjAdLoaderFactory().createLoader(activity, source(""), item("CSJ", adId, adType), events, params(), "t");
    }

    @Test
    public void csjExpressFeedShowsInTheContainerAndCloses() throws Exception {
        AdLoader loader = csj("csj-express", 8);
        loader.load();
        waitFor(() -> events.has("loaded"));
        loader.show(activity);
        waitFor(() -> events.has("shown"));
        // The express ad adds one view to container: its child 0 reports a click and its child 1
        // closes. After the close the container is empty, so the loader removes its view.
        ViewGroup ad = (ViewGroup) container.getChildAt(0);
        ad.getChildAt(0).performClick();
        waitFor(() -> events.has("clicked"));
        ad.getChildAt(1).performClick();
        waitFor(() -> events.has("closed"));
        assertEquals(0, container.getChildCount());
    }

    @Test
    public void csjFullScreenVideoReachesTheListeners() throws Exception {
        AdLoader loader = csj("csj-full", 5);
        assertEquals(CsjFullScreenVideoLoader.class, loader.getClass());
        loadShowClickClose(loader);
    }

    @Test
    public void csjBidRequestEndsInItsErrorPath() throws Exception {
        AdLoader loader = csj("csj-bid", 8);
        // Bidding must be enabled before load() for load to take the bid request path.
        loader.setBiddingEnabled(true);
        loader.load();
        // the bid service's URL is a hidden string: the request fails and the loader reports code 510
        waitFor(() -> events.has("failed:510"));
        assertFalse(loader.isLoaded());
    }

    @Test
    public void csjWinAndLossNoticesGoToTheBidsUrls() throws Exception {
        List<String> hits = new CopyOnWriteArrayList<>();
        // Port 0 lets the system choose a free port, which is read back to build base.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Records the path and query of each request and answers 200 with no body (length -1).
        server.createContext("/", exchange -> {
            hits.add(exchange.getRequestURI().toString());
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            BaseBidAdapter winner = (BaseBidAdapter) csj("csj-win", 8);
            BaseBidAdapter loser = (BaseBidAdapter) csj("csj-lose", 8);
            for (BaseBidAdapter bidder : new BaseBidAdapter[]{winner, loser}) {
                bidder.setBiddingEnabled(true);
                // Both bidders are given the same markup that the bid result below carries.
                bidder.adMarkup = "adm";
            }
            // as the bid service's answer hands them over: the ad markup, the price and the notice URLs
            BaseBidAdapter.notifyBidResult(winner, "adm", 20.0, "[\"" + base + "/win\"]", "[]");
            BaseBidAdapter.notifyBidResult(loser, "adm", 12.0, "[]",
                    "[\"" + base + "/loss?reason=_loss_reason_&price=_win_price_\"]");
            // Two "loaded" events show that notifyBidResult loads each bidder it is given.
            waitFor(() -> events.seen.stream().filter("loaded"::equals).count() == 2);
            winner.onLoadSuccess(loser);
            loser.onLoadLost(winner);
            // Three requests arrive: the win URL and two loss requests. One has reason 4 with
            // _win_price_ left as is. The other has reason 102 and price 2000, which equals the
            // winner's 20.0 times 100.
            waitFor(() -> hits.size() == 3);
            assertTrue(hits.contains("/win"));
            assertTrue(hits.contains("/loss?reason=4&price=_win_price_"));
            assertTrue(hits.contains("/loss?reason=102&price=2000"));
            // The losing bidder is destroyed after onLoadLost.
            assertTrue(loser.destroyed);
        } finally {
            // Stopping in finally frees the port even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void gdtFullScreenVideoNeedsAnActivityAndReachesTheListeners() throws Exception {
        // Built with the Application instead of an Activity, the GDT full-screen loader fails. The
        // assertion runs without waitFor, so the failure is reported before load() returns.
        AdLoader fromApp = new GdtFullScreenVideoLoader(app, source("GDT"), item("GDT", "gdt-full", 5), events, params(), "t");
        fromApp.load();
        assertTrue(events.has("failed"));
        // Clears the recorded failure so the second run starts from an empty list.
        events.seen.clear();
        loadShowClickClose(new GdtFullScreenVideoLoader(activity, source("GDT"), item("GDT", "gdt-full", 5), events, params(), "t"));
    }

    @Test
    public void gdtNativeExpressShowsInTheContainerAndCloses() throws Exception {
        AdLoader loader = new GdtNativeExpressLoader(activity, source("GDT"), item("GDT", "gdt-native", 8), events, params(), "t");
        loader.load();
        waitFor(() -> events.has("loaded"));
        loader.show(activity);
        waitFor(() -> events.has("shown"));
        // Here container's child 0 wraps the ad view: the view itself takes the click and its
        // child 1 closes.
        ViewGroup adView = (ViewGroup) ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        adView.performClick();
        waitFor(() -> events.has("clicked"));
        adView.getChildAt(1).performClick();
        waitFor(() -> events.has("closed"));
    }

    @Test
    public void gdtOpenOrInstallWithNoAppToOfferFinishesAsNoApp() {
        List<Object> finished = new CopyOnWriteArrayList<>();
        // With no app to offer, the helper calls only onDownloadFinish with NO_APP and never
        // onDownloadStart, and it does so before returning, since nothing waits.
        GdtOpenOrInstallHelper.showOpenOrInstallDialog(new GdtApkListener() {
            @Override public void onDownloadStart(com.yao.guang.adsource.gdtsource.apk.GdtApkType.Type type) { finished.add("start"); }
            @Override public void onDownloadFinish(com.yao.guang.adsource.gdtsource.apk.GdtApkType.Type type) { finished.add(type); }
        });
        assertEquals(Collections.singletonList(com.yao.guang.adsource.gdtsource.apk.GdtApkType.Type.NO_APP), finished);
    }

    @Test
    public void kuaishouInterstitialReachesTheListeners() throws Exception {
        // Type 2 on "KuaiShou" is built as an interstitial; type 5 below uses
        // KuaiShouRewardVideoLoader.
        loadShowClickClose(new InterstitialAdLoader(activity, source("KuaiShou"), item("KuaiShou", "9001", 2), events, params(), "t"));
    }

    @Test
    public void kuaishouFullScreenVideoReachesTheListeners() throws Exception {
        loadShowClickClose(new KuaiShouRewardVideoLoader(activity, source("KuaiShou"), item("KuaiShou", "9002", 5), events, params(), "t"));
    }

    @Test
    public void kuaishouBidRequestEndsInItsErrorPath() throws Exception {
        AdLoader loader = new InterstitialAdLoader(activity, source("KuaiShou"), item("KuaiShou", "9003", 2), events, params(), "t");
        loader.setBiddingEnabled(true);
        loader.load();
        // The bid path fails with the same code 510 as the CSJ bid test.
        waitFor(() -> events.has("failed:510"));
    }

    /** Loads a placement of one slot through the ad service and shows it once it has loaded. */
    private List<String> serve(String placementId, String platform, String adId, int adType) throws Exception {
        // Registers the placement with one slot, so that slot alone decides whether the placement
        // loads.
        position(placementId, AdConfigProto.AdConfigResp.newBuilder().addConfigs(slot(platform, adId, adType, 8, 1)));
        List<String> seen = new CopyOnWriteArrayList<>();
        AdControllerBase controller = ComponentManager.getInstance().getAdService().loadAd(host(placementId, activity, container), new AdCallback4() {
            @Override public void onAdLoaded() { seen.add("loaded"); }
            @Override public void onAdFailed(String message) { seen.add("failed"); }
            @Override public void onAdShowed() { seen.add("showed"); }
        });
        // Waits for either outcome, since some placements are expected to fail; showAd runs only
        // when the controller is ready, so a failed placement returns just ["failed"].
        waitFor(() -> seen.contains("loaded") || seen.contains("failed"));
        if (controller.isAdReady()) {
            ComponentManager.getInstance().getAdService().showAd(activity, null, controller);
            waitFor(() -> seen.contains("showed"));
        }
        return seen;
    }

    @Test
    public void gdtSlotsLoadAndShowThroughTheAdService() throws Exception {
        // The GDT source is already loading after the ad service init in setUp.
        assertTrue(AdSourceRegistry.get("GDT").adSource.isLoading());
        assertTrue(serve("3001", "GDT", "gdt-full", 5).contains("showed"));
        // The full-screen slot shows in a dialog, while the express slot below adds one view to
        // container.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(serve("3002", "GDT", "gdt-express", 8).contains("showed"));
        assertEquals(1, container.getChildCount());
        // no GDT loader serves reward video (type 4): the placement fails
        assertEquals(Collections.singletonList("failed"), serve("3003", "GDT", "gdt-reward", 4));
    }

    @Test
    public void kuaishouSlotsLoadAndShowThroughTheAdService() throws Exception {
        assertTrue(AdSourceRegistry.get("KuaiShou").adSource.isLoading());
        assertTrue(serve("3011", "KuaiShou", "9011", 2).contains("showed"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // Dismissing the first dialog makes the next isShowing check about the second placement's
        // dialog.
        ShadowDialog.getLatestDialog().dismiss();
        assertTrue(serve("3012", "KuaiShou", "9012", 5).contains("showed"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // no Kuaishou loader serves express feed (type 8): the placement fails
        assertEquals(Collections.singletonList("failed"), serve("3013", "KuaiShou", "9013", 8));
    }

    @Test
    public void csjPlacementFailsWhileTheFactorysSourceNameIsHidden() throws Exception {
        // CSJ is registered under its name "CSJ"; CsjAdLoaderFactory takes only its hidden name ("" here)
        assertEquals(Collections.singletonList("failed"), serve("3021", "CSJ", "csj-express", 8));
    }

    @Test
    public void adSdkInitStartsTheBaiduSdkOnlyWithAnAppSid() {
        // Gives the process the package's name, the name of an app's default process, before init
        // runs.
        ShadowApplication.setProcessName(app.getPackageName());
        AppContextHolder2.getInitConfig().setAppSid(null);
        // With no app sid, init leaves the "baidu" source not loading; calling init again after
        // setting "test-sid" starts it, so init reads the sid on every call.
        ComponentManager.getInstance().getAdService().init(app, new LaunchConfig(MainActivity.class));
        assertFalse(AdSourceRegistry.get("baidu").adSource.isLoading());

        AppContextHolder2.getInitConfig().setAppSid("test-sid");
        ComponentManager.getInstance().getAdService().init(app, new LaunchConfig(MainActivity.class));
        assertTrue(AdSourceRegistry.get("baidu").adSource.isLoading());
    }

}
