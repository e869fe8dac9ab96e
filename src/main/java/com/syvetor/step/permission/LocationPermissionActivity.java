/*
 * Requests the permissions in the permission array and reports the outcome through the static
 * permissionCallback, finishing itself after each reported result. checkPermission stores the
 * callback and starts the activity from the application context. onCreate then takes one of four
 * routes: already granted, a recent denial without a forced request, a recent denial with a forced
 * request (settings guide or explanation dialog), or a direct request. Denials are saved in
 * SharedPrefs as a timestamp and a never-ask-again flag, which drive the 24-hour window and the
 * dialog choice; after a trip to the settings page, onResume reports the final state.
 */
package com.syvetor.step.permission;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.blankj.utilcode.util.PermissionUtils;
import com.syvetor.step.R;
import com.syvetor.step.location.dialog.WeatherAgainPermissionDialog;
import com.syvetor.step.location.dialog.WeatherRequestPermissionDialog;

import java.util.List;

import unnamed.AppHelper;
import unnamed.SharedPrefs;
import unnamed.StringDecoder;

public class LocationPermissionActivity extends AppCompatActivity {
    /**
     * Static so the launcher can hand it over before the activity exists; each checkPermission
     * call overwrites it, so only the latest caller is notified.
     */
    public static PermissionCallback permissionCallback;
    private static final String PERMISSION_DENIED_TIME = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * SharedPrefs keys for the last denial time in epoch milliseconds and for whether that denial
     * was never ask again.
     */
    private static final String PERMISSION_DENIED_FOREVER = StringDecoder.decode(new byte[]{}, new byte[]{});
    private static final String[] permission = {};

    private WeatherAgainPermissionDialog weatherAgainPermissionDialog;
    private WeatherRequestPermissionDialog weatherRequestPermissionDialog;
    /**
     * Set just before opening the app details settings page, so onResume can tell a return from
     * settings apart from the first resume.
     */
    private boolean isLaunchSettingPage;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so the caller needs one. The
     * callback is stored before startActivity, so onCreate can read it, and FLAG_ACTIVITY_NEW_TASK
     * is needed because the start uses the application context.
     */
    public static void checkPermission(final boolean openPermission, final PermissionCallback callback) {
        new Handler().post(() -> {
            permissionCallback = callback;
            Context context = AppHelper.getApplication();
            Intent intent = new Intent(context, LocationPermissionActivity.class);
            // Read back in onCreate; when true, a recent denial leads to a dialog instead of an
            // immediate denial.
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), openPermission);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    /**
     * True when the last denial is under 86,400,000 ms (24 hours) old. Example: a denial 3 hours
     * earlier gives 10,800,000, below the limit. With nothing stored, the default 0 makes the
     * difference the whole epoch time, so it returns false.
     */
    private static boolean hasDenied() {
        SharedPrefs prefs = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication());
        long lastDenied = prefs.getLong(PERMISSION_DENIED_TIME, 0L);
        return (System.currentTimeMillis() - lastDenied) < 24 * 60 * 60 * 1000L;
    }

    private static boolean isDeniedForever() {
        SharedPrefs prefs = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication());
        return prefs.getBoolean(PERMISSION_DENIED_FOREVER, false);
    }

    /**
     * Sets the statement layout, then posts the system request so it starts after the layout is in
     * place; used for first requests and by the explanation dialog's onOpen.
     */
    private void requestPermission() {
        setContentView(R.layout.step_permission_statement_location);
        TextView permission_location = findViewById(R.id.permission_location);
        SpannableString spannableString = new SpannableString(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Bolds characters 0 to 4, so the decoded text must be at least five characters long or
        // setSpan throws.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 5, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        permission_location.setText(spannableString);

        new Handler().post(() -> PermissionUtils.permission(permission)
                .callback(new PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> permissionsGranted) {
                        permissionCallback.onGranted2();
                        finish();
                    }

                    @Override
                    public void onDenied(@NonNull List<String> permissionsDeniedForever, @NonNull List<String> permissionsDenied) {
                        // 未勾选"不再询问"时直接回调拒绝，否则引导去设置页开启
                        if (permissionsDeniedForever.isEmpty()) {
                            // A plain denial starts a new 24-hour window and clears the
                            // never-ask-again flag.
                            saveDenied(false);
                            permissionCallback.onDenied2();
                            finish();
                        } else {
                            // Storing true sends a later forced launch within 24 hours straight to
                            // the settings guide dialog.
                            saveDenied(true);
                            weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(LocationPermissionActivity.this, false, new WeatherAgainPermissionDialog.AgainPermissionCallback() {
                                @Override
                                public void onOpen() {
                                    // Set before leaving so that onResume, on return, reports the
                                    // result and finishes.
                                    isLaunchSettingPage = true;
                                    PermissionUtils.launchAppDetailsSettings();
                                }

                                @Override
                                public void onCancel() {
                                    permissionCallback.onDenied2();
                                    finish();
                                }
                            });
                            weatherAgainPermissionDialog.show();
                        }
                    }
                })
                .request());
    }

    /**
     * Overwrites both keys on each denial, so the 24-hour window restarts from the latest one.
     */
    private static void saveDenied(boolean isDeniedForever) {
        SharedPrefs prefs = SharedPrefs.openTertiaryPrefs(AppHelper.getApplication());
        prefs.putLong(PERMISSION_DENIED_TIME, System.currentTimeMillis());
        prefs.putBoolean(PERMISSION_DENIED_FOREVER, isDeniedForever);
        prefs.commit2();
    }

    @Override
    public void finish() {
        // -1 equals Activity.RESULT_OK, and overridePendingTransition(0, 0) removes the close
        // animation.
        setResult(-1, null);
        super.finish();
        overridePendingTransition(0, 0);
    }

    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (PermissionUtils.isGranted(permission)) {
            permissionCallback.onGranted2();
            finish();
            return;
        }

        // 未强制请求且近期已拒绝时，不再弹窗，直接回调拒绝
        if (!getIntent().getBooleanExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), false)
                && hasDenied()) {
            permissionCallback.onDenied2();
            finish();
            return;
        }

        // 近期已拒绝，则展示引导二次弹窗
        if (hasDenied()) {
            if (isDeniedForever()) { // 判断是否勾选了不再展示系统默认弹窗
                weatherAgainPermissionDialog = new WeatherAgainPermissionDialog(this, false, new WeatherAgainPermissionDialog.AgainPermissionCallback() {
                    @Override
                    public void onOpen() {
                        isLaunchSettingPage = true;
                        PermissionUtils.launchAppDetailsSettings();
                    }

                    @Override
                    public void onCancel() {
                        permissionCallback.onDenied2();
                        finish();
                    }
                });
                weatherAgainPermissionDialog.show();
            } else {
                weatherRequestPermissionDialog = new WeatherRequestPermissionDialog(this, new WeatherRequestPermissionDialog.OpenPermissionCallback() {
                    @Override
                    public void onOpen() {
                        requestPermission();
                    }

                    @Override
                    public void onCancel() {
                        permissionCallback.onDenied2();
                        finish();
                    }
                });
                weatherRequestPermissionDialog.show();
            }

            return;
        }

        // 权限未赋予时，弹出权限申请窗口
        requestPermission();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 当从设置页面返回时，检测权限是否打开
        if (isLaunchSettingPage) {
            // Either result finishes the activity, so a return from settings ends the flow without
            // asking again.
            if (PermissionUtils.isGranted(permission)) {
                permissionCallback.onGranted2();
                finish();

            } else {
                permissionCallback.onDenied2();
                finish();
            }
        }
    }

    public interface PermissionCallback {
        void onGranted2();

        void onDenied2();
    }
}
