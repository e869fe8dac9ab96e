/*
 * Accepts an update only if its version code exceeds the running app's, and only if it is forced
 * or its version code is absent from the ignored list.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class VersionAdFilter extends AdCondition {
    @Override
    public boolean matches(UpdateInfo updateInfo) throws Exception {

        Context context = ActivityTracker.getInstance().getContext();
        // For example, with installed 120, a non-forced 121 matches unless "121" is ignored, and a
        // forced 121 always matches.
        int versionCode = getAppVersionCode(context);

        // 更新信息的版本号大于当前应用版本号
        return updateInfo.getVersionCode() > versionCode
                // 并且满足以下任一条件
                && (
                // 1.是强制更新
                updateInfo.isForced() ||
                        // 2.不可忽略
                        !UpdateVersionPrefs.getIgnoredVersions().contains(String.valueOf(updateInfo.getVersionCode())));

    }

    public int getAppVersionCode(Context context) throws PackageManager.NameNotFoundException {
        PackageManager pm = context.getPackageManager();
        PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
        return pi.versionCode;
    }
}
