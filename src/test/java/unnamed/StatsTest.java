/*
 * Robolectric tests that drive the app's reporting code end to end: analytics start-up, crash
 * handling, batched stat uploads, usage timing, heartbeat, a repeating scheduler, the launch
 * counter, install and attribution reports, and the risk-token fetch. Every test shares the
 * Application that Robolectric builds, and every test shares the LocalVolley recorder. Before each
 * test, setUp calls LocalVolley.install(null) and clears the ad config. The helpers uploads and
 * eventNames pick the event-upload requests out of LocalVolley.sent and read the event names from
 * their JSON bodies. Asynchronous work is waited on with LocalVolley.await, which polls a
 * condition, often after ShadowSystemClock has been advanced so that timers fire.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;

import com.android.volley.Request;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.syvetor.main.view.SplashScreen;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Analytics, stat upload, crash capture, heartbeat, launch counter, install and
 * attribution reports, Tongdun black box. The stat server is not on this machine: every request
 * the app sends is recorded by LocalVolley and answered with a connection error (its error path).
 */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /**
     * The Application Robolectric builds for each test; the app's start-up has already run against
     * it, which is why the first two tests find the SDK, crash handler and activity tracker in
     * place without calling anything.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, ahead of any request the test makes; the counting helpers below
        // read LocalVolley.sent afterwards.
        LocalVolley.install(null);
        // Clears any ad config an earlier test set, since
        // statEventsSkipTheServerFilterAndGoUpInBatchesOfTwenty installs one with a filter list.
        NetworkUtil.setAdConfig(null);
    }

    @Test
    public void startSetsUpAnalyticsSdkAndCrashHandler() {
        // Analytics.init started the real SDK (before start it hands out its empty implementation)
        assertEquals(SensorsDataAPI.class, SensorsDataAPI.sharedInstance().getClass());
        // Start-up replaced the JVM-wide default handler, which the worker-thread crash test
        // relies on to write its report and restart the app.
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
    }

    @Test
    public void startRegistersTheActivityTrackerWhichFollowsTheForegroundActivity() throws Exception {
        // The framework keeps its lifecycle callbacks in a private list, so it is read by
        // reflection and copied before the contains check.
        Field field = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
        field.setAccessible(true);
        List<?> callbacks = new ArrayList<>((List<?>) field.get(app));
        assertTrue(callbacks.contains(ActivityTracker.getInstance()));
        // The recorder is registered before the activity is built so the FOREGROUND event posted
        // during setup is caught; the finally block unregisters it so the default EventBus carries
        // no stale subscriber into later tests.
        StateRecorder recorder = new StateRecorder();
        EventBus.getDefault().register(recorder);
        try {
            Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
            assertSame(activity, ActivityTracker.getCurrentActivity());
            // Exactly one event: building and resuming a single activity moves the app to the
            // foreground once, with no BACKGROUND event before it.
            assertEquals(Collections.singletonList(AppStateEvent.FOREGROUND), recorder.states);
        } finally {
            EventBus.getDefault().unregister(recorder);
        }
    }

    /** Hears the app's foreground/background events. */
    public static class StateRecorder {
        /**
         * Subscribe without a thread mode delivers on the posting thread, so this list is filled
         * while the activity is set up and can be read right after.
         */
        final List<Integer> states = new ArrayList<>();

        @Subscribe
        public void onState(AppStateEvent event) {
            states.add(event.state);
        }
    }

    @Test
    public void uncaughtExceptionOnAWorkerThreadIsWrittenByTheCrashHandlerAndTheAppRestarts() throws Exception {
        File external = Environment.getExternalStorageDirectory();
        // The thread sets no handler of its own, so its exception reaches the default handler
        // installed at start-up.
        Thread worker = new Thread(() -> {
            throw new IllegalStateException("worker failed");
        }, "s14-worker");
        worker.start();
        // The default handler runs on the dying thread before it ends, so join returns only after
        // the report is written and the kill and restart have happened.
        worker.join();

        // the report file: external storage + the app's dir name + time, as getReportDir and
        // saveCrashInfoToFile join them (the hidden separators and dir name are empty)
        Pattern name = Pattern.compile(Pattern.quote(external.getName()) + "\\d+");
        // Searches the parent of external storage, because the joined path places the report next
        // to the storage dir rather than inside it: its name is the storage dir's name followed by
        // the digits of the time.
        File[] reports = external.getParentFile().listFiles((dir, n) -> name.matcher(n).matches());
        assertEquals(1, reports.length);
        // NOTIFICATION mode (CrashReportSetup): the app is restarted from its launcher
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The restart goes through startActivity, which the shadow records instead of launching.
        Intent restart = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashScreen.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void statEventsSkipTheServerFilterAndGoUpInBatchesOfTwenty() throws Exception {
        // The server filter comes from the ad config; only the names in filterEventList are
        // dropped before batching.
        AdConfig2 config = new AdConfig2();
        config.filterEventList = Collections.singletonList("s14_filtered");
        NetworkUtil.setAdConfig(config);

        // One filtered event plus twenty kept ones: if the filtered event took a slot, the first
        // batch would hold only nineteen kept events.
        StatsReporter2.report("s14_filtered", new JSONObject());
        for (int i = 0; i < 20; i++) {
            StatsReporter2.report("s14_kept", new JSONObject().put("i", i));
        }

        // The batch of twenty is sent on its own, with no flush, unlike the heartbeat and install
        // tests.
        LocalVolley.await(() -> !uploads().isEmpty());
        Request<?> upload = uploads().get(0);
        assertTrue(upload.getUrl(), upload.getUrl().contains("scenead_shence_service"));
        List<String> names = eventNames(upload);
        // Exactly twenty names proves the filtered event took no slot in the batch.
        assertEquals(20, names.size());
        assertTrue(names.contains("s14_kept"));
        assertFalse(names.contains("s14_filtered"));
    }

    @Test
    public void usageTimerCountsShortSpansAndLongOnesInWholeMinutes() throws Exception {
        UsageTimer timer = UsageTimer.getInstance();
        // The timer is a singleton shared across tests, so every expectation is an offset from its
        // current total.
        long before = timer.getTotalDuration();
        timer.onResume();
        // The shadow clock moves only when it is advanced, so this span is exactly 5000 ms.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));
        timer.onPause();
        assertEquals(before + 5_000, timer.getTotalDuration());

        // a span of a minute or more is not added on pause: the periodic run adds whole minutes
        timer.onResume();
        // 61 s passes the one-minute mark, so the periodic run adds 60000 ms on top of the earlier
        // 5000: before + 65000.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(61));
        LocalVolley.await(() -> timer.getTotalDuration() == before + 65_000);
        // Pausing now adds nothing for the leftover second, because the span is a minute or more;
        // the total stays at before + 65000.
        timer.onPause();
        assertEquals(before + 65_000, timer.getTotalDuration());
    }

    @Test
    public void heartbeatReportsSdkHeartbeat() throws Exception {
        HeartbeatManager.sendHeartbeat(); // what the 25-minute timer AdSdkManager.init starts runs

        // the stat service sends what it holds when the app goes to the background
        LocalVolley.await(() -> {
            // The flush is repeated inside the poll because the heartbeat event may be queued
            // after an earlier pass; each pass sends whatever is held by then.
            AnalyticsTracker.getInstance(app).flush();
            return uploads().stream().anyMatch(r -> eventNames(r).contains("sdk_heartbeat"));
        });
    }

    @Test
    public void aRepeatingTaskCancelledWhileItRunsIsNotPostedAgain() throws Exception {
        // A scheduler created under the name heartbeat; the first argument, 5, is the id the task
        // receives, as the final assert shows.
        TaskScheduler scheduler = CacheFactory.getInstance(app).create("heartbeat");
        List<Integer> runs = Collections.synchronizedList(new ArrayList<>());
        // The task cancels itself from inside its own run, which is the case where a repeat could
        // be posted after the cancel.
        scheduler.schedule(5, 0, 10, true, taskId -> {
            runs.add(taskId);
            scheduler.cancel(taskId);
        });
        LocalVolley.await(() -> !runs.isEmpty());
        // Advances the shadow clock past several periods and also sleeps in real time, so any
        // reposted run would have happened before the check.
        ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        Thread.sleep(100);
        // A single 5 shows that the task ran once and was not posted again.
        assertEquals(Collections.singletonList(5), runs);
    }

    @Test
    public void predictFlagIsUploadedOnceAndRetriedAfterAFailedUpload() throws Exception {
        OperationCounter counter = OperationCounter.getInstance();
        // The launch counter persists in the USER store, so the expected value is one above
        // whatever earlier tests left.
        long launches = counter.getOperationCount();
        counter.incrementOperationCount();
        assertEquals(launches + 1, MmkvProvider.getStore("USER").decodeLong("KEY_OPERATION_COUNT", 0L));

        counter.uploadPredict();
        counter.uploadPredict(); // a second call while the first is in flight sends nothing
        // The count of one confirms that the second call sent nothing; waiting for
        // isUploadPredictEnabled to turn false lets the error path finish before the next call.
        LocalVolley.await(() -> predictUploads() == 1 && !counter.isUploadPredictEnabled());
        counter.uploadPredict(); // the failed upload left the flag unset: it is sent again
        // A second recorded predict request shows the retry went out.
        LocalVolley.await(() -> predictUploads() == 2);
    }

    @Test
    public void clickedAdPackageIsReportedOnceInstalled() throws Exception {
        // The pending item carries this stats map; its ad_id is expected to reappear in the
        // install report body.
        Map<String, Object> stats = new HashMap<>();
        stats.put("ad_id", "s14-ad");
        AppInstallScanner.getInstance().addItem(new PendingItem("com.example.s14game", "tag", stats));

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.s14game";
        // Installs the package in this test's Application so that the app's own package manager
        // sees it.
        shadowOf(app.getPackageManager()).installPackage(game);
        // tests share one JVM: the start handed blankj's Utils (which the scan asks) the first
        // test's Application, whose package list is its own
        shadowOf(com.blankj.utilcode.util.Utils.getApp().getPackageManager()).installPackage(game);
        ShadowSystemClock.advanceBy(Duration.ofMinutes(1)); // the next scan pass

        LocalVolley.await(() -> {
            AnalyticsTracker.getInstance(app).flush();
            // InstallRecord.EVENT_NAME is the event the scan reports once it finds the pending
            // package installed.
            return uploads().stream().anyMatch(r -> eventNames(r).contains(InstallRecord.EVENT_NAME));
        });
        // Reads the most recent event upload and checks for the ad id taken from the pending
        // item's stats.
        String body = LocalVolley.body(uploads().get(uploads().size() - 1));
        assertTrue(body, body.contains("s14-ad"));
    }

    @Test
    public void attributionPackageIsTheFirstInstalledOfTheServerList() {
        // updatePackageList returns whether the chosen attribution package changed.
        AttributionPackageCache cache = new AttributionPackageCache();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.example.s14second";
        // Only the second name is installed, so it is picked wherever it sits in the list: [first,
        // second] gives second, and the reordered list gives second again, so that call returns
        // false.
        shadowOf(app.getPackageManager()).installPackage(installed);

        assertTrue(cache.updatePackageList(Arrays.asList("com.example.s14first", "com.example.s14second")));
        assertFalse(cache.updatePackageList(Arrays.asList("com.example.s14second", "com.example.s14first")));
        assertEquals("com.example.s14second", cache.getAttributionPackage());
        // the list is kept for the next start
        assertEquals("com.example.s14second", new AttributionPackageCache().getAttributionPackage());
        // An empty list changes the result from the installed package to null, so this call
        // returns true.
        assertTrue(cache.updatePackageList(new ArrayList<>()));
        assertNull(cache.getAttributionPackage());
    }

    @Test
    public void blackBoxWaitsForTheRiskSdkTokenAndUploadsIt() throws Exception {
        List<String> results = new ArrayList<>();
        // The wait is set before fetchBlackBox so that the pending fetch uses it.
        BlackBoxManager.setTimeout(2000L);
        BlackBoxManager.fetchBlackBox(results::add);
        // No token exists before initRisk, so the callback is held rather than called.
        assertTrue(results.isEmpty());

        // Starting the risk SDK produces the token that releases the waiting callback.
        BlackBoxManager.initRisk(app);

        LocalVolley.await(() -> !results.isEmpty());
        assertFalse(results.get(0).isEmpty());
        assertEquals(results.get(0), BlackBoxManager.getBlackBox());
        // The same token must also appear in some recorded request body, which shows it was
        // uploaded.
        LocalVolley.await(() -> LocalVolley.sent.stream().anyMatch(r -> LocalVolley.body(r).contains(results.get(0))));
    }

    private long predictUploads() {
        // Counts every recorded request whose body mentions is_predict, whatever its URL.
        return LocalVolley.sent.stream().filter(r -> LocalVolley.body(r).contains("is_predict")).count();
    }

    /**
     * Event uploads are the recorded requests whose URL ends in /api/sensor/event, kept in the
     * order they were sent.
     */
    private List<Request<?>> uploads() {
        List<Request<?>> uploads = new ArrayList<>();
        for (Request<?> request : LocalVolley.sent) {
            if (request.getUrl().endsWith("/api/sensor/event")) {
                uploads.add(request);
            }
        }
        return uploads;
    }

    /**
     * Reads events[i].event from each request body; any parse failure becomes an AssertionError,
     * so a malformed upload fails the test instead of being skipped inside a stream.
     */
    private static List<String> eventNames(Request<?> upload) {
        List<String> names = new ArrayList<>();
        try {
            JSONArray events = new JSONObject(LocalVolley.body(upload)).getJSONArray("events");
            for (int i = 0; i < events.length(); i++) {
                names.add(events.getJSONObject(i).getString("event"));
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        return names;
    }
}
