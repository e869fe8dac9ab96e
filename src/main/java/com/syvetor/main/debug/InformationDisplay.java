/*
 * Builds a debug group titled "App information" with four lines: package name, version name and
 * code, manufacturer and model, and Android release with API level.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.yao.guang.debugtools.model.DebugModel;
import com.yao.guang.debugtools.model.subitem.DebugModelItem;
import com.yao.guang.debugtools.model.subitem.DebugModelItemButtonFac;

import unnamed.ActivityLauncher;

/**
 * Debug group with the app's and the device's facts; clicking a line shows it as a toast.
 */
public class InformationDisplay {

    public static DebugModel createDebugModel(Activity activity) {
        DebugModel model = DebugModel.newDebugModel(activity, "App information");
        String version = "";
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            // Gives text such as "1.2.0 (120)". If the package lookup fails, the version line
            // stays "Version: " with nothing after it.
            version = info.versionName + " (" + info.versionCode + ")";
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        model.appendItem(line("Package: " + activity.getPackageName()));
        model.appendItem(line("Version: " + version));
        model.appendItem(line("Device: " + Build.MANUFACTURER + " " + Build.MODEL));
        model.appendItem(line("Android: " + Build.VERSION.RELEASE + " (API " + Build.VERSION.SDK_INT + ")"));
        return model;
    }

    private static DebugModelItem line(String text) {
        // The text is captured by the anonymous button, so the toast repeats exactly what the line
        // shows.
        return new DebugModelItemButtonFac().createItem(new DebugModelItemButtonFac.MISettingButton(text) {
            @Override
            public void onClick(Context context) {
                ActivityLauncher.showToast(context, text);
            }
        });
    }
}
