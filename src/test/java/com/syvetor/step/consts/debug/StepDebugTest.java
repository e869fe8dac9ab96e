/*
 * Exercises the step module's debug tooling under Robolectric: the debug model that the main
 * service returns, the debug panel activity that shows it, the step-page debug activity opened
 * from the model's last item, and the information panel that a permission request brings up.
 * Robolectric records activity starts without running them. Each test therefore reads the started
 * intent from the shadow application or panel and builds the next activity from it by hand.
 */
package com.syvetor.step.consts.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Build;
import android.view.ViewGroup;

import com.syvetor.basis.componentprovider.ComponentManager;
import com.syvetor.main.HostRoutes;
import com.syvetor.step.R;
import com.yao.guang.debugtools.model.DebugModel;
import com.yao.guang.debugtools.model.subitem.DebugModelItemEditFac.DebugModelItemEdit;
import com.yao.guang.debugtools.model.subitem.DebugModelItemSwitchFac.DebugModelItemSwitch;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import unnamed.DebugConfig;
import unnamed.DebugPanel;
import unnamed.PermissionRequester;

/** The step debug menu the main service hands out, and the debug screens. */
@RunWith(RobolectricTestRunner.class)
public class StepDebugTest {

    /**
     * Robolectric's application for the current test, refreshed in setUp; item submits and switch
     * changes receive it as their context.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Registers the host's routes for this application before any test looks up the main
        // service.
        HostRoutes.install(app);
    }

    private DebugModel stepDebugModel() {
        // Fetched again on every call, so each test sees the model the main service builds at that
        // moment. The positions used below (1, 4 and the last) rely on the seven-item list checked
        // in the first test.
        return ComponentManager.getInstance().getMainService().getDebugModel();
    }

    @Test
    public void theOffsetItemsKeepAnOffsetThatTheSwitchOverwrites() {
        DebugModel model = stepDebugModel();
        // Seven items fixes the positions cast below: index 1 is the offset edit and index 4 is
        // the inner-counter switch.
        assertEquals(7, model.getItems().size());
        DebugModelItemEdit setOffset = (DebugModelItemEdit) model.getItems().get(1);
        // A non-numeric entry such as "12x" is refused, with submit returning false. The valid
        // "120" is then accepted and read back as 120.
        assertFalse(setOffset.submit(app, "12x"));
        assertTrue(setOffset.submit(app, "120"));
        assertEquals(120, InformationEdit.getStoredInt());

        // the inner-counter switch keeps its flag under the same key (hidden strings, all ""), so the
        // offset reads back as 0 once the flag is set
        DebugModelItemSwitch innerCounter = (DebugModelItemSwitch) model.getItems().get(4);
        assertTrue(innerCounter.setChecked(app, true));
        assertTrue(InformationEdit.isDebugFlagOn());
        // Trace: 120 is stored, then the switch is set to true, then the stored int reads 0. The
        // order of these steps is what this assertion depends on.
        assertEquals(0, InformationEdit.getStoredInt());
        // the offset and the switch act on the step counts only in debug mode, which this build has off
        assertFalse(DebugConfig.isDebugMode());
    }

    @Test
    public void thePanelsStepPageItemOpensTheDebugActivityHostingTheStepPage() {
        DebugPanel.with(app).add(stepDebugModel()).show();
        // show() only records the panel's start intent. Building PanelActivity from that intent
        // and calling setup() runs it to resumed, so its rows exist.
        Activity panel = Robolectric.buildActivity(DebugPanel.PanelActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        // Walks from content to its first child and then to that child's first child, the
        // container holding one row per debug item. This cast chain assumes that exact layout
        // depth.
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        rows.getChildAt(rows.getChildCount() - 1).performClick(); // the model's last item

        Intent open = shadowOf(panel).getNextStartedActivity();
        assertEquals(StepDebugInformationActivity.class.getName(), open.getComponent().getClassName());
        // Only create() runs here, so that start() can be driven separately inside assertThrows.
        ActivityController<StepDebugInformationActivity> debug = Robolectric.buildActivity(StepDebugInformationActivity.class, open).create();
        // the step page goes into fl_container; its counts come from StepCounterService, whose
        // construction asks getSystemService("") (hidden service name) for the SensorManager
        NullPointerException e = assertThrows(NullPointerException.class, debug::start);
        assertTrue(e.getMessage().contains("SensorManager"));
        // Checked after the failed start: the step page was already placed in fl_container before
        // the failure, so tv_step and total_day exist even though counting never began.
        ViewGroup container = debug.get().findViewById(R.id.fl_container);
        assertNotNull(container.findViewById(R.id.tv_step));
        assertNotNull(container.findViewById(R.id.total_day));
    }

    @Test
    public void aPermissionRequestOpensTheInfoPanelWhoseSdkEntryShowsThePlatform() {
        // A plain resumed Activity serves as the host the requester is given.
        Activity host = Robolectric.setupActivity(Activity.class);
        // the permission's name is a hidden string (""): nothing is left to ask, so the callback hears
        // "granted" (nothing) and then "denied" (the undeclared name, a toast)
        PermissionRequester.requestPermissions(host);
        Activity panel = Robolectric.buildActivity(DebugPanel.PanelActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ViewGroup rows = (ViewGroup) ((ViewGroup) ((ViewGroup) panel.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        // Six rows means the SDK entry is the last child, which the click below relies on.
        assertEquals(1 + 4 + 1, rows.getChildCount()); // app information: title and 4 lines; the SDK entry
        rows.getChildAt(rows.getChildCount() - 1).performClick();
        AlertDialog sdk = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog message carries the running API level, so this check follows whatever SDK
        // Robolectric runs with.
        assertTrue(shadowOf(sdk).getMessage().toString().contains("Android SDK: " + Build.VERSION.SDK_INT));
    }
}
