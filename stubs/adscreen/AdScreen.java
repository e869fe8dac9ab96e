// Part of the ad SDK stand-ins (Baidu, CSJ, GDT, Kuaishou; not an SDK class): the plain full-screen
// "ad" their full-screen ads show, a dialog with the ad text (click) and a close button (close).
package adscreen;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdScreen {
    private AdScreen() {
    }

    /** Shows the ad over the activity; false when the context is not a running activity. */
    public static boolean show(Context context, String text, Runnable onClick, Runnable onClose) {
        if (!(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return false;
        }
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(text);
        title.setOnClickListener(v -> onClick.run());
        Button close = new Button(context);
        close.setText("Close");
        close.setOnClickListener(v -> {
            dialog.dismiss();
            onClose.run();
        });
        layout.addView(title);
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        dialog.show();
        return true;
    }
}
