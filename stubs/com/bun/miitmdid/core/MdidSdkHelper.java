// Stand-in for the MIIT mdid (OAID) SDK's entry point (com.bun.miitmdid.core.MdidSdkHelper).
// There is no device id provider here: InitSdk reports the device as unsupported, with no supplier.
package com.bun.miitmdid.core;

import android.content.Context;

import com.bun.miitmdid.interfaces.IIdentifierListener;

/**
 * Always reports unsupported with a null supplier and returns -1; the real SDK queries the device.
 */
public class MdidSdkHelper {
    /** Result code: the device does not support the OAID service. */
    public static final int NOT_SUPPORTED = -1;

    public static int InitSdk(Context context, boolean logEnabled, IIdentifierListener listener) {
        if (listener != null) {
            listener.OnSupport(false, null);
        }
        return NOT_SUPPORTED;
    }
}
