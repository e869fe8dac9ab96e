package com.syvetor.basis.permission;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import unnamed.CancelableTask;
import unnamed.StoragePermissionHelper;

/**
 * Asks for the storage permission, then the phone-state one, explaining first where the system
 * says to; finishes once both are answered.
 */
public class MustCheckPermissionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            StoragePermissionHelper.requestStoragePermission(this);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        StoragePermissionHelper.onPermissionResult(this, requestCode, grantResults);
    }

    // Storage granted: go on to phone state
    public void checkStorageNeedPermission() {
        StoragePermissionHelper.requestPhoneStatePermission(this);
    }

    // Phone state granted: all done
    public void checkStorageNotPhoneStateNeedPermission() {
        finish();
    }

    public void onStorageShowRationale(CancelableTask request) {
        showRationale("需要存储权限来保存和读取文件", request);
    }

    public void onStorageNotPhoneStateShowRationale(CancelableTask request) {
        showRationale("需要读取手机状态权限来识别设备", request);
    }

    public void onStorageDenied() {
        StoragePermissionHelper.requestPhoneStatePermission(this);
    }

    public void onStorageNeverAskAgain() {
        openAppSettings();
        StoragePermissionHelper.requestPhoneStatePermission(this);
    }

    public void onStorageNotPhoneStateDenied() {
        finish();
    }

    public void onStorageNotPhoneStateNeverAskAgain() {
        openAppSettings();
        finish();
    }

    private void showRationale(String message, CancelableTask request) {
        new AlertDialog.Builder(this)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton("允许", (dialog, which) -> request.onComplete())
                .setNegativeButton("拒绝", (dialog, which) -> request.cancel())
                .show();
    }

    private void openAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
