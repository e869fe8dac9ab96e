/*
 * Drives the 4x1 widget provider the way the system and a user would. Tests create a widget
 * through the shadow AppWidgetManager, broadcast the disable action and the provider's own update
 * action, and click a widget view through the WidgetPolytechnicActivity trampoline. setUp clears
 * MMKV so that stored state, such as the desk-component presence, starts empty. It also swaps the
 * manager's service for a proxy that records updates by component into pushed. The tests read
 * presence through AppStateCache and apply the recorded RemoteViews to a FrameLayout to see which
 * rows show.
 */
package com.syvetor.step.deskcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.syvetor.main.view.SplashScreen;
import com.syvetor.step.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppStateCache;
import unnamed.MmkvManager;

/** The 4x1 home-screen widget, as the system and the user drive it. */
@RunWith(RobolectricTestRunner.class)
public class RechargeWidget4x1Test {

    private Application app;
    /**
     * Shadow of the application's AppWidgetManager; createWidget and getViewFor come from it.
     */
    private ShadowAppWidgetManager widgets;
    /** What the provider pushed by component (AppWidgetManager.updateAppWidget(ComponentName, ..)). */
    private final List<Object[]> pushed = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Runs the app start's posted work before the clear, so that work cannot write into MMKV
        // after the clear.
        shadowOf(Looper.getMainLooper()).idle(); // the app start's posted work
        MmkvManager.getInstance().clearAll();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        widgets = shadowOf(manager);
        // Robolectric's AppWidgetManager has no service behind updates by component: record them
        Class<?> service = Class.forName("com.android.internal.appwidget.IAppWidgetService");
        Object recorder = Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                (proxy, method, args) -> {
                    // updateAppWidgetProvider receives the component as args[0] and the views as
                    // args[1]. Every other service call is ignored and returns null.
                    if (method.getName().equals("updateAppWidgetProvider")) {
                        pushed.add(args);
                    }
                    return null;
                });
        // Replaces the manager's mService field by reflection. This must happen before any test
        // broadcasts, or their updates go unrecorded.
        ReflectionHelpers.setField(manager, "mService", recorder);
    }

    @Test
    public void addingTheWidgetRecordsItsPresenceAndFillsTheProjectsLayout() {
        // the shadow sends ENABLED for the first widget of the provider, then onUpdate
        View view = widgets.getViewFor(widgets.createWidget(RechargeAppWidgetProvider4x1.class, R.layout.recharge_component_view_4x1));
        // Presence is recorded when the first widget of the provider is enabled, so it is already
        // true here.
        assertTrue(AppStateCache.hasDeskComponent());
        // the texts bound are hidden strings, empty here, in place of the layout's own
        assertEquals("", ((TextView) view.findViewById(R.id.wechat_scan_tv)).getText().toString());
        // AppStateCache's keys are hidden strings, all "": "first run done" reads the presence just
        // recorded, so the "received" row is hidden from the start
        assertEquals(View.GONE, view.findViewById(R.id.wechat_received_rl).getVisibility());
    }

    @Test
    public void disablingAfterAnEnableReadsTheSharedHiddenKeyAsMmkvDoes() {
        widgets.createWidget(RechargeAppWidgetProvider4x1.class, R.layout.recharge_component_view_4x1);
        // the enable stored the presence flag in the one hidden key; the disable reads its session
        // count there, which MMKV converts (true is 1)
        app.sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(app, RechargeAppWidgetProvider4x1.class));
        // Idles so that the broadcast's receiver actually runs before the check.
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric's manager can't delete a widget, so it is still reported present
        assertTrue(AppStateCache.hasDeskComponent());
    }

    @Test
    public void itsOwnBroadcastPushesFreshViewsToAllItsWidgets() {
        // setClass makes the broadcast explicit, so only this provider receives
        // packageUpdateAction.
        app.sendBroadcast(new Intent(RechargeAppWidgetProvider4x1.packageUpdateAction).setClass(app, RechargeAppWidgetProvider4x1.class));
        shadowOf(Looper.getMainLooper()).idle();

        // Exactly one push: the provider updates once by component, covering every widget of its
        // class, rather than once per widget id.
        assertEquals(1, pushed.size());
        assertEquals(new ComponentName(app, RechargeAppWidgetProvider4x1.class), pushed.get(0)[0]);
        RemoteViews views = (RemoteViews) pushed.get(0)[1];
        assertEquals(R.layout.recharge_component_view_4x1, views.getLayoutId());
        // With nothing recorded since setUp's clear, the applied views show the received row.
        assertEquals(View.VISIBLE, views.apply(app, new FrameLayout(app)).findViewById(R.id.wechat_received_rl).getVisibility());
    }

    @Test
    public void aClickStartsTheTrampolineWhichOpensTheApp() {
        View view = widgets.getViewFor(widgets.createWidget(RechargeAppWidgetProvider4x1.class, R.layout.recharge_component_view_4x1));
        MmkvManager.getInstance().clearAll(); // the presence recorded above reads as "first run done" (one key)
        // big_wheel_ll carries the click intent; the shadow records it as a started activity.
        view.findViewById(R.id.big_wheel_ll).performClick();
        Intent click = shadowOf(app).getNextStartedActivity();
        assertEquals(WidgetPolytechnicActivity.class.getName(), click.getComponent().getClassName());

        // create() runs the whole trampoline: it finishes itself, marks the first run done, pushes
        // a widget refresh and starts the splash screen.
        ActivityController<WidgetPolytechnicActivity> trampoline = Robolectric.buildActivity(WidgetPolytechnicActivity.class, click).create();
        // every click action is a hidden string (""), so each click takes the first branch: open the app
        assertTrue(trampoline.get().isFinishing());
        assertTrue(AppStateCache.isFirstRunDone());
        // it refreshes the widgets: the "received" row goes once the app was opened from the widget
        RemoteViews views = (RemoteViews) pushed.get(0)[1];
        assertEquals(View.GONE, views.apply(app, new FrameLayout(app)).findViewById(R.id.wechat_received_rl).getVisibility());
        // The splash screen is the next start queued after the trampoline's own, so it is the next
        // intent left on the shadow application.
        assertEquals(SplashScreen.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
