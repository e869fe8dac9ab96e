/*
 * Tests the DSBridge JS module handed out by the web business service. Each test resolves the
 * service through ARouter, sets up a BaseWebView with WebViewUtils, attaches the module and takes
 * the bridge object registered under DWebView.BRIDGE_NAME. call() makes a synchronous call and
 * returns the reply's data. callAsync() passes a callback name, idles the main looper and returns
 * the last script evaluated on the WebView, which is how asynchronous answers reach the page.
 * tearDown detaches the module and resets the locator that the location test shares.
 */
package com.syvetor.step.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.location.LocationManager;
import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.basis.componentprovider.web.IWebBusinessService;
import com.syvetor.main.HostRoutes;
import com.syvetor.main.StartProcess;
import com.syvetor.step.location.LocationTest;
import com.syvetor.step.permission.LocationPermissionActivity;
import com.syvetor.web.view.BaseWebView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import unnamed.BatteryMonitor;
import unnamed.BatteryStore;
import unnamed.InjectJSContainer;
import unnamed.JsBridgeModule;
import unnamed.PushMessageStore;
import unnamed.WebViewUtils;
import wendu.dsbridge.DWebView;

/**
 * The JS interface the web service hands out (route /web_business/service/main), on a
 * WebView set up as WebViewUtils does, called the way the page calls it through DSBridge.
 */
@RunWith(RobolectricTestRunner.class)
public class StepWebInterfaceTest {

    private Application app;
    private Activity activity;
    private BaseWebView webView;
    private JsBridgeModule module;
    private DWebView.Bridge bridge;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        HostRoutes.install(app);
        IWebBusinessService service = (IWebBusinessService) ARouter.getInstance()
                .build("/web_business/service/main").navigation();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        webView = new BaseWebView(activity);
        WebViewUtils.setupWebView(webView, false, null);
        module = service.createWebInterface();
        module.onCreate(webView, new InjectJSContainer());
        webView.addJavascriptObject(module, null);
        // The bridge object the page's script calls; calls made here go through the same entry
        // point as the page's.
        bridge = (DWebView.Bridge) shadowOf(webView).getJavascriptInterface(DWebView.BRIDGE_NAME);
    }

    @After
    public void tearDown() throws Exception {
        // Detaching the module removes what it registered during onCreate, so later tests do not
        // receive its callbacks.
        module.onDestroy(webView);
        LocationTest.resetLocator();
    }

    /** A call the page makes and waits for: {"code":0,"data":<return value>}. */
    private Object call(String method) throws Exception {
        // The page wraps its arguments under "data"; code 0 means the call was handled, and the
        // whole reply is the assertion message, which helps when it fails.
        JSONObject reply = new JSONObject(bridge.call(method, "{\"data\":{}}"));
        assertEquals(reply.toString(), 0, reply.getInt("code"));
        return reply.get("data");
    }

    /** A call answered through the page's callback "cb"; returns the script the answer ran. */
    private String callAsync(String method) throws Exception {
        // "_dscbstub" names the page callback; the reply returns at once, while the answer is
        // posted to the main looper and appears only after idling.
        JSONObject reply = new JSONObject(bridge.call(method, "{\"data\":{},\"_dscbstub\":\"cb\"}"));
        assertEquals(reply.toString(), 0, reply.getInt("code"));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(webView).getLastEvaluatedJavascript();
    }

    @Test
    public void firstActivationIsTrueOnTheFirstStartAndFalseOnALaterOne() throws Exception {
        // True on the first start and false after another StartProcess.start, so the result
        // depends on state kept across starts.
        assertEquals(true, call("getFirstActivation"));
        StartProcess.start(app);
        assertEquals(false, call("getFirstActivation"));
    }

    @Test
    public void pushInfoIsStoredForTheNextReadAndPushedLiveUntilThePageCloses() throws Exception {
        PushMessageStore.getInstance().setPushInfo("{\"task\":7}");
        // live: the page's handler gets the payload (the function name around it is a hidden string)
        assertEquals("{\"task\":7}", shadowOf(webView).getLastEvaluatedJavascript());
        // stored: read once, then empty
        assertEquals("{\"task\":7}", call("getPushInfo"));
        // The stored value is cleared on read, so a second read gives an empty string.
        assertEquals("", call("getPushInfo"));

        module.onDestroy(webView);
        PushMessageStore.getInstance().setPushInfo("{\"task\":8}");
        // After onDestroy a new push does not reach the WebView: the last script is still task
        // 7's.
        assertEquals("{\"task\":7}", shadowOf(webView).getLastEvaluatedJavascript());
        // Attached again, so tearDown's onDestroy runs on an attached module as in the other
        // tests.
        module.onCreate(webView, new InjectJSContainer());
    }

    @Test
    public void batteryStateStreamsAndUsageTimeReadsAndResets() throws Exception {
        BatteryStore stored = new BatteryStore();
        // 90,000 ms of stored usage time is what getBatteryTime must return.
        stored.usedTime = 90_000L;
        BatteryStore.save(app, stored);
        // as StepMainBusinessService.createMainFragment does (after the step engine)
        BatteryMonitor.getInstance().init(activity, System::currentTimeMillis, false);

        String script = callAsync("addBatteryStateListener");
        assertTrue(script, script.startsWith("try{cb("));
        // The payload sits inside the callback script as a string, hence the escaped quotes; under
        // Robolectric the status is power disconnected.
        assertTrue(script, script.contains("\\\"status\\\":" + BatteryMonitor.STATE_POWER_DISCONNECTED));

        assertEquals(90_000, ((Number) call("getBatteryTime")).longValue());
        call("resetBatteryTime");
        // The reset takes effect asynchronously, so the value is polled up to 50 times at 20 ms
        // intervals, about one second, until it reads 0.
        long used = -1;
        for (int i = 0; i < 50 && used != 0; i++) {
            Thread.sleep(20);
            used = ((Number) call("getBatteryTime")).longValue();
        }
        assertEquals(0, used);

        // the per-second usage loop stops with the last listener and starts again with the next
        BatteryMonitor monitor = ReflectionHelpers.callConstructor(BatteryMonitor.class);
        BatteryMonitor.BatteryStateListener listener = state -> { };
        monitor.addListener(listener);
        monitor.removeListener(listener);
        monitor.addListener(listener);
        assertTrue(ReflectionHelpers.<Boolean>callInstanceMethod(ReflectionHelpers.getField(monitor, "handler"), "hasMessagesOrCallbacks"));
    }

    @Test
    public void shakeIsReportedWhileRegisteredAndTheSensorIsReleasedAfter() throws Exception {
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);

        callAsync("registerShakeListener");
        // Registering the shake listener adds exactly one sensor listener.
        assertEquals(1, shadowOf(sensors).getListeners().size());
        // a gentle move (about 1 g) is no shake; a hard one (3 g) is
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{0f, 0f, 9.8f}).build());
        // The gentle move evaluates no script at all.
        assertEquals(null, shadowOf(webView).getLastEvaluatedJavascript());
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
                .setSensor(accelerometer).setValues(new float[]{20f, 20f, 9.8f}).build());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastEvaluatedJavascript().startsWith("try{cb("));

        call("unregisterShakeListener");
        // Unregistering the shake listener removes the sensor listener.
        assertTrue(shadowOf(sensors).getListeners().isEmpty());
    }

    @Test
    public void autoLocateAnswersThePageWithTheAddressAmapFound() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // Both location permissions are granted and GPS is enabled, so the permission page can
        // move on to a GPS request.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationTest.resetLocator();

        callAsync("autoLocate");
        // autoLocate starts LocationPermissionActivity; building it from the recorded intent lets
        // the location request go ahead.
        Robolectric.buildActivity(LocationPermissionActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        LocationTest.awaitGpsRequest(locationManager, true);
        LocationTest.feedGpsFix(locationManager, 31.23, 121.47);
        String script = null;
        // The fix is resolved off the main thread, so this polls up to 300 times, sleeping 50 ms
        // and advancing the looper by 100 ms each time, until a script appears.
        for (int i = 0; i < 300 && script == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            script = shadowOf(webView).getLastEvaluatedJavascript();
        }
        assertTrue(String.valueOf(script), script.startsWith("try{cb("));
        // The fixed latitude 31.23 shows up as a reply value starting with 31.2, and the reply
        // carries type 1.
        assertTrue(script, script.contains("\\\"latitude\\\":31.2"));
        assertTrue(script, script.contains("\\\"type\\\":1"));
    }
}
