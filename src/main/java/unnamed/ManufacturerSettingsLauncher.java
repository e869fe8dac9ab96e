/*
 * Chooses a settings screen for the running device by matching Build.MANUFACTURER against decoded
 * vendor strings, and starts it with this app's package name attached. openAutoStartSettings is
 * the dispatcher. Each vendor branch calls a launcher that builds an explicit or action-based
 * Intent. Most launchers catch any exception from building or starting that Intent and route to
 * openAppDetailsFallback, which opens the app-details screen. launchComponentDirect,
 * startDefaultSettings and openAppSettingsByBuild have no such guard, so a failed start propagates
 * to their caller.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;

import java.util.Iterator;
import java.util.List;

/**
 * Helper for launching manufacturer-specific settings screens for this app.
 * Most launch paths pass the app's package name to the vendor activity and fall
 * back to a generic settings screen when the vendor activity cannot be started.
 */
public class ManufacturerSettingsLauncher {

    private static final String generalActionKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * The vendor strings are compared with Build.MANUFACTURER through String.equals, so a match
     * needs exact case and spelling.
     */
    private static final String vendorOne = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String vendorTwo = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String vendorThree = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String vendorFour = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String vendorFive = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String vendorSeven = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String vendorSix = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String queryActionKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String fallbackKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String shortcutKey = StringDecoder.decode(new byte[]{},
            new byte[]{});
    private static final String defaultKey = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static void launchComponentSettings(Activity activity) {
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // Flags are replaced here, not added, so this Intent carries only this flag value.
            intent.setFlags(268435456);
            intent.putExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), activity.getPackageName());
            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                    new byte[]{})));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            // The stack trace is printed before falling back, so a failed vendor launch still
            // leaves a log trace.
            openAppDetailsFallback(activity);
        }
    }

    /**
     * This builds the same kind of explicit component Intent as launchComponentSettings but
     * without a try block. An unresolvable component or a security failure reaches the caller
     * instead of the fallback.
     */
    public static void launchComponentDirect(Activity activity) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        intent.setFlags(268435456);
        intent.putExtra(StringDecoder.decode(new byte[]{},
                new byte[]{}), activity.getPackageName());
        intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{})));
        activity.startActivity(intent);
    }

    /**
     * This is the shared last resort for the guarded launchers. It swallows its own failure, so
     * callers of those launchers never see an exception.
     */
    private static void openAppDetailsFallback(Activity activity) {
        Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The data URI is built from a decoded scheme plus the package name, with no fragment.
        intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{},
                new byte[]{}), activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            // The failure is only logged, so if no activity handles the details Intent, nothing is
            // shown to the user.
            e.printStackTrace();
        }
    }

    public static void launchSettingsWithPackageExtra(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(268435456);
            // The package name comes from ApplicationInfo here rather than from getPackageName as
            // in the other launchers.
            intent.putExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), activity.getApplicationInfo().packageName);
            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsFallback(activity);
        }
    }

    /**
     * There is no try block and no extra, so a missing handler throws straight to the caller.
     */
    public static void startDefaultSettings(Activity activity) {
        activity.startActivity(new Intent(StringDecoder.decode(new byte[]{},
                new byte[]{})));
    }

    /**
     * The Intent is built by API level and started without a catch.
     */
    public static void openAppSettingsByBuild(Activity activity) {
        Intent intent = new Intent();
        intent.addFlags(268435456);
        int sdkInt = Build.VERSION.SDK_INT;
        // The two conditions together cover every int, so exactly one branch always fills in the
        // action. SDK 9 and above uses a data URI, and 8 and below uses an explicit class name
        // plus a package extra.
        if (sdkInt >= 9) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setData(Uri.fromParts(StringDecoder.decode(new byte[]{},
                    new byte[]{}), activity.getPackageName(), null));
        } else if (sdkInt <= 8) {
            intent.setAction(StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.setClassName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), activity.getPackageName());
        }
        activity.startActivity(intent);
    }

    /**
     * Unlike the component launchers, this one resolves through an action and a category rather
     * than a fixed component, and sets no flags.
     */
    public static void launchWithCategory(Activity activity) {
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            intent.addCategory(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), activity.getPackageName());
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsFallback(activity);
        }
    }

    /**
     * This follows the same flag, extra and explicit component pattern as launchComponentFallback,
     * differing only in the decoded names.
     */
    public static void launchComponentWithPackage(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(268435456);
            intent.putExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), activity.getPackageName());
            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                    new byte[]{})));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsFallback(activity);
        }
    }

    /**
     * Branches are tested top to bottom and the first exact match wins. For example, a
     * manufacturer equal to vendorSix goes to launchFirstMatchingActivity before vendorSeven is
     * ever compared.
     */
    public static void openAutoStartSettings(Activity activity) {
        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equals(vendorOne)) {
            launchSettingsWithPackageExtra(activity);
        } else if (manufacturer.equals(vendorTwo)) {
            launchWithCategory(activity);
        } else if (manufacturer.equals(vendorThree)) {
            launchComponentNoFlags(activity);
        } else if (manufacturer.equals(vendorFour)) {
            launchComponentWithPackage(activity);
        } else if (manufacturer.equals(vendorFive)) {
            launchComponentFallback(activity);
        } else if (manufacturer.equals(vendorSix)) {
            launchFirstMatchingActivity(activity);
        } else if (manufacturer.equals(vendorSeven)) {
            launchComponentSettings(activity);
        } else {
            // Unmatched manufacturers get the generic, build-dependent settings screen. Any
            // exception from it is not caught here.
            openAppSettingsByBuild(activity);
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
            StringDecoder.decode(new byte[]{},
                    new byte[]{});
        }
    }

    public static void launchComponentFallback(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setFlags(268435456);
            intent.putExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), activity.getPackageName());
            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{})));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsFallback(activity);
        }
    }

    /**
     * The action is set in the constructor but no flags are set, unlike the other explicit
     * launchers.
     */
    public static void launchComponentNoFlags(Activity activity) {
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            intent.putExtra(StringDecoder.decode(new byte[]{},
                    new byte[]{}), activity.getPackageName());
            intent.setComponent(new ComponentName(StringDecoder.decode(new byte[]{},
                    new byte[]{}),
                    StringDecoder.decode(new byte[]{},
                    new byte[]{})));
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            openAppDetailsFallback(activity);
        }
    }

    /**
     * Resolves the first matching activity of a vendor package and starts it.
     */
    public static void launchFirstMatchingActivity(Activity ctx) {
        try {
            // The package lookup runs inside the try block. If the vendor package is not
            // installed, getPackageInfo throws and control goes to the fallback.
            PackageManager packageManager = AppHelper.getApplication().getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{},
                    new byte[]{}), null);
            intent.addCategory(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            // Restricting the query to that package keeps matches from other apps out of the
            // result list.
            intent.setPackage(packageInfo.packageName);

            PackageManager pm = AppHelper.getApplication().getPackageManager();
            List<ResolveInfo> ri = pm.queryIntentActivities(intent, 0);
            Iterator<ResolveInfo> it = ri.iterator();
            // Only the first resolved activity is used. On an empty list, next throws
            // NoSuchElementException, which the catch below turns into the details fallback.
            ResolveInfo resolveInfo = it.next();
            if (resolveInfo != null) {
                String packageName = resolveInfo.activityInfo.packageName;
                String className = resolveInfo.activityInfo.name;
                Intent i = new Intent(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                i.addCategory(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                // The package and class of the resolved activity become an explicit component on a
                // fresh Intent with its own action and category.
                ComponentName com = new ComponentName(packageName, className);
                i.setComponent(com);
                ctx.startActivity(i);
            }
        } catch (Exception e) {
            // Unlike the other guarded launchers, this catch does not print the stack trace before
            // falling back.
            openAppDetailsFallback(ctx);
        }
    }
}
