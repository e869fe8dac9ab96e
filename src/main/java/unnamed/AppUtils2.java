/*
 * Static, stateless Android helpers that answer app, package and process questions through
 * PackageManager and ActivityManager. They read version info, launch apps or activities, post a
 * notification that removes itself, check foreground state and resolve the current process name.
 * The process name is resolved through layered fallbacks, with getProcessNameReflect as the last.
 * Many helpers catch every exception and return a default instead ("", 0, false or null). The
 * ActivityManager task and process checks do not catch, and no call order is required between
 * helpers.
 */
package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.core.app.NotificationCompat;

import com.syvetor.basis.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public class AppUtils2 {
    /**
     * Any failure, such as a package that is not installed, is printed and "" is returned instead.
     */
    public static String getVersionName(final Context context, final String packageName) {
        String versionName = "";
        try {
            final PackageManager pm = context.getPackageManager();
            final PackageInfo packageInfo = pm.getPackageInfo(packageName, 0);
            versionName = packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    /**
     * 通知栏显示消息
     * @param drawable
     * @param context
     * @param title
     * @param content
     */
    public static void showNotification(final @DrawableRes int drawable, final Context context, final String title, final String content) {
        // The whole body sits in a try with an empty catch, so any failure to fetch the service,
        // build or post the notification is silently dropped.
        try {
            final NotificationManager notificationManager = (NotificationManager) context
                    .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The app_name string serves as channel id, channel name and notification tag. The
            // cancel call below reads the same resource again, so the tags match.
            String CHANNEL_ID = context.getString(R.string.app_name);
            // Notification channels exist only from API 26 (O). On older versions
            // NotificationCompat ignores the channel id.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                notificationManager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH));
            }
            Notification  notification = new androidx.core.app.NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(drawable)
                    .setContentTitle(title).setContentText(content)
                    .setPriority(NotificationCompat.PRIORITY_HIGH).setAutoCancel(true)
                    .build();
            // The tag plus the fixed id 65670 identify this notification. The cancel below uses
            // the same pair, and a second call replaces an earlier notification with the same
            // pair.
            notificationManager.notify(CHANNEL_ID,65670, notification);

            // Reports the post to the Sensors Data push auto-track helper, using the same manager,
            // tag, id and notification as the notify call.
            PushAutoTrackHelper.onNotify(notificationManager,CHANNEL_ID,65670,notification);

            // A background thread waits 2000 ms and then cancels, so the notification stays up for
            // about two seconds. If the sleep is interrupted, the stack trace is printed and the
            // cancel happens at once.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    notificationManager.cancel(context.getString(R.string.app_name),65670);
                }
            });
            thread.start();
        } catch (Exception e) {
        }
    }


    /**
     * 是否在前台运行。App不在前台，最小化了，就是在后台
     * @param context
     * @return
     */
    public static boolean isAppInForeground(Context context) {
        // Returns true only when some running process has IMPORTANCE_FOREGROUND and the same name
        // as this application's processName. A background or cached state, or no match, gives
        // false.
        ActivityManager activityManager = (ActivityManager) context.getSystemService(
                StringDecoder.decode(new byte[]{},new byte[]{}));
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                    && appProcess.processName.equals(context.getApplicationInfo().processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 通过包名,启动目标app
     * @param context
     * @param packageName app的包名
     * @return 启动成功,返回true;否则,false
     */
    public static boolean startApp(final Context context,final String packageName){
        // The method returns true only if startActivity returned without throwing. Any exception
        // is printed and false is returned.
        boolean b = false;
        try {
            Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
            b = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return b;
    }

    /**
     * 获取app的版本号
     * @param context
     * @param packagename
     */
    public static int getVersionCode(final Context context,final String packagename) {
        // Reads the int versionCode field. On any exception it stays 0.
        int versionCode = 0;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(packagename, 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionCode;
    }

    /**
     * 判断坏的apk
     * @param context
     * @param androidManifestPath
     * @return true valid  false invalid
     */
    public static Boolean isPackageArchiveValid(Context context, String androidManifestPath) {
        // The archive counts as valid only when it parses and reports a non-empty package name. A
        // null PackageInfo or any exception leaves "" and yields false.
        String appPackage = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageArchiveInfo(androidManifestPath, PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                appPackage = pi.applicationInfo.packageName;
            }
        } catch (Exception e) {
            // ignore
        }

        return !TextUtils.isEmpty(appPackage);
    }

    public static Drawable getAppIcon(Context context, String packageName) {
        // A null context or empty package name returns null before PackageManager is touched.
        // Lookup or icon-loading failures also return null.
        if (context == null || TextUtils.isEmpty(packageName)) {
            return null;
        }
        PackageManager pm = context.getPackageManager();
        try {
            return pm.getApplicationInfo(packageName, 0).loadIcon(pm);
        }catch (Exception e){
            return null;
        }
    }

    public static String getProcessName(Context context) {
        // Tries three sources in turn. On API 28 and above it uses Application.getProcessName, and
        // an empty result falls through to the later sources.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName = Application.getProcessName();
            if (!TextUtils.isEmpty(processName))
                return processName;
        }

        // Falls back to reading a file for the current pid, then the running process list
        try {
            // The path is a decoded prefix, the current pid and a decoded suffix. The trimmed
            // first line of that file is used, and any exception is printed before falling
            // through.
            final File processFile = new File(StringDecoder.decode(new byte[]{},new byte[]{}) + android.os.Process.myPid() + StringDecoder.decode(new byte[]{},new byte[]{}));
            BufferedReader reader = new BufferedReader(new FileReader(processFile));
            final String line = reader.readLine().trim();
            reader.close();
            if (!TextUtils.isEmpty(line)) {
                return line;
            }
        } catch (final Exception e) {
            e.printStackTrace();
        }

        // Last source: the running process whose pid equals ours. If the list is non-null but has
        // no match, null is returned. Reflection is tried only when the list itself is null.
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
        List runningAppList = manager.getRunningAppProcesses();
        if (runningAppList != null) {
            Iterator iterator = runningAppList.iterator();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) iterator.next();
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        } else {
            return getProcessNameReflect();
        }

        return null;
    }

    /**
     * 启动指定的 Activity，防止异常
     *
     * @param context 要使用的Context对象
     * @param intent  要启动的Activity的Intent对象
     * @return 是否成功启动Activity
     */
    public static boolean startActivitySafely(Context context, Intent intent) {
        try {
            // 如果要启动的Intent不是从 `Activity` 中启动的，则添加 FLAG_ACTIVITY_NEW_TASK 标志
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // 使用Context对象启动Intent对应的Activity
            context.startActivity(intent);

            // 返回true，表示成功启动Activity
            return true;
        } catch (Exception e) {
            // 发生异常时打印错误信息到控制台
            e.printStackTrace();

            // 返回false，表示无法启动Activity
            return false;
        }
    }

    /**
     * 获取当前应用程序所在任务的顶部Activity的类名
     *
     * <p>
     * 该方法使用ActivityManager的getRunningTasks方法，获取当前正在运行的任务的信息，
     * 并在获取到的任务信息列表中筛选出与当前应用程序包名一致的任务信息，并返回其中的topActivity对应的类名；
     * 若没有一致的任务，则返回第一个任务的topActivity对应的类名。
     * </p>
     *
     * @param context Context对象，用于获取ActivityManager对象
     * @return 返回一个字符串，表示topActivity的类名；任务列表为空时返回null
     */
    public static String getTopActivityClassName(Context context) {
        // 获取ActivityManager对象
        ActivityManager am = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));

        // 获取包名
        String pkgName = context.getPackageName();

        // 获取当前正在运行的任务信息列表
        List<ActivityManager.RunningTaskInfo> taskInfos = am.getRunningTasks(10);

        // 如果任务信息列表为空，则返回null
        if (taskInfos == null || taskInfos.isEmpty()) {
            return null;
        }

        // 遍历任务信息列表，并筛选出与当前应用程序包名一致的任务信息
        final int size = taskInfos.size();
        // The index defaults to 0, so with no matching task the first task in the list is used.
        // For example, with tasks [other app, this app], the loop stops at i=1 and returns this
        // app's top activity.
        int index = 0;
        for (int i = 0; i < size; i++) {
            ActivityManager.RunningTaskInfo taskInfo = taskInfos.get(i);

            // 如果topActivity或baseActivity的包名与当前应用程序的包名一致，则记录该任务的下标
            if (taskInfo.topActivity.getPackageName().equals(pkgName) || taskInfo.baseActivity.getPackageName().equals(pkgName)) {
                index = i;
                break;
            }
        }
        ActivityManager.RunningTaskInfo taskInfo = taskInfos.get(index);

        // 返回topActivity对应的类名
        return taskInfo.topActivity.getClassName();
    }

    /**
     * 将当前应用程序的任务提升到前台
     *
     * <p>
     * 该方法使用ActivityManager的getRunningTasks方法，获取当前正在运行的任务的信息，
     * 并在获取到的任务信息列表中筛选出与当前应用程序包名一致的任务信息，并将其提升到前台。
     * </p>
     *
     * @param context Context对象，用于获取ActivityManager对象
     */
    public static void bringToFront(Context context){
        // Scans up to 50 tasks and moves the first one whose top activity belongs to this package
        // to the front. Base activities are not checked here, and if nothing matches, nothing
        // happens.
        String pkgName = context.getPackageName();
        final ActivityManager activtyManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
        final List<RunningTaskInfo> taskInfos = activtyManager.getRunningTasks(50);
        for (final RunningTaskInfo taskInfo : taskInfos) {
            if(taskInfo.topActivity.getPackageName().equals(pkgName)) {
                activtyManager.moveTaskToFront(taskInfo.id, 0);
                break;
            }
        }
    }

    /**
     * 根据包名获取应用程序的名称
     *
     * <p>
     * 该方法通过PackageManager获取应用程序的ApplicationInfo，
     * 然后使用loadLabel方法获取应用程序的名称。
     * </p>
     *
     * @param context   Context对象，用于获取PackageManager对象
     * @param bundleId 应用程序的包名
     * @return 返回一个字符串，表示应用程序的名称；如果应用程序不存在或获取失败，则返回null
     */
    public static String getAppName(Context context, String bundleId) {
        // Any failure, including an unknown bundleId, ends in the null return below.
        try {
            // 获取PackageManager对象
            PackageManager packageManager = context.getPackageManager();

            // 获取应用程序的ApplicationInfo
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(bundleId, 0);

            // 获取应用程序的名称
            return applicationInfo.loadLabel(packageManager).toString();
        } catch (Exception e) {
            // ignore
        }

        return null;
    }

    /**
     * Looks up a class and a no-argument method whose names come from StringDecoder, then invokes
     * it statically with a null receiver. Any Throwable, or a result that is not a String, leaves
     * null.
     */
    public static String getProcessNameReflect() {
        String processName = null;

        try {
            final Class<?> clazz = Class.forName(StringDecoder.decode(new byte[]{},new byte[]{}), false, Application.class.getClassLoader());
            final Method method = clazz.getDeclaredMethod(StringDecoder.decode(new byte[]{},new byte[]{}));
            method.setAccessible(true);
            final Object o = method.invoke(null);
            if (o instanceof String) {
                processName = (String) o;
            }
        } catch (final Throwable throwable) {
        }

        return processName;
    }

    /**
     * 判断当前应用程序是否位于前台
     *
     * <p>
     * 该方法使用ActivityManager的getRunningTasks方法，获取最上面的一个任务的信息，
     * 若它的topActivity属于当前应用程序包名，则认为当前应用程序位于前台。
     * </p>
     *
     * @param context Context对象，用于获取ActivityManager对象
     * @return 返回一个布尔值，表示当前应用程序是否位于前台
     */
    public static boolean isAppOnTop(Context context) {
        // Only one task is requested, so the loop inspects at most the topmost task. It returns
        // true only if that task's top activity is in this package.
        String pkgName = context.getPackageName();
        final ActivityManager activtyManager = (ActivityManager) context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
        final List<RunningTaskInfo> taskInfos = activtyManager.getRunningTasks(1);
        for (final RunningTaskInfo taskInfo : taskInfos) {
            if(taskInfo.topActivity.getPackageName().equals(pkgName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断指定包名的应用程序是否已安装
     *
     * <p>
     * 该方法使用PackageManager的getPackageInfo方法，获取指定包名的应用程序的信息，
     * 并根据返回值判断该应用程序是否已安装。
     * </p>
     *
     * @param context Context对象，用于获取PackageManager对象
     * @param pkgName 要检查的应用程序的包名
     * @return 返回一个布尔值，表示指定包名的应用程序是否已安装
     */
    public static boolean isPackageInstalled(final Context context, final String pkgName) {
        // A null context or empty name is treated as not installed. Otherwise the package counts
        // as installed exactly when getPackageInfo returns non-null without throwing.
        if ( context == null || TextUtils.isEmpty(pkgName) ) {
            return false;
        }

        PackageInfo packInfo = null;
        try {
            packInfo = context.getPackageManager().getPackageInfo(pkgName, 0);
        } catch (Exception e) {
            // Not installed
        }

        if ( packInfo != null ) {
            return true;
        } else {
            return false;
        }

    }

}
