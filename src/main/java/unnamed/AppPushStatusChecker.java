/*
 * Works out whether the app may post notifications through four separate probes: a content
 * provider row matched by the app's label, a provider row whose text holds the package name plus a
 * suffix, a reflective call given an Intent, and a reflective AppOpsManager check. The public
 * methods share no mutable state and can be called in any order, leaving the caller to combine
 * their results. Each probe returns 2 when its source is missing, throws, or gives no matching
 * answer. Only getPushStatus uses getAppLabel, calling it once for every row it reads.
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Checks whether the app may show notifications, using several vendor-specific sources.
 * Each check returns 0, -1 or 1 for a recognised state and 2 when the state cannot be determined.
 */
public class AppPushStatusChecker
{
    private static final String appStatusTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    // Reads the notification settings provider and matches rows by the app's label
    public static int getPushStatus(@NonNull final Context context)
    {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // A null resolver leaves nothing to query, so the method reports the undetermined state 2
        // instead of throwing.
        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return 2;
        }

        Cursor cursor = null;

        // The query and the row reads sit inside the try, so a missing column
        // (getColumnIndexOrThrow throws IllegalArgumentException) or a provider error is caught
        // and ends in the final return 2.
        try {

            cursor = contentResolver.query(Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{})), null, null, null, null);
            if (cursor == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return 2;
            }

            // Rows are scanned in cursor order and the first matching row with a recognised value
            // decides the result; for example, allow 17 returns -1 at once, while allow 5 on a
            // matching row lets the scan go on.
            while (cursor.moveToNext())
            {
                final String packageName = cursor.getString(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                final String nameMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + packageName;
                // The column is compared with the app's label, not its package name; when
                // getAppLabel gives "" no row can match, because empty column values fail the
                // isEmpty test first, and a null label makes equals false.
                if (!TextUtils.isEmpty(packageName) && packageName.equals(getAppLabel(context)))
                {
                    final int allow = cursor.getInt(cursor.getColumnIndexOrThrow(StringDecoder.decode(new byte[]{}, new byte[]{})));
                    final String allowMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + allow;
                    // Value mapping: 1 and 17 give -1, 16 gives 0, 18 gives 1.
                    if (allow == 1 || allow == 17)
                    {
                        return -1;
                    }

                    else if (allow == 16)
                    {
                        return 0;
                    }

                    else if (allow == 18)
                    {
                        return 1;
                    }
                    // any other value: keep scanning the remaining rows
                }
            }

        } catch (final Exception e) {
            e.getMessage();

        } finally {

            // The finally block closes the cursor on every exit, including the returns from inside
            // the loop.
            if (cursor != null) {
                cursor.close();
            }
        }

        return 2;
    }

    // Looks for an entry of this package in a provider and checks which suffix it carries
    public static int getProviderStatus(@NonNull final Context context)
    {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        final ContentResolver contentResolver = context.getContentResolver();
        if (contentResolver == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return 2;
        }

        String uriSettings = StringDecoder.decode(new byte[]{}, new byte[]{});
        // The query runs before the try, so an exception thrown by query itself reaches the caller
        // instead of becoming 2.
        Cursor cursor = contentResolver.query(Uri.parse(uriSettings), null, null, null, null);
        if (cursor == null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return 2;
        }

        try {

            final Context applicationContext = context.getApplicationContext();
            final String packageName = applicationContext.getPackageName();

            while (cursor.moveToNext())
            {
                final String data = cursor.getString(cursor.getColumnIndex(StringDecoder.decode(new byte[]{}, new byte[]{})));
                final String dataMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + data;
                if (TextUtils.isEmpty(data)) {
                    continue;
                }

                // The two suffix checks run in order, so a row holding both forms returns 0;
                // contains matches anywhere in the text, so another package whose name ends with
                // this one and carries the suffix matches too.
                if (data.contains(packageName + StringDecoder.decode(new byte[]{}, new byte[]{})))
                {
                    return 0;

                } else if (data.contains(packageName + StringDecoder.decode(new byte[]{}, new byte[]{})))
                {
                    return -1;
                }
            }

        } catch (final Exception e) {
            e.getMessage();

        } finally {
            // The cursor was checked for null before the try, so it can be closed here without a
            // test.
            cursor.close();
        }

        return 2;
    }

    // Asks a class loaded by reflection whether the given intent can be handled
    public static int checkIntentPermission(@NonNull final Context context)
    {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        final Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));

        try {

            // The class is resolved by name at runtime, and getDeclaredMethod finds only a method
            // declared on that class itself with parameters (Context, Intent), not one it
            // inherits.
            final Class<?> clazzNotificationManagerCompat = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final Method methodCanExist = clazzNotificationManagerCompat.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), Context.class, Intent.class);
            // The Class object is passed as the receiver, which invoke ignores for a static
            // method; for an instance method invoke throws IllegalArgumentException, caught below,
            // giving 2.
            final Object objectCanExist = methodCanExist.invoke(clazzNotificationManagerCompat, context, intent);

            if (objectCanExist == null) {
                return 2;
            }

            // A result that is not a Boolean makes this cast throw ClassCastException, which the
            // final catch turns into 2.
            final boolean canExist = (Boolean) objectCanExist;
            final String canExistMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + canExist;

            if (canExist) {
                return 0;

            } else {
                return -1;
            }

        } catch (ClassNotFoundException e) {
            e.getMessage();

        } catch (NoSuchMethodException e) {
            e.getMessage();

        } catch (IllegalAccessException e) {
            e.getMessage();

        } catch (InvocationTargetException e) {
            e.getMessage();

        } catch (Exception e) {
            e.getMessage();
        }

        return 2;
    }

    // Returns the app's label, "" when the package is not found
    private static String getAppLabel(final Context context)
    {
        try {
            final PackageManager packageManager = context.getPackageManager();
            final PackageInfo packageInfo = packageManager.getPackageInfo(context.getApplicationContext().getPackageName(), 0);
            // The result is null if getPackageInfo returns null and "" if the package is not
            // found; getPushStatus treats both as matching no row.
            return packageInfo == null ? null : packageInfo.applicationInfo.loadLabel(packageManager).toString();
        } catch (final PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    // Reads the notification mode from AppOpsManager through reflection
    public static int getAppOpsMode(@NonNull final Context context)
    {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        // AppOpsManager needs API 19 (KitKat), so older devices report 2 without any reflection.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
        {
            return 2;
        }

        try {

            // A null or non-AppOpsManager service makes the cast or the later invoke throw; the
            // catch turns either into 2.
            final AppOpsManager manager = (AppOpsManager)context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final String packageName = context.getApplicationContext().getPackageName();
            final int uid = context.getApplicationInfo().uid;
            final Class<?> managerClazz = Class.forName(AppOpsManager.class.getName());
            // The lookup fixes the signature to (int, int, String), so the op is passed as a
            // number rather than a named constant.
            final Method checkOpNoThrow = managerClazz.getDeclaredMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), int.class, int.class, String.class);
            final int OP_POST_NOTIFICATION = 10017;

            final Object objectObjMode = checkOpNoThrow.invoke(manager, OP_POST_NOTIFICATION, uid, packageName);
            if (objectObjMode == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return 2;
            }

            // The mode is compared as text against three expected strings in turn; the first match
            // wins and a mode matching none falls through to 2.
            final String objModeString = objectObjMode.toString();
            final String modeMessage = StringDecoder.decode(new byte[]{}, new byte[]{}) + objModeString;

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(objModeString)) {
                return 0;
            }

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(objModeString)) {
                return -1;
            }

            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(objModeString))
            {
                return 1;
            }

        } catch (Exception e)
        {
            e.getMessage();
        }

        return 2;
    }
}
