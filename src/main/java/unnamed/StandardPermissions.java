/*
 * Process-wide helper for runtime permissions that allows at most one storage-permission prompt
 * per 24 hours. The request times are persisted in the STANDARD_PERMISSIONS preference store.
 * requestStorage does one of three things: it runs onGranted at once, opens the app settings page
 * if a prompt was made within the last day, or records the time and prompts through
 * PermissionUtils. The phone-state path only sets a status on Tracker and never prompts.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.constant.PermissionConstants;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.UtilsTransActivity;

import java.util.List;

public class StandardPermissions {

    private static final String TAG = "xm_StandardPermissions";

    private static StandardPermissions instance;

    /**
     * Cached copies of the persisted times. recordRequest keeps them in step with the store, and a
     * value of 0 is treated as no earlier request.
     */
    private long lastPhoneStateRequestTime;
    private long lastStorageRequestTime;

    private PermissionLogger logger;

    /**
     * 86,400,000 ms, which fits in an int.
     */
    private static final int ONE_DAY_MILLIS = 1000 * 60 * 60 * 24;
    /**
     * Loads the saved times once; after that, the fields change only through recordRequest.
     */
    private StandardPermissions() {
        PreferenceStore preferenceStore = new PreferenceStore(AppContextHolder2.getContext(), "STANDARD_PERMISSIONS");
        lastPhoneStateRequestTime = preferenceStore.getLong(Manifest.permission.READ_PHONE_STATE);
        lastStorageRequestTime = preferenceStore.getLong(Manifest.permission.READ_EXTERNAL_STORAGE);

        logger = new PermissionLogger();
    }

    public static StandardPermissions getInstance() {
        if (instance == null) {
            synchronized (StandardPermissions.class) {
                if (instance == null) {
                    instance = new StandardPermissions();
                }
            }
        }
        return instance;
    }

    public void requestPhoneState(Context context) {
        // Below Android 6.0 permissions are granted at install, so status 1 is set without asking.
        // On 6.0 and later status 2 is set, and no prompt is shown here.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            DebugLog.printErrorQuiet(TAG, "6.0以下的设备，不需要获取权限，默认获取");
            Tracker.getInstance().setPermissionStatus(1);
            return;
        }
        Tracker.getInstance().setPermissionStatus(2);
    }

    public void flushLog() {
        logger.flush();
    }

    /**
     * 申请存储权限
     */
    public void requestStorage(Activity activity, String optionalMessage, Runnable onGranted, Runnable onDenied) {
        // Already granted: runs onGranted without touching the timestamp or the logger.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            onGranted.run();
        } else if (lastStorageRequestTime != 0 && (System.currentTimeMillis() - lastStorageRequestTime) < ONE_DAY_MILLIS) {
            DebugLog.printErrorQuiet(TAG, "距离上次申请权限不到24小时");
            onDenied.run();
            ToastUtils.showLong("请先打开存储权限");
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } else {
            // The time is recorded before prompting, so the one-day throttle applies whatever the
            // prompt's outcome.
            recordRequest(Manifest.permission.READ_EXTERNAL_STORAGE);
            if (TextUtils.isEmpty(optionalMessage)) {
                // The default message explains that the storage permission is needed to read local
                // storage and for the app to work normally.
                optionalMessage = "为了能正常读取本地存储信息，保证应用的正常使用，我们会向系统申请“存储空间”权限，否则会影响正常使用";
            }
            // The explanation is logged now and flushed when the result arrives.
            logger.log(optionalMessage);
            // startTime lets onDenied measure how quickly the denial came back.
            long startTime = System.currentTimeMillis();
            PermissionUtils.permission(PermissionConstants.getPermissions("STORAGE"))
                    .rationale(new PermissionUtils.OnRationaleListener() {
                        @Override
                        public void rationale(final UtilsTransActivity activity,
                                              final ShouldRequest shouldRequest) {
                            // After the rationale, the flow always goes on to request the
                            // permission again.
                            shouldRequest.again(true);
                        }
                    })
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            flushLog();
                            onGranted.run();
                        }

                        @Override
                        public void onDenied(List<String> permissionsGranted, List<String> permissionsDeniedForever) {
                            // The logged explanation is flushed whatever the outcome, as onGranted
                            // also does.
                            flushLog();
                            int sizeGrant = 0;
                            if (permissionsGranted != null) {
                                sizeGrant = permissionsGranted.size();
                            }
                            int deniedSize = 0;
                            if (permissionsDeniedForever != null) {
                                deniedSize = permissionsDeniedForever.size();
                            }
                            boolean hasDenied = false;
                            // hasDenied is set when the first list is non-empty, and isForever
                            // when the second list is.
                            if (sizeGrant > 0) {
                                hasDenied = true;
                            }
                            boolean isForever = false;
                            if (deniedSize > 0) {
                                isForever = true;
                            }
                            // Example: both lists are non-empty and the answer arrives 200 ms
                            // after startTime, under the 500 ms limit, so the settings screen
                            // opens. Slower answers skip the redirect.
                            if (hasDenied && isForever && (System.currentTimeMillis() - startTime < 500)) {
                                ToastUtils.showLong("请先打开存储权限");
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                activity.startActivity(intent);
                            }
                            // onDenied runs for every denial, after any redirect to settings.
                            onDenied.run();
                        }
                    })
                    .theme(new PermissionUtils.ThemeCallback() {
                        @Override
                        public void onActivityCreate(Activity activity) {
                            // Makes the helper activity used for the request full-screen.
                            ScreenUtils.setFullScreen(activity);
                        }
                    })
                    .request();
        }
    }

    public void logMessage(String message) {
        logger.log(message);
    }

    /**
     * Reads straight from the store rather than the cached fields, so it works for any permission
     * key.
     */
    public long getLastRequestTime(String permission) {
        PreferenceStore preferenceStore = new PreferenceStore(AppContextHolder2.getContext(), "STANDARD_PERMISSIONS");
        return preferenceStore.getLong(permission);
    }

    /**
     * Persists the time for any permission key, but refreshes a cached field only for the two
     * tracked ones.
     */
    public void recordRequest(String permission) {
        long time = System.currentTimeMillis();
        PreferenceStore preferenceStore = new PreferenceStore(AppContextHolder2.getContext(), "STANDARD_PERMISSIONS");
        preferenceStore.putLong(permission, time);
        if (Manifest.permission.READ_PHONE_STATE.equals(permission)) {
            lastPhoneStateRequestTime = time;
        } else if (Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {
            lastStorageRequestTime = time;
        }
    }
}
