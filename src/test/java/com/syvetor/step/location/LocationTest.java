/*
 * Runs location requests over AMap's real client under Robolectric. LocationCenter asks for
 * permission by starting LocationPermissionActivity. Once permission is granted, the loading
 * dialog shows and WeatherLocator's AMap client asks the shadow LocationManager for GPS updates.
 * The tests feed a fix and poll the main looper until the callback puts a result in results. AMap
 * works on its own thread and WeatherLocator is a static singleton, so setUp and tearDown reset
 * the locator, and the helpers poll with real sleeps while idling the looper.
 */
package com.syvetor.step.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.location.AMapLocationClient;
import com.syvetor.basis.componentprovider.main.IMainBusinessService;
import com.syvetor.main.HostRoutes;
import com.syvetor.step.location.dialog.WeatherAgainPermissionDialog;
import com.syvetor.step.location.dialog.WeatherLocateFailureDialog;
import com.syvetor.step.location.dialog.WeatherLocateLoadingDialog;
import com.syvetor.step.location.dialog.WeatherRequestPermissionDialog;
import com.syvetor.step.permission.LocationPermissionActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.LocationCallback;
import unnamed.WeatherLocator;

/**
 * Locating through LocationCenter, LocationPermissionActivity and WeatherLocator over
 * AMap's real client (fed a GPS fix through the shadow LocationManager), the IP fallback, stopping.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

    private Application app;
    private LocationManager locationManager;
    private Activity host;
    /**
     * Everything the callback heard, in order: an AddressBean for a success or the Integer error
     * code for a failure.
     */
    private final List<Object> results = new ArrayList<>();

    /**
     * Records both outcomes into one list, so a test can assert on success, failure or silence
     * with a single check.
     */
    private final LocationCallback callback = new LocationCallback() {
        @Override
        public void onSuccess(AddressBean addressBean) {
            results.add(addressBean);
        }

        @Override
        public void onFailure(int errorCode) {
            results.add(errorCode);
        }
    };

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Both permissions are granted up front so permission checks pass. The denied test reaches
        // the denial path by calling the denial callback directly.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        // AMap is fed only through the GPS provider, so that provider is enabled here.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // setup() brings the host to resumed, since the dialogs are shown over it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
        // Resetting in setUp as well as in tearDown also covers a singleton left set before this
        // class ran.
        resetLocator();
    }

    @After
    public void tearDown() throws Exception {
        resetLocator();
    }

    /**
     * WeatherLocator is a singleton holding its AMap client, made with one test's Application:
     * each test starts with a new one, and the old client is destroyed so it hears no more fixes.
     */
    public static void resetLocator() throws Exception {
        // Depends on the field names mInstance and mLocationClient; ReflectionHelpers throws if
        // either is renamed.
        WeatherLocator locator = ReflectionHelpers.getStaticField(WeatherLocator.class, "mInstance");
        if (locator != null) {
            AMapLocationClient client = ReflectionHelpers.getField(locator, "mLocationClient");
            if (client != null) {
                // Destroying the old client stops it from delivering a fix into a later test's
                // callback.
                client.onDestroy();
            }
        }
        ReflectionHelpers.setStaticField(WeatherLocator.class, "mInstance", null);
    }

    /** A GPS fix as the device's receiver reports it (satellites in the extras). */
    private static Location gpsFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAltitude(12);
        fix.setSpeed(1);
        fix.setAccuracy(5);
        fix.setTime(System.currentTimeMillis());
        // Elapsed time is read from SystemClock, which Robolectric drives from the main looper's
        // clock, so it agrees with the interval AMap measures.
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        Bundle extras = new Bundle();
        extras.putInt("satellites", 8);
        fix.setExtras(extras);
        return fix;
    }

    /** Waits (AMap works on its own thread) until AMap has asked the LocationManager for GPS fixes. */
    public static void awaitGpsRequest(LocationManager manager, boolean wanted) throws InterruptedException {
        // Loops while the emptiness of the request list still equals wanted, that is, until the
        // wanted state appears. It gives up after 100 × 50 ms = 5 s. Passing wanted as false waits
        // for the request to be removed.
        for (int i = 0; i < 100 && shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty() == wanted; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails, showing the state actually reached, if the 5 s ran out.
        assertEquals(wanted, !shadowOf(manager).getLocationRequests(LocationManager.GPS_PROVIDER).isEmpty());
    }

    /**
     * Hands AMap a GPS fix through the LocationManager. AMap passes a fix on only once its 2 s
     * interval has run on the elapsed-time clock, which starts near 0 in each test: run it on first.
     */
    public static void feedGpsFix(LocationManager manager, double latitude, double longitude) {
        // 2.5 s clears the 2 s interval with margin; the fix must be simulated after this idle,
        // not before it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        shadowOf(manager).simulateLocation(gpsFix(latitude, longitude));
    }

    private void awaitResult() throws InterruptedException {
        // Polls for up to 300 × 50 ms = 15 s of real time, advancing the looper 100 ms each round
        // so posted callbacks and timeouts run. It returns quietly on timeout and leaves the
        // assertions to the caller.
        for (int i = 0; i < 300 && results.isEmpty(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
    }

    /** Starts LocationPermissionActivity from the intent checkPermission sent, as the system would. */
    private void runPermissionActivity() {
        // Idles first so the permission check's posted start has been recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LocationPermissionActivity.class.getName(), intent.getComponent().getClassName());
        // setup() runs the activity to resumed, and the permissions granted in setUp let it report
        // success.
        Robolectric.buildActivity(LocationPermissionActivity.class, intent).setup();
    }

    @Test
    public void grantedLocateHandsAmapsGpsFixToTheCallerAsAnAddressBean() throws Exception {
        LocationCenter.Companion.getInstance().requestLocation(host, true, true, callback);
        runPermissionActivity();

        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading instanceof WeatherLocateLoadingDialog);
        assertTrue(loading.isShowing());
        awaitGpsRequest(locationManager, true);
        // After a successful locate, exactly one AddressBean of type location from AMap is
        // expected, with the loading dialog closed.
        feedGpsFix(locationManager, 30.25, 120.16);
        awaitResult();

        assertEquals(1, results.size());
        AddressBean address = (AddressBean) results.get(0);
        assertEquals(AddressBean.TYPE_LOCATION, address.type);
        assertEquals(AddressBean.AREA_TYPE_AMAP, address.areaType);
        // AMap hands back GCJ-02 coordinates: a few hundred metres off the WGS-84 fix
        assertEquals(30.25, address.latitude, 0.01);
        assertEquals(120.16, address.longitude, 0.01);
        assertFalse(loading.isShowing());
    }

    @Test
    public void deniedFallsBackToIpLocateOnlyWhenAllowedAndReportsItsRequestError() throws Exception {
        LocationCenter.Companion.getInstance().requestLocation(host, true, true, callback);
        // Idles so the permission activity's start is queued but the activity never runs, leaving
        // permissionCallback for the test to call.
        shadowOf(Looper.getMainLooper()).idle();
        // what LocationPermissionActivity reports when the user refuses
        LocationPermissionActivity.permissionCallback.onDenied2();
        awaitResult();
        // the IP-locate request (its URL is a hidden string) ends in Volley's error: code 3
        assertEquals(Collections.singletonList(3), results);

        results.clear();
        // First flag false: the same denial now reports code 1 with no IP request.
        LocationCenter.Companion.getInstance().requestLocation(host, false, true, callback);
        shadowOf(Looper.getMainLooper()).idle();
        LocationPermissionActivity.permissionCallback.onDenied2();
        // Checked without awaitResult, so the failure must be delivered synchronously from
        // onDenied2.
        assertEquals(Collections.singletonList(1), results);
    }

    @Test
    public void stopLocationFromTheMainServiceEndsTheRunningLocate() throws Exception {
        HostRoutes.install(app);
        // The main business service is fetched by its ARouter path, which HostRoutes.install
        // registered.
        IMainBusinessService service = (IMainBusinessService) ARouter.getInstance()
                .build("/main_business/service/main").navigation();
        LocationCenter.Companion.getInstance().requestLocation(host, true, true, callback);
        runPermissionActivity();
        awaitGpsRequest(locationManager, true);
        Dialog loading = ShadowDialog.getLatestDialog();

        service.stopLocation();

        // stopLocation dismisses the loading dialog at once; AMap's GPS request is removed shortly
        // after, which the next wait checks.
        assertFalse(loading.isShowing());
        awaitGpsRequest(locationManager, false);
        // A fix fed after stopping, followed by real and shadow waits longer than the interval,
        // must reach no callback.
        feedGpsFix(locationManager, 30.25, 120.16);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(results.isEmpty());
    }

    @Test
    public void dialogsBuildTheirViewsAndStopAtTheirHiddenStrings() {
        // Each dialog is expected to throw from show(), so fail() catches one that returns
        // normally.
        Dialog[] dialogs = {
                new WeatherRequestPermissionDialog(host, null),
                new WeatherAgainPermissionDialog(host, false, null)};
        for (Dialog dialog : dialogs) {
            try {
                dialog.show();
                fail();
            } catch (StringIndexOutOfBoundsException e) {
                // Color.parseColor("") reads the first character of the empty hidden colour
                assertTrue(Arrays.stream(e.getStackTrace()).anyMatch(f -> f.getMethodName().equals("parseColor")));
            }
        }
        try {
            // Expected to throw a NullPointerException from inside show(), whose top frame is
            // isLocServiceEnable.
            new WeatherLocateFailureDialog(host, null).show();
            fail();
        } catch (NullPointerException e) {
            // getSystemService("") (the hidden LocationManager name) gives null
            assertEquals("isLocServiceEnable", e.getStackTrace()[0].getMethodName());
        }
    }
}
