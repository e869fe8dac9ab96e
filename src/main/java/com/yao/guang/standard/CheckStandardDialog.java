/*
 * Builds a fresh AlertDialog on each showReport call, showing the report text with an OK button
 * that only dismisses it. Nothing is shown for a null or finishing activity.
 */
package com.yao.guang.standard;

import android.app.Activity;
import android.app.AlertDialog;

import com.yao.guang.R;

/**
 * Shows the compliance self-check report.
 */
public class CheckStandardDialog {
    private final Activity activity;

    public CheckStandardDialog(Activity activity) {
        this.activity = activity;
    }

    public void showReport(String report) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(R.string.check_standard_title)
                .setMessage(report)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> dialog.dismiss())
                .show();
    }
}
