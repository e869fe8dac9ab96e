/*
 * Stand-in for the shuzilm device-id SDK (cn.shuzilm.core.Main). The real SDK reads a device id
 * and the vendor OAID through native code and its own servers; this plain stand-in ignores the
 * settings it is given, answers the query id with a hash of the device's ANDROID_ID (all zeros
 * when there is none, which the app treats as a failed lookup) and reports no OAID (an empty
 * string), as on a device without a vendor OAID service. Answers arrive on the main thread.
 */
package cn.shuzilm.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;

public final class Main {
    private static String appId;

    private Main() {
    }

    public static void init(Context context, String id) {
        appId = id;
    }

    public static void setConfig(String key, String value) {
    }

    public static void getQueryID(Context context, String channel, String message, int type, Listener listener) {
        String id = queryId(context);
        post(listener, id);
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        post(listener, "");
    }

    public static void getHMSOpenAnmsID(Context context, Listener listener) {
        post(listener, "");
    }

    private static String queryId(Context context) {
        String androidId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(androidId)) {
            return "00000000000000000000000000000000";
        }
        return EncryptUtils.encryptMD5ToString(appId + androidId).toLowerCase();
    }

    private static void post(final Listener listener, final String result) {
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.handler(result);
            }
        });
    }
}
