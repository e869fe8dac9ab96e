/*
 * A one-button notice: with no negative text that button is hidden, and with null actions the
 * got-it button only closes the dialog. The private constructor leaves the static show as the only
 * way in, and show does nothing for a null or finishing activity.
 */
package com.yao.guang.pack.dialog;

import android.app.Activity;

import com.yao.guang.R;

/**
 * Tells the user the privacy policy has changed, with the server's message.
 */
public class PrivacyPolicyVChangeDialog extends PrivacyDialogBase {
    private PrivacyPolicyVChangeDialog(Activity activity) {
        super(activity);
    }

    public static void show(Activity activity, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        PrivacyPolicyVChangeDialog dialog = new PrivacyPolicyVChangeDialog(activity);
        dialog.setTexts(activity.getString(R.string.privacy_changed_title), message, null,
                activity.getString(R.string.got_it));
        dialog.setActions(null, null);
        dialog.showDialog();
    }
}
