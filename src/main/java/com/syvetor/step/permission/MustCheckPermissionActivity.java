/*
 * Asks for the permissions chosen in onCreate, at most once per 24-hour window after a denial, and
 * reports the outcome through the static permissionCallback. On each grant or denial
 * AnalyticsReporter gets a toggle result, plus a consent result when isNotNeedImeiPermission() is
 * false. onCreate ends at once on a recent denial or an existing grant; otherwise it shows an
 * explanation layout, requests the permissions and saves a denial timestamp on refusal. The
 * activity also forwards system permission results to StoragePermissionHelper, and the public
 * methods below are named for that helper's storage and phone-state steps.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.step.R;

import java.util.List;

import unnamed.AnalyticsReporter;
import unnamed.AppHelper;
import unnamed.CancelableTask;
import unnamed.SharedPrefs;
import unnamed.StoragePermissionHelper;
import unnamed.StringDecoder;
import unnamed.UserPreferences;

public class MustCheckPermissionActivity extends AppCompatActivity {

    /**
     * Overwritten by every checkPermission call and read by each outcome path.
     */
    public static PermissionCallback permissionCallback;
    private String[] permission;


    /**
     * The no-argument Handler needs a Looper on the caller's thread; the callback is stored before
     * startActivity, and FLAG_ACTIVITY_NEW_TASK is needed because the application context starts
     * it.
     */
    public static void checkPermission(final PermissionCallback callback) {
        new Handler().post(() -> {
            permissionCallback = callback;
            Context context = AppHelper.getApplication();
            Intent intent = new Intent(context, MustCheckPermissionActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    /**
     * True when the stored denial time is under 86,400,000 ms old; with nothing stored, the
     * default 0 yields false.
     */
    private static boolean hasDenied() {
        SharedPrefs prefs = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication());
        long lastDenied = prefs.getLong(StringDecoder.decode(new byte[]{}, new byte[]{}), 0L);
        return (System.currentTimeMillis() - lastDenied) < 24 * 60 * 60 * 1000L;
    }

    /**
     * True on Android 10 (API 29) and above, or when UserPreferences holds a stored key; it is
     * evaluated again on each call and not cached.
     */
    private static boolean isNotNeedImeiPermission() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || UserPreferences.getInstance().containsStoredKey();
    }

    /**
     * Stores only a timestamp, so any denial, whether or not never ask again was chosen,
     * suppresses the request for the next 24 hours.
     */
    private static void saveDenied() {
        SharedPrefs prefs = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication());
        prefs.putLong(StringDecoder.decode(new byte[]{}, new byte[]{}), System.currentTimeMillis());
        prefs.commit2();
    }

    @Override
    public void finish() {
        setResult(-1, null);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A recent denial ends the flow with onDenied3 before the grant state is checked.
        if (hasDenied()) {
            permissionCallback.onDenied3();
            finish();

        } else {

            if (isNotNeedImeiPermission()) {
                permission = new String[]{};
            } else {
                permission = new String[]{};
            }
            if (PermissionUtils.isGranted(permission)) {
                // The consent result is reported only when isNotNeedImeiPermission() is false; the
                // toggle result is reported in both cases.
                if (!isNotNeedImeiPermission()) {
                    AnalyticsReporter.reportConsentResult(true);
                }
                AnalyticsReporter.reportToggle(true);
                permissionCallback.onGranted3();
                finish();
            } else {
                setContentView(R.layout.step_permission_statement);

                TextView permission_storage = findViewById(R.id.permission_storage);
                SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The bold spans cover characters 0 to 4 here and 0 to 7 below, so the decoded
                // texts must be at least five and eight characters long.
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                permission_storage.setText(spannableString);

                TextView permission_phonestate = findViewById(R.id.permission_phonestate);
                SpannableString spannableString2 = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
                spannableString2.setSpan(new StyleSpan(Typeface.BOLD), 0, 8, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                permission_phonestate.setText(spannableString2);
                if(isNotNeedImeiPermission()){
                    permission_phonestate.setVisibility(View.GONE);
                }

                // Posting lets the layout be set before the system request starts.
                new Handler().post(() -> PermissionUtils.permission(permission)
                        .callback(new PermissionUtils.FullCallback() {
                            @Override
                            public void onGranted(@NonNull List<String> permissionsGranted) {
                                if (!isNotNeedImeiPermission()) {
                                    AnalyticsReporter.reportConsentResult(true);
                                }
                                AnalyticsReporter.reportToggle(true);
                                permissionCallback.onGranted3();
                                finish();
                            }

                            @Override
                            public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                                // Saved before the callback so that any launch in the next 24
                                // hours short-circuits in onCreate.
                                saveDenied();
                                if (!isNotNeedImeiPermission()) {
                                    AnalyticsReporter.reportConsentResult(false);
                                }
                                AnalyticsReporter.reportToggle(false);
                                permissionCallback.onDenied3();
                                finish();
                            }
                        })
                        .request());
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // After the super call, the request code and grant results go to StoragePermissionHelper
        // along with this activity.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    // StoragePermissionHelper: storage granted, go on to phone state
    public void checkStorageNeedPermission() {
        StoragePermissionHelper.requestPhoneStatePermission(this);
    }

    // StoragePermissionHelper: phone state granted, all answered
    public void checkStorageNotPhoneStateNeedPermission() {
        finish();
    }

    /**
     * Both rationale handlers share showRationale and differ only in the message resource.
     */
    public void onStorageShowRationale(CancelableTask request) {
        showRationale(R.string.storage_rationale, request);
    }

    public void onStorageNotPhoneStateShowRationale(CancelableTask request) {
        showRationale(R.string.phone_state_rationale, request);
    }

    public void onStorageDenied() {
        StoragePermissionHelper.requestPhoneStatePermission(this);
    }

    public void onStorageNeverAskAgain() {
        // Opens the settings page and goes straight on to the phone-state request without waiting
        // for the user to return.
        PermissionUtils.launchAppDetailsSettings();
        StoragePermissionHelper.requestPhoneStatePermission(this);
    }

    public void onStorageNotPhoneStateDenied() {
        finish();
    }

    public void onStorageNotPhoneStateNeverAskAgain() {
        // Opens the settings page and finishes at once, so any change made there is not checked
        // here.
        PermissionUtils.launchAppDetailsSettings();
        finish();
    }

    /**
     * Not cancelable, so back or an outside touch cannot dismiss it; the task is resolved only by
     * the open button (onComplete) or the cancel button (cancel).
     */
    private void showRationale(int message, CancelableTask request) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(R.string.open, (dialog, which) -> request.onComplete())
                .setNegativeButton(R.string.cancel, (dialog, which) -> request.cancel())
                .show();
    }

    public interface PermissionCallback {
        void onGranted3();

        void onDenied3();
    }
}
