/*
 * Each subclass builds one instance per showing, calls setTexts and setActions to fill it, then
 * calls showDialog. The view fields are looked up once in the constructor and shared with
 * subclasses, which may change them further, as PrivacyPolicyDialog does with the message view.
 */
package com.yao.guang.pack.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.yao.guang.R;

/**
 * A plain dialog with a title, a message and up to two buttons (layout privacy_dialog),
 * shared by the privacy dialogs. It closes only through its buttons.
 */
class PrivacyDialogBase {
    protected final Dialog dialog;
    protected final TextView titleView;
    protected final TextView messageView;
    protected final TextView negativeButton;
    protected final TextView positiveButton;

    PrivacyDialogBase(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.privacy_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        titleView = dialog.findViewById(R.id.privacy_dialog_title);
        messageView = dialog.findViewById(R.id.privacy_dialog_message);
        negativeButton = dialog.findViewById(R.id.privacy_dialog_negative);
        positiveButton = dialog.findViewById(R.id.privacy_dialog_positive);
    }

    void setTexts(CharSequence title, CharSequence message, CharSequence negative, CharSequence positive) {
        titleView.setText(title);
        messageView.setText(message);
        // Null or empty hides the negative button; the positive button is always shown, even with
        // empty text.
        if (TextUtils.isEmpty(negative)) {
            negativeButton.setVisibility(View.GONE);
        } else {
            negativeButton.setText(negative);
        }
        positiveButton.setText(positive);
    }

    void setActions(Runnable onNegative, Runnable onPositive) {
        negativeButton.setOnClickListener(v -> {
            // Dismissed before the action runs, so an action that shows another dialog or finishes
            // the activity finds this one already closed; a null action only closes it.
            dialog.dismiss();
            if (onNegative != null) {
                onNegative.run();
            }
        });
        positiveButton.setOnClickListener(v -> {
            dialog.dismiss();
            if (onPositive != null) {
                onPositive.run();
            }
        });
    }

    void showDialog() {
        dialog.show();
    }
}
