/*
 * Built and shown only through the static show, which does nothing for a null or finishing
 * activity. Cancel is wired to the negative button and confirm to the positive one; each runs
 * after the dialog closes, and either may be null.
 */
package com.yao.guang.pack.dialog;

import android.app.Activity;

import com.yao.guang.R;

/**
 * Asks whether to withdraw privacy consent: cancel keeps it, confirm withdraws it.
 */
public class RevokePrivacyPolicyDialog extends PrivacyDialogBase {
    private RevokePrivacyPolicyDialog(Activity activity) {
        super(activity);
    }

    public static void show(Activity activity, Runnable onCancel, Runnable onConfirm) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RevokePrivacyPolicyDialog dialog = new RevokePrivacyPolicyDialog(activity);
        dialog.setTexts(activity.getString(R.string.revoke_title), activity.getString(R.string.revoke_message),
                activity.getString(R.string.cancel), activity.getString(R.string.revoke_confirm));
        dialog.setActions(onCancel, onConfirm);
        dialog.showDialog();
    }
}
