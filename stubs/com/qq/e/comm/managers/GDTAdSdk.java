// Stand-in for the GDT ad SDK's entry point (com.qq.e.comm.managers.GDTAdSdk).
// No ad app has been downloaded here, so the open-or-install dialog has nothing to offer: it is not
// shown and the answer is 0. There is no SDK to start here: init does nothing.
package com.qq.e.comm.managers;

import android.content.Context;

import com.qq.e.ads.dfa.GDTAppDialogClickListener;

public class GDTAdSdk {
    private static final GDTAdSdk MANAGER = new GDTAdSdk();

    public static void init(Context context, String appId) {
    }

    public static GDTAdSdk getGDTAdManger() {
        return MANAGER;
    }

    /** @return 0 no app to offer (no dialog), 1 install dialog shown, 2 open dialog shown */
    public int showOpenOrInstallAppDialog(GDTAppDialogClickListener listener) {
        return 0;
    }
}
