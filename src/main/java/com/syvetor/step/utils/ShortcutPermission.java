/*
 * Reports the state of a vendor-specific permission (auto-start or background pop-up, per its own
 * comment) for the current device. It matches the lower-cased manufacturer name against several
 * decoded substrings and hands off to the matching AppPushStatusChecker query. isDisabled and
 * isUnknown call getPermissionState with the application context and compare the result with one
 * state constant. A manufacturer that matches no branch yields STATE_UNKNOWN.
 */
package com.syvetor.step.utils;

import android.content.Context;
import android.os.Build;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.AppHelper;
import unnamed.AppPushStatusChecker;
import unnamed.StringDecoder;

public class ShortcutPermission {

    /**
     * 无权限
     */
    public static final int STATE_DISABLED = 0;

    /**
     * 授权状态
     */
    public static final int STATE_ENABLED = 1;

    /**
     * 状态未知的
     */
    public static final int STATE_UNKNOWN = 2;

    /**
     * 出现异常
     */
    public static final int STATE_ERROR = -1;

    /**
     * Lower-cased once at class load, and every branch in getPermissionState tests substrings
     * against this value.
     */
    private static final String manufacturer = Build.MANUFACTURER.toLowerCase();
    private static final String lookupKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * True only for STATE_DISABLED, so STATE_ERROR and STATE_UNKNOWN both return false.
     */
    public static boolean isDisabled() {
        return getPermissionState(AppHelper.getApplication()) == STATE_DISABLED;
    }

    public static boolean isUnknown() {
        return getPermissionState(AppHelper.getApplication()) == STATE_UNKNOWN;
    }

    /**
     * 按厂商判断自启动或后台弹出权限的状态
     *
     * @return 权限状态，取值见 {@link PermissionResult}
     */
    public static int getPermissionState(Context context) {
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{}) + manufacturer
                + StringDecoder.decode(new byte[]{}, new byte[]{}) + Build.VERSION.SDK_INT;
        // Stays the result when the manufacturer matches none of the first four branches.
        int state = STATE_UNKNOWN;
        // Branches are tested in order and the first substring match wins, so a name containing
        // two keys uses the earlier branch.
        if (manufacturer.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            state = AppPushStatusChecker.checkIntentPermission(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            state = AppPushStatusChecker.getAppOpsMode(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            state = AppPushStatusChecker.getProviderStatus(context);
        } else if (manufacturer.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            state = AppPushStatusChecker.getPushStatus(context);
        } else if (!manufacturer.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            manufacturer.contains(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return state;
    }

    /**
     * With source retention this marker is not visible through reflection at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface PermissionResult {

    }
}
