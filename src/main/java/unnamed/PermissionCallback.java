/*
 * Three notifications, none carrying data: check started, granted, denied.
 */
package unnamed;

/**
 * Result of the start's mandatory permission check.
 */
public interface PermissionCallback {
    void onCheckStart();

    void onGranted();

    void onDenied();
}
