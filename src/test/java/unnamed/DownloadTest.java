/*
 * Runs the app-update flow and the download helpers under Robolectric against an HttpServer on the
 * loopback address, started fresh for each test. setUp marks the installed app as version 0 and
 * loads the build's resource package as the bytes to serve. /update.json serves the answer field
 * and /app.apk serves the apk field, so a test sets answer, usually built by update(), before
 * calling AdSession.create(config()).check(). The proxy that config() builds appends each callback
 * name to events, and the tests assert on that list. await drives the main looper in small clock
 * steps until a condition holds, and awaitDialog and awaitStarted wait on it for a showing dialog
 * or a started activity.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.view.View;

import com.liulishuo.filedownloader.BaseDownloadTask;
import com.liulishuo.filedownloader.services.FileDownloadService;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import okio.ByteString;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

/**
 * App update (check, prompt, download with progress, verify, install), file downloads
 * through FileDownloader, install and market intents. Files come from a server this test starts
 * on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class DownloadTest {

    /** The host app's parser of its update-check answer (nothing in this build sets one). */
    private static final UpdateParser PARSER = response -> {
        // The typed getters throw JSONException when a key is missing, so every answer must carry
        // all six keys; update() always writes them.
        JSONObject json = new JSONObject(response);
        UpdateInfo info = new UpdateInfo();
        info.setVersionCode(json.getInt("versionCode"));
        info.setVersionName(json.getString("versionName"));
        info.setUpdateContent(json.getString("content"));
        info.setUpdateUrl(json.getString("url"));
        info.setForced(json.getBoolean("forced"));
        info.setIgnore(json.getBoolean("ignore"));
        // the checksum has no setter: a host parser that fills fields by name sets it
        ReflectionHelpers.setField(info, "md5", json.optString("md5", null));
        return info;
    };

    /**
     * Written by the recorder proxy, possibly off the test thread, and read by await conditions on
     * the test thread, so a copy-on-write list avoids concurrent-modification failures; some tests
     * clear it between runs.
     */
    private final List<String> events = new CopyOnWriteArrayList<>();
    private Application app;
    private HttpServer server;
    /**
     * Set on the test thread and read by the server's executor threads in the /update.json
     * handler, hence volatile.
     */
    private volatile String answer;
    /**
     * Bytes served for /app.apk; a test may swap them before the download starts, as the
     * failing-check and queue tests do.
     */
    private volatile byte[] apk;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // the installed app is at version 0; the build's own resource APK (version 1) is the update
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        // Resolved against the working directory, so the build must already have produced
        // target/resources.ap_, or setUp throws.
        apk = Files.readAllBytes(new File(System.getProperty("user.dir"), "target/resources.ap_").toPath());
        // Port 0 lets the system pick a free port, which url() reads back from the bound address;
        // a backlog of 0 means the system default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // The handler dereferences answer, so a request to /update.json before a test sets it
        // fails with a NullPointerException on the handler thread.
        server.createContext("/update.json", exchange -> send(exchange, answer.getBytes(StandardCharsets.UTF_8)));
        server.createContext("/app.apk", exchange -> send(exchange, apk));
        // Without an executor, HttpServer handles exchanges on its own dispatcher thread one at a
        // time; a cached pool lets the check and the download be served at once.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        // tests share one JVM: after the first, the start's lifecycle monitor (which hands the
        // resumed activity to ActivityTracker) is bound to an earlier test's Application
        if (ReflectionHelpers.getField(AppBootstrap.getInstance(), "application") != app) {
            // The identity check rebinds the monitor only when AppBootstrap still holds another
            // test's Application.
            AppForegroundMonitor.getInstance().init(app);
        }
        // FileProvider keeps each authority's roots in a static cache: drop an earlier test's dirs
        ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(androidx.core.content.FileProvider.class, "sCache").clear();
        // Built after the monitor is bound, so this activity's lifecycle goes through the monitor
        // of this test's Application.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once without waiting for open exchanges to finish.
        server.stop(0);
    }

    @Test
    public void updatePromptDownloadsWithProgressVerifiesAndStartsTheInstall() throws Exception {
        // Version 1 is above the installed 0, so an update is offered; not forced, and ignorable.
        answer = update(1, false, true);
        AdSession.create(config()).check();

        AlertDialog prompt = awaitDialog(AlertDialog.class);
        // the button labels are hidden strings: empty, so AlertDialog hides the buttons
        assertEquals(View.GONE, prompt.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
        // performClick calls the listener even on a GONE button, so the hidden button can still be
        // tapped.
        click(prompt, AlertDialog.BUTTON_POSITIVE); // update now

        await(() -> events.contains("onDownloadSuccess"));
        // Searches every dialog shown so far, because the latest dialog may no longer be the
        // progress one.
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ProgressDialog).findFirst().get();
        assertEquals(100, progress.getProgress());
        await(() -> !progress.isShowing());
        // not on Wi-Fi: installed at once, through the app's FileProvider
        Intent install = awaitStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.syvetor.step.sceneadsdk.fileProvider", install.getData().getAuthority());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        assertTrue(install.getData().getPath().endsWith("/update_1.apk"));
        // The download is stored under the cache dir as update/update_<versionCode>.apk, here
        // update_1.apk, holding exactly the served bytes.
        assertArrayEquals(apk, Files.readAllBytes(new File(app.getCacheDir(), "update/update_1.apk").toPath()));
        // Compares the whole list, so any extra, missing or reordered callback fails the test.
        assertEquals(java.util.Arrays.asList("onAdStart", "onAdLoaded", "onAdShow", "onDownloadBegin",
                "onDownloadStart", "onDownloadSuccess"), events);
    }

    @Test
    public void onWifiTheUpdateDownloadsQuietlyAndAsksBeforeInstalling() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is what switches the flow to downloading first and prompting
        // before the install.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        answer = update(1, false, true);
        AdSession.create(config()).check();

        AlertDialog ask = awaitDialog(AlertDialog.class);
        // The download has already succeeded when the prompt shows; peek leaves the
        // started-activity queue as it is, and it is still empty.
        assertTrue(events.contains("onDownloadSuccess"));
        assertNull(shadowOf(app).peekNextStartedActivity());
        click(ask, AlertDialog.BUTTON_POSITIVE); // install
        assertEquals("com.syvetor.step.sceneadsdk.fileProvider", awaitStarted().getData().getAuthority());
    }

    @Test
    public void ignoredVersionsAreNotOfferedAgainUnlessForced() throws Exception {
        // First round: each version is offered and then ignored with the neutral button;
        // ShadowDialog.reset keeps awaitDialog in the next round from returning this round's
        // dialog.
        for (int version = 1; version <= 2; version++) {
            answer = update(version, false, true);
            AdSession.create(config()).check();
            AlertDialog prompt = awaitDialog(AlertDialog.class);
            click(prompt, AlertDialog.BUTTON_NEUTRAL); // ignore this version
            assertTrue(events.contains("onIgnore " + version));
            ShadowDialog.reset();
        }
        // Second round: each ignored version now ends at onAdClose without any dialog being shown.
        for (int version = 1; version <= 2; version++) {
            events.clear();
            answer = update(version, false, true);
            AdSession.create(config()).check();
            await(() -> events.contains("onAdClose"));
            assertNull(ShadowDialog.getLatestDialog());
        }

        // forced: offered although ignored, and neither "ignore" nor "not now" is there
        events.clear();
        // Version 2 was ignored above, yet forced=true makes it offered again.
        answer = update(2, true, true);
        AdSession.create(config()).check();
        AlertDialog prompt = awaitDialog(AlertDialog.class);
        // Tapping the negative and neutral buttons of a forced prompt records neither onDismiss
        // nor onIgnore; events was cleared just before, so onAdShow belongs to this run.
        click(prompt, AlertDialog.BUTTON_NEGATIVE);
        click(prompt, AlertDialog.BUTTON_NEUTRAL);
        assertTrue(events.contains("onAdShow"));
        assertFalse(events.contains("onDismiss"));
        assertFalse(events.contains("onIgnore 2"));
    }

    @Test
    public void notNowClosesThePromptThroughTheCallback() throws Exception {
        // ignore=false; the negative button still dismisses the prompt through the callback.
        answer = update(1, false, false);
        AdSession.create(config()).check();
        AlertDialog prompt = awaitDialog(AlertDialog.class);
        click(prompt, AlertDialog.BUTTON_NEGATIVE);
        assertTrue(events.contains("onDismiss"));
        assertFalse(prompt.isShowing());
    }

    @Test
    public void aFileMatchingTheUpdatesChecksumPassesItsCheck() throws Exception {
        // Adds an md5 key holding the lowercase hex digest of the served bytes, computed with
        // okio's ByteString.
        answer = new JSONObject(update(1, false, true)).put("md5", ByteString.of(apk).md5().hex()).toString();
        AdSession.create(config()).check();
        click(awaitDialog(AlertDialog.class), AlertDialog.BUTTON_POSITIVE);

        await(() -> events.contains("onDownloadSuccess"));
        assertTrue(new File(app.getCacheDir(), "update/update_1.apk").exists());
    }

    @Test
    public void aFileThatFailsItsCheckAsksToRetryAndAForcedUpdateExitsOnRefusal() throws Exception {
        // 4096 zero bytes, sent in a single 32 KiB piece by send().
        apk = new byte[4096]; // not an APK: ApkVerifier finds no version code in it
        answer = update(1, true, true);
        AdSession.create(config()).check();
        click(awaitDialog(AlertDialog.class), AlertDialog.BUTTON_POSITIVE);

        await(() -> events.contains("onDownloadError"));
        AlertDialog retry = awaitDialog(AlertDialog.class);
        assertTrue(shadowOf(retry).getMessage().toString().contains("重新下载"));
        // After the failed check the downloaded file is deleted, not left in the cache.
        assertFalse(new File(app.getCacheDir(), "update/update_1.apk").exists());
        click(retry, AlertDialog.BUTTON_POSITIVE); // download again: the file fails its check once more
        // Waits until the second download has also failed its check, giving two onDownloadError
        // entries.
        await(() -> events.stream().filter("onDownloadError"::equals).count() == 2);
        retry = awaitDialog(AlertDialog.class);
        click(retry, AlertDialog.BUTTON_NEUTRAL); // forced: leave the app
        // On a forced update the neutral button finishes the activity and kills the process, which
        // ShadowProcess records instead of dying.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void fileDownloaderQueueFetchesTheFileReportsProgressAndPostsTheNotification() throws Exception {
        // the host's part: Android would create the download service the app binds to
        shadowOf(app).grantPermissions(Manifest.permission.INTERNET);
        // Builds the separate-process download service inside the test and registers its binder,
        // so the library's bindService call is answered with this service's binder.
        Intent bind = new Intent(app, FileDownloadService.SeparateProcessService.class);
        ServiceController<FileDownloadService.SeparateProcessService> service =
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class, bind).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.get().onBind(bind));

        // 300 KiB of random bytes from a fixed seed, 15, so the content is the same each run;
        // send() writes them in ten pieces (nine of 32 KiB and a last of 12 KiB), which gives
        // progress callbacks a chance to run.
        byte[] data = new byte[300 * 1024];
        new Random(15).nextBytes(data);
        apk = data;
        File dir = new File(app.getFilesDir(), "s15");
        List<Long> progress = new CopyOnWriteArrayList<>();
        List<String> done = new CopyOnWriteArrayList<>();
        // completed stores the file path and error stores the error text in done, so the first
        // entry ends the wait; on an error the file read below fails and the test reports it.
        DownloadTarget target = new DownloadTarget() {
            @Override
            protected void pending(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void progress(BaseDownloadTask task, int soFarBytes, int totalBytes) {
                progress.add((long) soFarBytes);
            }

            @Override
            protected void completed(BaseDownloadTask task) {
                done.add(task.getTargetFilePath());
            }

            @Override
            protected void paused(BaseDownloadTask task, int soFarBytes, int totalBytes) {
            }

            @Override
            protected void error(BaseDownloadTask task, Throwable e) {
                done.add("error " + e);
            }

            @Override
            protected void warn(BaseDownloadTask task) {
            }
        };
        // One task saved under dir; a 1 ms minimum interval lets progress be reported between the
        // pieces that send() writes.
        new FileDownloadQueueSet(target)
                .setParallelTasks(new DownloadTask2(url("/app.apk")))
                .setPath(dir.getAbsolutePath())
                .setMinIntervalMs(1)
                .start();

        await(() -> !done.isEmpty());
        File file = new File(done.get(0));
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        assertFalse(progress.isEmpty());

        // Built for channel "downloads"; notify must report success and put the notification in
        // the service's foreground slot.
        Notification notification = new Notification.Builder(app, "downloads").build();
        assertTrue(new NotificationPoster().notify(15, notification));
        assertEquals(notification, shadowOf(service.get()).getLastForegroundNotification());
    }

    @Test
    public void marketIsOpenedInTheMarketAppElseInTheWebStore() throws Exception {
        Context context = app;
        // No activity can view any link yet, so openMarket starts nothing.
        PackageUtils.openMarket(context);
        assertNull(shadowOf(app).getNextStartedActivity()); // nothing can show either

        // Only an https viewer is installed, so the Play web store link is opened instead.
        installViewer("com.example.browser", "https");
        PackageUtils.openMarketForPackage(context, "com.example.game");
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=com.example.game"),
                shadowOf(app).getNextStartedActivity().getData());

        // With a market viewer installed, the market scheme link is preferred.
        installViewer("com.example.market", "market");
        PackageUtils.openMarketForPackage(context, "com.example.game");
        assertEquals(Uri.parse("market://details?id=com.example.game"), shadowOf(app).getNextStartedActivity().getData());
    }

    /** Installs an app whose activity views links of the scheme. */
    private void installViewer(String packageName, String scheme) throws Exception {
        // Implicit startActivity only matches filters that carry CATEGORY_DEFAULT, hence the added
        // category next to the action and scheme.
        ComponentName viewer = new ComponentName(packageName, packageName + ".Main");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addDataScheme(scheme);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, filter);
    }

    /** Taps a dialog button (its handler runs on the main looper). */
    private static void click(AlertDialog dialog, int which) {
        // The handler only runs once the main looper is idled, so callbacks and dialog changes are
        // visible when click returns.
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The host app's update callbacks record what the update run told them, in order. */
    private UpdateConfig config() {
        // One proxy implements both callback interfaces and returns null for every call, so it
        // works only for methods returning void or an object type; a primitive return type would
        // make the call throw.
        Object recorder = java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{AdCallback2.class, UpdateCallback.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    // Adds the detail tests check for, e.g. "onIgnore 2" for version 2, or the
                    // first argument after "onError".
                    if (name.equals("onIgnore")) {
                        name += " " + ((UpdateInfo) args[0]).getVersionCode();
                    } else if (name.equals("onError")) {
                        name += " " + args[0];
                    }
                    events.add(name);
                    return null;
                });
        return UpdateConfig.newInstance()
                .setCheckUrl(url("/update.json"))
                .setUpdateParser(PARSER)
                .setCallback((AdCallback2) recorder)
                .setAdCallback((UpdateCallback) recorder);
    }

    private String update(int versionCode, boolean forced, boolean ignore) throws Exception {
        // For example update(2, true, true) gives versionCode 2, versionName "1.0.2", content
        // "fixes", the local /app.apk URL, forced true and ignore true; PARSER reads the keys by
        // name, so their order in the text does not matter.
        return new JSONObject()
                .put("versionCode", versionCode)
                .put("versionName", "1.0." + versionCode)
                .put("content", "fixes")
                .put("url", url("/app.apk"))
                .put("forced", forced)
                .put("ignore", ignore)
                .toString();
    }

    private String url(String path) {
        // Uses the port picked when the server bound in setUp, so it is valid only while that
        // server runs.
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    /** Sends the body in small pieces, as a slow network would, so progress is seen on the way. */
    private static void send(HttpExchange exchange, byte[] body) throws IOException {
        exchange.getResponseHeaders().add("Content-Type", "application/octet-stream");
        // Declaring the full length up front gives the client the total size for its progress.
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            // Pieces of 32 KiB with a 5 ms pause between them; e.g. 300 KiB goes out as ten
            // writes.
            for (int offset = 0; offset < body.length; offset += 32 * 1024) {
                out.write(body, offset, Math.min(32 * 1024, body.length - offset));
                out.flush();
                Thread.sleep(5);
            }
        } catch (InterruptedException e) {
            // Restores the interrupt flag; try-with-resources has still closed the stream, which
            // ends the exchange.
            Thread.currentThread().interrupt();
        }
    }

    private <T extends Dialog> T awaitDialog(Class<T> type) throws InterruptedException {
        // Requires the latest dialog to be both of the type and showing, since the latest one may
        // be an earlier, dismissed dialog.
        await(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private Intent awaitStarted() throws InterruptedException {
        // peek leaves the intent queued for the check; getNextStartedActivity then takes it off,
        // so a second call waits for a new start.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    /** Runs the main looper, its clock going on, until {@code done} holds. */
    private void await(BooleanSupplier done) throws InterruptedException {
        // A 15-second wall-clock limit; the error lists the recorded events to show how far the
        // flow got.
        long end = System.currentTimeMillis() + 15_000;
        while (true) {
            // idleFor advances the looper's clock by 20 ms and runs whatever becomes due, so
            // delayed posts fire too.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("not reached in time; events: " + events);
            }
            // A real pause that leaves the server, download and service threads time to move on
            // between looper steps.
            Thread.sleep(10);
        }
    }
}
