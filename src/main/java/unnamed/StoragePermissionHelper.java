/*
 * Drives two runtime permission flows, storage and phone state, for a MustCheckPermissionActivity.
 * Each request proceeds at once if already granted; otherwise it shows a rationale with a callback
 * object or asks the system with its own request code. The activity must pass the system's answer
 * to onPermissionResult. That method routes it by code to the granted, denied or never-ask-again
 * handlers.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import com.syvetor.step.permission.MustCheckPermissionActivity;

import java.lang.ref.WeakReference;

public final class StoragePermissionHelper {

    /**
     * The two codes must differ, because onPermissionResult tells the flows apart only by them.
     */
    private static final int STORAGE_REQUEST_CODE = 0;
    private static final int PHONE_STATE_REQUEST_CODE = 1;

    private static final String[] STORAGE_PERMISSIONS = {};

    private static final String[] PHONE_STATE_PERMISSIONS = {};

    private StoragePermissionHelper() {
    }

    public static void requestStoragePermission(@NonNull MustCheckPermissionActivity activity) {
        // The granted check comes first, so a rationale is considered only when something is
        // missing.
        if (PermissionUtils.hasSelfPermissions(activity, STORAGE_PERMISSIONS)) {
            activity.checkStorageNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
            // The callback lets the rationale UI either re-request (onComplete) or report denial
            // (cancel).
            activity.onStorageShowRationale(new StoragePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, STORAGE_PERMISSIONS, STORAGE_REQUEST_CODE);
        }
    }

    public static void requestPhoneStatePermission(@NonNull MustCheckPermissionActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, PHONE_STATE_PERMISSIONS)) {
            activity.checkStorageNotPhoneStateNeedPermission();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, PHONE_STATE_PERMISSIONS)) {
            activity.onStorageNotPhoneStateShowRationale(new PhoneStatePermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, PHONE_STATE_PERMISSIONS, PHONE_STATE_REQUEST_CODE);
        }
    }

    public static String[] getStoragePermissions() {
        return STORAGE_PERMISSIONS;
    }

    public static String[] getPhoneStatePermissions() {
        return PHONE_STATE_PERMISSIONS;
    }

    /**
     * Results for any other request code fall through the switch untouched.
     */
    public static void onPermissionResult(@NonNull MustCheckPermissionActivity activity, int requestCode, @NonNull int[] grantResults) {
        switch (requestCode) {
            case STORAGE_REQUEST_CODE: {
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.checkStorageNeedPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, STORAGE_PERMISSIONS)) {
                    activity.onStorageNeverAskAgain();
                } else {
                    activity.onStorageDenied();
                }
                break;
            }
            case PHONE_STATE_REQUEST_CODE: {
                // Mirrors the storage branch, using the phone-state handlers.
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    activity.checkStorageNotPhoneStateNeedPermission();
                } else if (!PermissionUtils.shouldShowRequestPermissionRationale(activity, PHONE_STATE_PERMISSIONS)) {
                    activity.onStorageNotPhoneStateNeverAskAgain();
                } else {
                    activity.onStorageNotPhoneStateDenied();
                }
                break;
            }
        }
    }

    /**
     * Handed to the rationale UI. It holds the activity weakly, so a pending rationale does not
     * keep the activity alive, and it does nothing once the activity has been collected.
     */
    public static final class StoragePermissionCallback implements CancelableTask {
        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private StoragePermissionCallback(@NonNull MustCheckPermissionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.onStorageDenied();
        }

        @Override
        public void onComplete() {
            MustCheckPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            // Re-requests with the same code, so the answer lands in the storage branch of
            // onPermissionResult.
            ActivityCompat.requestPermissions(activity, getStoragePermissions(), STORAGE_REQUEST_CODE);
        }
    }

    /**
     * Same pattern as StoragePermissionCallback for the phone-state flow: it reports denial or
     * re-requests with PHONE_STATE_REQUEST_CODE.
     */
    public static final class PhoneStatePermissionCallback implements CancelableTask {
        private final WeakReference<MustCheckPermissionActivity> activityRef;

        private PhoneStatePermissionCallback(@NonNull MustCheckPermissionActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void cancel() {
            MustCheckPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            activity.onStorageNotPhoneStateDenied();
        }

        @Override
        public void onComplete() {
            MustCheckPermissionActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            ActivityCompat.requestPermissions(activity, getPhoneStatePermissions(), PHONE_STATE_REQUEST_CODE);
        }
    }
}
