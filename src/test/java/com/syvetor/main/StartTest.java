/*
 * Drives the app's start under Robolectric, from the splash screen and its privacy consent through
 * to MainActivity and the services that start after consent. Each test begins with
 * StartProcess.start and ends with StartProcess.end over every controller the helpers built.
 * launch() builds the splash from the package's own launch intent. agree() taps the consent
 * dialog's positive button and returns the intent the splash started, which openMain() turns into
 * a MainActivity. Singletons such as PrivacyManager, UserPreferences and ActivityTracker are read
 * directly or by reflection to check state. Calling StartProcess.start again inside a test stands
 * for a later start that reads back what earlier code stored.
 */
package com.syvetor.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.basis.componentprovider.DefaultServices;
import com.syvetor.main.view.SplashScreen;
import com.syvetor.step.R;
import com.syvetor.step.router.StepMainBusinessService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.ActivityTracker;
import unnamed.ActivityUsageTimer;
import unnamed.AdLifecycleCallback;
import unnamed.AppContextHolder2;
import unnamed.AppStateCache;
import unnamed.HeartbeatTimer;
import unnamed.PrivacyManager;
import unnamed.ServiceLocator;
import unnamed.UserPreferences;

/** The program's start — splash, privacy consent, main activity, its services. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The Robolectric application, fetched again before each test by newProcess.
     */
    private Application app;
    /**
     * Holds every controller that launch and openMain build, so endProcess can pass them to
     * StartProcess.end; an activity built any other way is not in this list.
     */
    private final List<ActivityController<?>> activities = new ArrayList<>();

    @Before
    public void newProcess() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs before each test, so every test starts from the state StartProcess.start sets up
        // rather than from what the previous test left behind.
        StartProcess.start(app);
    }

    @After
    public void endProcess() {
        StartProcess.end(activities);
    }

    private ActivityController<SplashScreen> launch() {
        // The intent comes from the package manager, so the next check proves that the manifest's
        // launcher entry is SplashScreen and not only that the class can be built.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashScreen.class.getName(), launcher.getComponent().getClassName());
        // setup() takes the activity through create, start and resume; idling the main looper then
        // runs the work they posted, such as showing the consent dialog.
        ActivityController<SplashScreen> splash = Robolectric.buildActivity(SplashScreen.class, launcher).setup();
        shadowOf(Looper.getMainLooper()).idle();
        activities.add(splash);
        return splash;
    }

    private ActivityController<MainActivity> openMain(Intent next) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        activities.add(main);
        return main;
    }

    private static Dialog consentDialog() {
        // Takes the most recently shown dialog, so callers rely on the consent dialog being the
        // last one shown.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        return dialog;
    }

    private Intent agree(SplashScreen splash) {
        consentDialog().findViewById(R.id.privacy_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Consumes the recorded start, so a second read gives null unless another activity was
        // started in between.
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void launchShowsTheSplashWithItsPrivacyConsent() {
        SplashScreen splash = launch().get();

        Dialog dialog = consentDialog();
        assertEquals(app.getString(R.string.agree),
                ((TextView) dialog.findViewById(R.id.privacy_dialog_positive)).getText().toString());
        assertEquals(app.getString(R.string.disagree),
                ((TextView) dialog.findViewById(R.id.privacy_dialog_negative)).getText().toString());
        // Before consent the splash starts nothing.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(PrivacyManager.getInstance().hasAgreedPrivacyState());
        assertFalse(UserPreferences.getInstance().getStoredBoolean()); // the full start waits for consent

        // the start progress bar runs to its end over the loading time
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Three seconds of looper time run the bar to its end: 1000 out of a maximum of 1000.
        ProgressBar bar = splash.findViewById(R.id.progress_bar);
        assertEquals(1000, bar.getMax());
        assertEquals(1000, bar.getProgress());
    }

    @Test
    public void agreeTapOpensMainActivityAndTheNextStartGoesStraightOn() throws Exception {
        SplashScreen splash = launch().get();
        Intent next = agree(splash);

        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // Once consent is given, ComponentManager's main service is the step module's
        // implementation.
        assertTrue(ComponentManager.getInstance().getMainService() instanceof StepMainBusinessService);
        ActivityController<MainActivity> main = openMain(next);
        // MainActivity's creation runs the start that waited for consent (AppForegroundMonitor)
        assertTrue(UserPreferences.getInstance().getStoredBoolean());
        // the main service's page breaks on a hidden string (step engine): the fallback shows
        View empty = main.get().findViewById(R.id.main_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals(app.getString(R.string.main_page_unavailable), ((TextView) empty).getText().toString());
        // onHomeOpened once per main activity: one daily open recorded
        main.pause().resume();
        // The pause and resume do not record a second open: the count stays at 1.
        assertEquals(1, AppStateCache.getAppStartCache().totalCount);

        // the next start: consent is read back from storage and the splash goes straight on. (On a
        // device a cold start breaks before this: UsageTimer reads the start flag's empty hidden key
        // as a long; its instance survives here. README: jobs that need hidden strings.)
        StartProcess.start(app);
        ShadowDialog.reset();
        SplashScreen second = launch().get();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(MainActivity.class.getName(), shadowOf(second).getNextStartedActivity().getComponent().getClassName());
        assertTrue(second.isFinishing());
    }

    @Test
    public void theUsageHeartbeatPausesInTheBackgroundAndGoesOnOnReturn() {
        ActivityController<SplashScreen> splash = launch();
        ActivityController<MainActivity> main = openMain(agree(splash.get()));
        // Stopping the splash leaves the main activity as the only started one, so the tracker
        // treats its stop as the app going to the background.
        splash.pause().stop();
        ActivityTracker tracker = ActivityTracker.getInstance();
        // Reads private fields named tracker, timer and paused by reflection; renaming any of them
        // breaks this test at run time rather than at compile time.
        ActivityUsageTimer usage = ReflectionHelpers.getField(tracker, "tracker");
        HeartbeatTimer heartbeat = ReflectionHelpers.getField(usage, "timer");
        assertFalse(ReflectionHelpers.<Boolean>getField(heartbeat, "paused"));

        // the main activity's own stop breaks on a hidden key (README): the tracker hears the
        // app leave and come back as the Application hands the stop and the start on
        main.pause();
        // The tracker's callbacks are called directly with the main activity, in the order the
        // Application would deliver a stop and then a start.
        tracker.onActivityStopped(main.get());
        assertTrue(ReflectionHelpers.<Boolean>getField(heartbeat, "paused"));
        tracker.onActivityStarted(main.get());
        assertFalse(ReflectionHelpers.<Boolean>getField(heartbeat, "paused"));
    }

    @Test
    public void disagreeEndsTheStartWithoutConsent() throws Exception {
        SplashScreen splash = launch().get();
        consentDialog().findViewById(R.id.privacy_dialog_negative).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // A new start after refusal finds no stored consent, so the next launch shows the dialog
        // again.
        StartProcess.start(app);
        assertFalse(PrivacyManager.getInstance().hasAgreedPrivacyState());
        assertFalse(UserPreferences.getInstance().getStoredBoolean());
        launch();
        consentDialog(); // asked again
    }

    @Test
    public void consentLinksAndTheRouteServiceOpenTheAgreementPages() {
        // Registers an activity with an ACTION_VIEW filter for https, so the view intents the
        // links send have somewhere to resolve.
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browse");
        IntentFilter view = new IntentFilter(Intent.ACTION_VIEW);
        view.addCategory(Intent.CATEGORY_DEFAULT);
        view.addDataScheme("https");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, view);
        SplashScreen splash = launch().get();

        TextView message = consentDialog().findViewById(R.id.privacy_dialog_message);
        // The message holds two clickable spans; the first opens agreement type 2 and the second
        // type 1.
        ClickableSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(message);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("agreement?type=2&"));
        links[1].onClick(message);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("agreement?type=1&"));
        assertFalse(PrivacyManager.getInstance().hasAgreedPrivacyState()); // reading is not agreeing
        assertTrue(consentDialog().isShowing());

        // The route callback maps the other way round: onShow opens type 1 and onClose opens type
        // 2.
        AdLifecycleCallback route = ServiceLocator.get(AdLifecycleCallback.class);
        route.onShow(splash);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("agreement?type=1&"));
        route.onClose(splash);
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().contains("agreement?type=2&"));
    }

    @Test
    public void selfCheckReportsOnceTwentySecondsAfterTheFirstCheck() {
        // Enables the standard check, which is off unless set.
        AppContextHolder2.getInitConfig().setStandardCheckEnabled(true); // as a debug build sets it
        long start = SystemClock.elapsedRealtime();
        ActivityController<SplashScreen> splash = launch(); // first check on resume
        // Idles until the clock reads 19 s after start; for example, if launch used 1.5 s, this
        // idles 17.5 s. The resume at 19 s gives no report, the one at 21 s does.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(start + 19_000 - SystemClock.elapsedRealtime()));
        splash.pause().resume();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        splash.pause().resume();
        AlertDialog report = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(report);
        assertEquals(app.getString(R.string.check_standard_title),
                shadowOf(report).getTitle().toString());
        // The report text holds at least a third numbered line, "\n3.".
        assertTrue(shadowOf(report).getMessage().toString().contains("\n3."));
        report.dismiss();

        // Thirty more seconds and another resume bring no new dialog: the latest one is still the
        // dismissed report.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        splash.pause().resume();
        assertSame(report, ShadowAlertDialog.getLatestAlertDialog()); // once only
        assertFalse(report.isShowing());
    }

    @Test
    public void pushMessagesAfterConsentLaunchTheMainActivityOrAreTakenAsExchange() {
        SplashScreen splash = launch().get();
        openMain(agree(splash)); // the start that consent lets run registers the handlers
        DefaultServices.MessageService messages =
                (DefaultServices.MessageService) ComponentManager.getInstance().getMessageService();

        // onMessage returns true when it handles a message; launch_main starts MainActivity from
        // the application context, hence FLAG_ACTIVITY_NEW_TASK.
        assertTrue(messages.onMessage(app, "{\"type\":\"launch_main\"}"));
        Intent launched = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), launched.getComponent().getClassName());
        assertTrue((launched.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // exchange is handled but starts nothing; an unknown type or text that is not JSON returns
        // false, and the null check shows none of these three started an activity.
        assertTrue(messages.onMessage(app, "{\"type\":\"exchange\"}"));
        assertFalse(messages.onMessage(app, "{\"type\":\"other\"}"));
        assertFalse(messages.onMessage(app, "not json"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
