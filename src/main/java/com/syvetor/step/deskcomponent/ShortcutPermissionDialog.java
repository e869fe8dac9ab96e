/*
 * The dialog's one button closes it and then runs the listener given to setOnBtnClickListener.
 */
package com.syvetor.step.deskcomponent;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.syvetor.step.R;

/**
 * Asks the user to allow the app to add home-screen shortcuts; the button leads to the settings.
 */
public class ShortcutPermissionDialog extends Dialog {

    private Runnable onBtnClickListener;

    public ShortcutPermissionDialog(Context context) {
        super(context);
    }

    public void setOnBtnClickListener(Runnable listener) {
        this.onBtnClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recharge_shortcut_permission_dialog);
        findViewById(R.id.shortcut_permission_btn).setOnClickListener(v -> {
            // Dismissing first means the listener can open another screen without this dialog
            // still showing. With no listener set, the button only closes the dialog.
            dismiss();
            if (onBtnClickListener != null) {
                onBtnClickListener.run();
            }
        });
    }
}
