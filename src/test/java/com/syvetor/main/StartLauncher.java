/*
 * One Robolectric test with no assertions; its output is the printed text tree and one PNG. setup
 * takes the launcher activity through create, start, resume and becoming visible. Only the most
 * recent dialog, and only if it is showing, is printed and drawn.
 */
package com.syvetor.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * The program's start, run under Robolectric as its host (README: start command). Does the host's
 * part only: Robolectric creates the Application from the manifest, the ARouter route tables are
 * handed over as the dex scan would find them, the launcher activity starts and the main looper
 * runs. Then it prints the texts on screen and writes target/start-screen.png. It taps nothing:
 * consent is the user's to give.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartLauncher {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Routes must be in place before any activity starts, or ARouter has no tables to look up.
        HostRoutes.install(app);
        // the manifest's launcher activity, as the home screen starts it
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The class comes from the launch intent, not a fixed name, so the test follows whatever
        // the manifest declares.
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // idle runs only the tasks already due on the main looper and does not move the clock, so
        // delayed work stays pending.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("== on screen: " + activity.getClass().getName());
        View root = activity.getWindow().getDecorView();
        printTexts(root, "");
        // getLatestDialog returns the last dialog created even if it was dismissed, hence the
        // isShowing check.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = null;
        if (dialog != null && dialog.isShowing()) {
            dialogRoot = dialog.getWindow().getDecorView();
            System.out.println("== dialog");
            printTexts(dialogRoot, "");
        }
        File png = new File("target/start-screen.png");
        writeScreenshot(root, dialogRoot, png);
        System.out.println("== screenshot: " + png.getAbsolutePath());
    }

    private static void printTexts(View view, String indent) {
        // A view that is not VISIBLE is skipped with its whole subtree, so text inside GONE or
        // INVISIBLE containers is never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + "[" + view.getClass().getSimpleName() + "] " + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Each level adds two spaces, so the output shows nesting depth.
                printTexts(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /** The activity's window, with the dialog's window drawn centred over it, as the screen shows them. */
    private static void writeScreenshot(View root, View dialogRoot, File png) throws Exception {
        // The bitmap takes the decor view's laid-out size, and NATIVE graphics mode makes draw
        // render real pixels; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialogRoot != null) {
            // Alpha 0x99 is 153 of 255, about 60 percent black, which dims the activity behind the
            // dialog.
            canvas.drawARGB(0x99, 0, 0, 0);
            canvas.save();
            // For example, a 900x600 dialog over a 1080x1920 root is shifted by (90, 660), which
            // centres it; save and restore keep this shift from outliving the dialog's drawing.
            canvas.translate((root.getWidth() - dialogRoot.getWidth()) / 2f,
                    (root.getHeight() - dialogRoot.getHeight()) / 2f);
            dialogRoot.draw(canvas);
            canvas.restore();
        }
        // Creates the target directory when it is missing; the quality value 100 is ignored by the
        // lossless PNG format.
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
