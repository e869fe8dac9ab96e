/*
 * Static helpers around PackageManager, intents and the running process: they look up icons,
 * labels, versions and install state of packages, start activities for URLs, app markets, the
 * camera, the dialer, settings and the APK installer, and find the current process name. Many
 * lookups catch exceptions and return a default (null, 0, an empty string or false) instead of
 * throwing. installApk pairs buildInstallIntent with startActivitySafely, which several other
 * launchers also use. The only shared state is a cached first-install time, filled on its first
 * successful lookup.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class PackageUtils {
    /**
     * Zero means not yet read; once it holds a nonzero value, getFirstInstallTime returns it
     * without asking PackageManager again.
     */
    private static long cachedFirstInstallTime = 0;

    /**
     * Returns null when context or packageName is null, when the package lookup throws (the
     * exception is printed), or when loading the icon runs out of memory.
     */
    public static Drawable getAppIcon(Context context, String packageName) {
        Drawable drawable = null;
        if (context != null && packageName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                drawable = pm.getApplicationInfo(packageName, 0).loadIcon(pm);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                return null;
            }
        }
        return drawable;
    }

    /**
     * Returns true only if startActivity returned without throwing; a null URL returns false at
     * once.
     */
    public static boolean openUrl(Context context, String txtUrl) {
        boolean success = false;
        if (txtUrl == null) {
            return success;
        }
        Uri uri = Uri.parse(txtUrl);
        if (uri != null) {
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW, uri);
            // NEW_TASK lets a non-Activity context, such as the application context, start the
            // activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
                success = true;
            } catch (Exception e) {
                e.printStackTrace();
                success = false;
            }
        }
        return success;
    }

    /**
     * Returns the external storage root only while its state is mounted, otherwise null.
     */
    public static String getExternalStoragePath() {
        if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
            return Environment.getExternalStorageDirectory().toString();
        }
        return null;
    }

    public static boolean isActivityAvailable(Context context, ComponentName componentName) {
        if (context == null || componentName == null) {
            return false;
        }
        boolean exist = false;
        try {
            PackageManager pm = context.getPackageManager();
            Intent intent = new Intent();
            intent.setComponent(componentName);
            // The intent names one explicit component, so a non-empty result means the package
            // manager resolves that activity; null inputs or a thrown exception give false.
            List<ResolveInfo> resultList = pm.queryIntentActivities(intent, 0);
            if (resultList != null && !resultList.isEmpty()) {
                exist = true;
            }
        } catch (Exception e) {
            exist = false;
            e.printStackTrace();
        }
        return exist;
    }

    /**
     * With the CAMERA permission granted, starts the image-capture activity; otherwise requests
     * the permission with request code 1001, but only when context is an Activity, and does
     * nothing for other contexts.
     */
    public static void openCamera(Context context) {
        int checkCameraPermission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA);
        if (checkCameraPermission == PackageManager.PERMISSION_GRANTED) {
            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            cameraIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(cameraIntent);
        } else {
            if (context instanceof Activity) {
                ActivityCompat.requestPermissions(((Activity) context), new String[]{Manifest.permission.CAMERA}, 1001);
            }
        }
    }

    /**
     * Tries sources in order and returns the first usable name: Application.getProcessName on API
     * 28 and later, then /proc/<pid>/cmdline, then ActivityManager's running-process list.
     * Reflection is reached only when that list is null; if the list exists but has no entry for
     * this pid, the result is null.
     */
    public static String getProcessName(Context context) {
        String processName;
        // API 28 及以上可以直接使用API
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName)) {
                return processName;
            }
        }
        // 从/ proc读取
        try {
            int pid = android.os.Process.myPid();
            BufferedReader reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            // trim() drops the trailing NUL bytes of cmdline because they are below the space
            // character; an empty file makes readLine return null, and the resulting
            // NullPointerException is caught below.
            String processName2 = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(processName2)) {
                return processName2;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // ActivityManager
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcessList = am.getRunningAppProcesses();
        if (appProcessList != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcessList) {
                if (appProcess.pid == pid) {
                    return appProcess.processName;
                }
            }
            return null;
        }
        // 反射获取
        return getCurrentProcessNameReflect();
    }

    /**
     * 安装apk
     */
    public static boolean installApk(Context context, File apkFile) {
        // Starting from the application context works because buildInstallIntent sets NEW_TASK.
        Intent installIntent = buildInstallIntent(context, apkFile);
        return startActivitySafely(context.getApplicationContext(), installIntent);
    }

    /**
     * Any exception from startActivity, including ActivityNotFoundException or a
     * NullPointerException from a null context, is printed and turned into false.
     */
    public static boolean startActivitySafely(@Nullable Context context, Intent intent) {
        try {
            context.startActivity(intent);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * 直接反射API有方便的API返回当前进程名称
     *
     * @return 当前进程名
     */
    public static @Nullable
    String getCurrentProcessNameReflect() {
        String processName = null;
        try {
            // Loads ActivityThread without initializing it and calls its static
            // currentProcessName; any Throwable, for example a missing method or a refused
            // reflective call, leaves the result null.
            Class clazz = Class.forName("android.app.ActivityThread", false, Application.class.getClassLoader());
            Method getProcName = clazz.getDeclaredMethod("currentProcessName");
            getProcName.setAccessible(true);
            Object object = getProcName.invoke(null);
            if (object instanceof String)
                processName = (String) object;
        } catch (Throwable e) {
        }
        return processName;
    }

    /**
     * Unlike getAppIcon, exceptions from loadIcon are not caught here; only null inputs are
     * guarded.
     */
    public static Drawable getAppIconByInfo(Context context, ApplicationInfo appInfo) {
        Drawable drawable = null;
        if (context != null && appInfo != null) {
            PackageManager pm = context.getPackageManager();
            drawable = appInfo.loadIcon(pm);
        }
        return drawable;
    }

    /**
     * Returns 0 when the package is unknown or the lookup fails; reads the int versionCode field.
     */
    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionCode = packageInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * Prefers a market: link for this app's own package; if no activity resolves it, falls back to
     * the store's web page, and if that also resolves nothing, returns without starting anything.
     */
    public static void openMarket(Context context) {
        Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Checking resolveActivity first avoids starting an intent that no activity can handle.
        if (intent.resolveActivity(context.getPackageManager()) != null) {//有市场
            startActivitySafely(context, intent);
            return;
        } else {//无市场
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName());
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
                return;
            }
        }
    }


    /**
     * Returns true only if startActivity returned without throwing; any exception is printed and
     * gives false.
     */
    public static boolean launchApp(Context ctx, String pkgName) {
        boolean isSuccess = false;
        try {
            Intent intent = ctx.getPackageManager().getLaunchIntentForPackage(pkgName);
            ctx.startActivity(intent);
            isSuccess = true;
        } catch (Exception e) {
            isSuccess = false;
            e.printStackTrace();
        }
        return isSuccess;
    }

    /**
     * Same market-then-web fallback as openMarket, but for the given package name instead of this
     * app's.
     */
    public static void openMarketForPackage(Context context, String packageName) {
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(uri);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {//有市场
            startActivitySafely(context, intent);
            return;
        } else {//无市场
            uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName);
            intent.setData(uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                startActivitySafely(context, intent);
                return;
            }
        }
    }

    /**
     * Always returns an intent with the NEW_TASK and read-grant flags; the APK URI and MIME type
     * are added only when context is non-null and file is an existing regular file, and file is
     * dereferenced only after context passes its null check.
     */
    public static Intent buildInstallIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The read grant lets the installer open the content URI that FileProvider produces.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (context != null && file.exists() && file.isFile()) {
            Uri data;
            // 判读版本是否在7.0以上
            if (context.getApplicationInfo().targetSdkVersion >= 24/*Build.VERSION_CODES.N*/ && Build.VERSION.SDK_INT >= 24/*Build.VERSION_CODES.N*/) {
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致,参数3  共享的文件
                data = FileProvider.getUriForFile(context,
                        context.getPackageName() + ".sceneadsdk.fileProvider", file);
            } else {
                data = Uri.fromFile(file);
            }
            intent.setDataAndType(data, "application/vnd.android.package-archive");
        }
        return intent;
    }

    /**
     * Returns the icon resource id from ApplicationInfo; 0 for null inputs, a failed lookup or an
     * out-of-memory error.
     */
    public static int getAppIconResId(Context context, String packageName) {
        int resId = 0;
        if (context != null && packageName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                resId = pm.getApplicationInfo(packageName, 0).icon;
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                return 0;
            }
        }
        return resId;
    }

    /**
     * 返回app的安装时间，可理解为准确的激活时间
     */
    public static long getFirstInstallTime(Context context) {
        // A nonzero cached value short-circuits the lookup; after a failed lookup the cache stays
        // 0, so the next call tries again.
        long firstInstallTime = cachedFirstInstallTime;
        if (firstInstallTime != 0)
            return firstInstallTime;
        PackageManager packageManager = context.getPackageManager();
        try {
            PackageInfo packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            firstInstallTime = packInfo.firstInstallTime;
            DebugLog.printDebug("devlog", "firstInstallTime=" + firstInstallTime + "," + packInfo.lastUpdateTime);
            cachedFirstInstallTime = firstInstallTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the cached field, which is still 0 when the lookup failed.
        return cachedFirstInstallTime;
    }


    /**
     * Returns an empty string when the package is unknown or any step throws.
     */
    public static String getAppName(Context context, String pkgName) {
        String name = "";
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(pkgName, 0);
            CharSequence applicationLabel = pm.getApplicationLabel(appInfo);
            name = applicationLabel.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * Opens the dialer with no number; unlike openUrl or startActivitySafely, it does not catch
     * exceptions.
     */
    public static void dialPhone(Context context) {
        Intent intent = new Intent("android.intent.action.DIAL");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);

    }

    /**
     * 获取目标应用的入口Intent
     *
     * @param pkgName 目标应用的包名
     * @param context 上下文Context
     * @return 目标应用的入口Intent, 如果没有找到则返回null
     */
    public static Intent getLaunchIntent(String pkgName, Context context) {
        if (pkgName == null || context == null) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        return pm.getLaunchIntentForPackage(pkgName);
    }

    /**
     * Keeps only packages without FLAG_SYSTEM, so preinstalled system apps are excluded; a null
     * context gives null rather than an empty list.
     */
    public static List<String> getInstalledPackageNames(Context context) {
        if (context == null)
            return null;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        List<String> pkgNameList = new ArrayList<>();
        for (PackageInfo packageInfo : packageInfos) {
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0)
                pkgNameList.add(packageInfo.packageName);
        }
        return pkgNameList;
    }

    /**
     * 应用是否安装
     */
    public static boolean isAppInstalled(Context context, String pkgName) {
        // Any lookup failure, typically NameNotFoundException, leaves info null and is reported as
        // not installed.
        boolean installed = false;
        if (context != null && pkgName != null) {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = null;
            try {
                info = pm.getPackageInfo(pkgName, 0);
            } catch (Exception e) {
            }
            installed = info != null;
        }
        return installed;

    }

    /**
     * Returns an empty string for null inputs or a null label.
     */
    public static String getAppLabel(Context context, ApplicationInfo appInfo) {
        String name = "";
        if (context != null && appInfo != null) {
            PackageManager pm = context.getPackageManager();
            CharSequence applicationLabel = appInfo.loadLabel(pm);
            name = applicationLabel != null ? applicationLabel.toString() : "";
        }
        return name;
    }

    /**
     * Returns the icon of the given activity component; null when inputs are null, the lookup
     * throws or memory runs out.
     */
    public static Drawable getActivityIcon2(Context context, ComponentName componentName) {
        Drawable appIcon = null;
        if (context != null && componentName != null) {
            try {
                PackageManager pm = context.getPackageManager();
                appIcon = pm.getActivityIcon(componentName);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError eee) {
                return null;
            }
        }
        return appIcon;
    }

    /**
     * True when some activity resolves a VIEW intent for that custom-scheme URI; nothing is
     * launched.
     */
    public static boolean isAlipayInstalled(Context context) {
        Uri uri = Uri.parse("alipays://platformapi/startApp");
        Intent aliPayIntent = new Intent(Intent.ACTION_VIEW, uri);
        ComponentName componentName = aliPayIntent.resolveActivity(context.getPackageManager());
        return componentName != null;
    }

    /**
     * Returns an empty string on failure; versionName itself can be null when the package declares
     * none.
     */
    public static String getVersionName(Context context, String packageName) {
        String versionName = "";
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Opens the usage-access settings screen; if no activity handles it, startActivitySafely
     * swallows the failure.
     */
    public static void openUsageAccessSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivitySafely(context, intent);

    }
}
