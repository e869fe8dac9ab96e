/*
 * Opens the widget settings page through its ARouter path and follows its flows as far as they
 * run, asserting the exceptions that end them and where those are thrown. openThroughRoute
 * installs the host routes, navigates, takes the start that Robolectric recorded on the
 * application and builds a controller for it that has only been created. The test class itself
 * subscribes to EventBus so it can collect the SubscriberExceptionEvent posts raised while a
 * widget callback is delivered.
 */
package com.syvetor.step.deskcomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.exception.HandlerException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.syvetor.main.HostRoutes;
import com.syvetor.step.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.SubscriberExceptionEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.SystemChecks;
import unnamed.UrlBuilder;

/** The widget settings page, opened through its route. */
@RunWith(RobolectricTestRunner.class)
public class DeskComponentsSettingTest {

    /**
     * Filled by EventBus whenever a subscriber throws, but only while this test object is
     * registered.
     */
    private final List<SubscriberExceptionEvent> failures = new ArrayList<>();

    /**
     * EventBus finds this handler by its annotation, which is why it is public.
     */
    @Subscribe
    public void onSubscriberException(SubscriberExceptionEvent event) {
        failures.add(event);
    }

    private ActivityController<DeskComponentsSettingActivity> openThroughRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Routes must be installed before build(), or the path does not resolve to the page.
        HostRoutes.install(app);
        Postcard route = ARouter.getInstance().build("/step/DeskComponentsSettingActivity");
        route.navigation();
        // The postcard's destination is filled in once navigation has resolved the path.
        assertEquals(DeskComponentsSettingActivity.class, route.getDestination());
        // ARouter started the page with the application context; Robolectric records the start
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(DeskComponentsSettingActivity.class.getName(), intent.getComponent().getClassName());
        // Only create() runs here; each test adds the lifecycle steps it needs.
        return Robolectric.buildActivity(DeskComponentsSettingActivity.class, intent).create();
    }

    @Test
    public void theRouteOpensThePageShowingTheWidgetPreview() throws Exception {
        ActivityController<DeskComponentsSettingActivity> page = openThroughRoute().start();
        // the pager's first layout selects page 0, which refreshes the add button, whose colours are
        // hidden strings: Color.parseColor("") fails after the page's views are in place
        assertThrows(StringIndexOutOfBoundsException.class, () -> {
            page.visible();
            shadowOf(Looper.getMainLooper()).idle();
        });
        ViewPager2 pager = page.get().findViewById(R.id.view_pager);
        // A ViewPager2's first child is its inner RecyclerView, whose first child is page 0's
        // view; the preview image is that page's first child.
        ViewGroup firstPage = (ViewGroup) ((RecyclerView) pager.getChildAt(0)).getChildAt(0);
        ImageView preview = (ImageView) firstPage.getChildAt(0);
        assertEquals(R.drawable.desk_widget_4x1_preview, shadowOf(preview.getDrawable()).getCreatedFromResId());
        // closed, the page leaves the event bus
        page.destroy();
        // After destroy the page is no longer registered on the default bus.
        assertFalse(EventBus.getDefault().isRegistered(page.get()));
    }

    @Test
    public void theGuideButtonsOpenUrlBuildersGuideRoutesWhosePathIsHidden() throws Exception {
        DeskComponentsSettingActivity page = openThroughRoute().get();
        // RouteNavigator's route path is a hidden string: ARouter refuses ""
        assertStopsIn("launchHomeRoute", page.findViewById(R.id.how_add));
        assertStopsIn("launchFallbackRoute", page.findViewById(R.id.fix_caton));
    }

    private static void assertStopsIn(String urlBuilderMethod, View button) {
        // performClick throws ARouter's HandlerException synchronously; the stack must hold a
        // UrlBuilder frame with the given method name, which shows which builder method the button
        // went through.
        HandlerException stop = assertThrows(HandlerException.class, button::performClick);
        assertTrue(Arrays.stream(stop.getStackTrace()).anyMatch(frame ->
                frame.getClassName().equals(UrlBuilder.class.getName()) && frame.getMethodName().equals(urlBuilderMethod)));
    }

    @Test
    public void aPinnedWidgetsCallbackRefreshesTheAddButtonUpToItsHiddenColour() throws Exception {
        ActivityController<DeskComponentsSettingActivity> page = openThroughRoute();
        // the add button stops before the pin request at ShortcutPermission's hidden vendor check
        // (README), so the request is made here as the button would make it
        shadowOf(AppWidgetManager.getInstance(page.get())).setRequestPinAppWidgetSupported(true);
        SystemChecks.INSTANCE.addWidget(page.get(), BaseAppWidgetProvider.WIDGET_TYPE_4X1);
        // Robolectric's AppWidgetManager pins the widget and sends the callback, as a launcher does
        Intent added = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Registered only while the callback activity is created, so failures holds only what that
        // delivery raised; unregistering in finally keeps this object off the bus even if creation
        // throws.
        EventBus.getDefault().register(this);
        try {
            Robolectric.buildActivity(WidgetPolytechnicActivity.class, added).create();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Every failure whose subscriber is the settings page must be a
        // StringIndexOutOfBoundsException, and at least one such failure must exist.
        boolean reached = false;
        for (SubscriberExceptionEvent failure : failures) {
            if (failure.causingSubscriber == page.get()) {
                reached = true;
                assertTrue(failure.throwable instanceof StringIndexOutOfBoundsException);
            }
        }
        assertTrue(reached);
    }
}
