/*
 * Answers questions about the device from android.os.Build fields, two ROM properties and the
 * app-op service. The brand, model, manufacturer and board checks read Build directly. The
 * ROM-name and version checks use romName and romVersionString, which the static initializer reads
 * once. On releases below API 26 that initializer loads a Properties file from the system
 * directory. For each key it uses that file, or, when the key is absent there, a static method
 * found by reflection, and it lowercases the result. Both version checks also require
 * isSpecialDevice. The large-screen answer is cached after its first computation, and the app-op
 * permission is checked reflectively from API 19 on.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Context;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("PrivateApi")
public class RomDetector {

    private static final String romKeyA = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String romKeyB = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String romKeyC = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String romKeyD = StringDecoder.decode(new byte[] {}, new byte[] {});

    private static final String modelMarker = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String modelKeyword = StringDecoder.decode(new byte[] {}, new byte[] {});
    private static final String brandKeyword = StringDecoder.decode(new byte[] {}, new byte[] {});

    /**
     * Entries are compared to Build.BOARD by exact, case-sensitive equality in isBoardInList.
     */
    private static final String[] boardList = new String[] {};

    /**
     * Once set by isLargeScreenCached, cachedResult is returned for any Context passed later, so a
     * later configuration change is not seen.
     */
    private static boolean cacheReady = false;
    private static boolean cachedResult = false;

    public static boolean isBrandMatchA() {
        // brand was lowercased once at class initialization, so brandKeyword must be lowercase to
        // match; this is a substring test, not equality.
        return brand.contains(brandKeyword);
    }

    public static boolean isSpecialDevice() {
        // True when Build.BOARD equals an entry of boardList or romVersionString contains romKeyD;
        // both version checks also depend on this.
        return isBoardInList(boardList) || hasRomKeyword();
    }

    public static boolean isRomMatchA() {
        // Calling equals on the constant rather than on romName means a null romName yields false
        // instead of throwing. Because romName is lowercased, only a lowercase constant can match.
        return StringDecoder.decode(new byte[] {}, new byte[] {}).equals(romName);
    }

    public static boolean isModelMatch() {
        String model = Build.MODEL;
        // The model is lowercased before the substring test, so modelKeyword only matches if it is
        // lowercase.
        return model != null && model.toLowerCase().contains(modelKeyword);
    }

    public static boolean isBrandMatchB() {
        return brand.contains(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    public static boolean isRomMatchB() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}).equals(romName);
    }

    public static boolean isLargeScreenCached(Context context) {
        if (cacheReady) {
            return cachedResult;
        }
        cachedResult = isLargeScreen(context);
        cacheReady = true;
        return cachedResult;
    }

    public static boolean isRomMatchC() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}).equals(romName);
    }

    /**
     * Static field initializers and the static block run in textual order, so brand is set before
     * the block below runs. Methods declared above may still use it, because they can only be
     * called after initialization finishes.
     */
    private static final String brand = android.os.Build.BRAND.toLowerCase();
    private static String romName;
    private static String romVersionString;

    static {
        try {
            Properties properties = new Properties();
            // Below API 26 the file is read first, so its entries win over the reflective lookup
            // in getSystemProperty. From API 26 on, properties stays empty and every key falls
            // through to the method.
            if (Build.VERSION.SDK_INT < 26) {
                FileInputStream fileInputStream = null;
                try {
                    fileInputStream = new FileInputStream(new File(Environment.getRootDirectory(), StringDecoder.decode(new byte[] {}, new byte[] {})));
                    properties.load(fileInputStream);
                } catch (Exception exception) {
                    // A failed read only leaves properties partly or wholly empty, and detection
                    // goes on with the reflective lookup.
                    LogUtil.log(StringDecoder.decode(new byte[] {}, new byte[] {}), exception, StringDecoder.decode(new byte[] {}, new byte[] {}));
                } finally {
                    NumberUtils2.closeQuietly(fileInputStream);
                }
            }
            try {
                // The class and method are looked up by name at runtime. The method must be static
                // and take one String, because it is later invoked with a null receiver.
                @SuppressLint("PrivateApi") Class<?> class_ = Class.forName(StringDecoder.decode(new byte[] { 76, 86, 85, 71, 88, 92, 86, 27, 91, 67, 3, 107, 72, 70, 67, 80, 95, 101, 70, 95, 93, 93, 67, 65, 94, 80, 65 }, new byte[] {}));
                Method method = class_.getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), String.class);
                // If the class or method lookup throws, both fields stay null, and every check
                // below treats null as no match.
                romName = getSystemProperty(properties, method, StringDecoder.decode(new byte[] { 95, 87, 31, 88, 94, 64, 91, 27, 65, 89, 3, 78, 84, 71, 68, 92, 93, 91, 26, 94, 76, 85, 84 }, new byte[] {}));
                romVersionString = getSystemProperty(properties, method, StringDecoder.decode(new byte[] { 95, 87, 31, 87, 66, 92, 94, 81, 26, 84, 68, 75, 65, 89, 86, 76, 28, 92, 80 }, new byte[] {}));
            } catch (Exception exception) {
                LogUtil.log(StringDecoder.decode(new byte[] {}, new byte[] {}), exception, StringDecoder.decode(new byte[] {}, new byte[] {}));
            }
        } catch (Throwable throwable) {
            // The inner blocks catch Exception, so what reaches this point is mainly Errors or
            // exceptions thrown by the logging or closing calls; sneakyThrow passes them out of
            // the initializer as they are.
            throw sneakyThrow(throwable);
        }
    }

    @Nullable
    private static String getSystemProperty(Properties properties, Method method, String key) {
        // The loaded file is consulted first, and the method is asked only when the key is absent
        // there. Any failure of invoke is swallowed and leaves null. A found value is returned in
        // lowercase, so a value with capitals comes back all lowercase.
        String value = properties.getProperty(key);
        if (value == null) {
            try {
                value = (String) method.invoke(null, key);
            } catch (Exception ignored) {
            }
        }
        return value != null ? value.toLowerCase() : null;
    }

    public static boolean isVersionAtLeastFive() {
        // Starts true, so an absent, unmatched or non-three-part version string does not fail this
        // check; only a version below 5.2.4 turns it false.
        boolean versionOk = true;

        if (romVersionString != null && !romVersionString.equals("")) {
            Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[] {}, new byte[] {}));
            Matcher matcher = pattern.matcher(romVersionString);

            if (matcher.find()) {
                String version = matcher.group();
                if (version != null && !version.equals("")) {
                    String[] parts = version.split(StringDecoder.decode(new byte[] {}, new byte[] {}));
                    // Only a three-part version is compared. For 5.2.3, the major is 5, the minor
                    // is 2 and the patch is 3 < 4, so the check fails. For 5.3.0 it stops at minor
                    // 3 > 2 and stays true, and 4.9.9 fails on the major. Integer.parseInt throws
                    // NumberFormatException if a part is not a plain integer.
                    if (parts.length == 3) {
                        int major = Integer.parseInt(parts[0]);
                        if (major < 5) {
                            versionOk = false;
                        } else if (major == 5) {
                            int minor = Integer.parseInt(parts[1]);
                            if (minor < 2) {
                                versionOk = false;
                            } else if (minor == 2) {
                                int patch = Integer.parseInt(parts[2]);
                                if (patch < 4) {
                                    versionOk = false;
                                }
                            }
                        }
                    }
                }
            }
        }

        // The version result counts only when the device also passes isSpecialDevice.
        return isSpecialDevice() && versionOk;
    }

    public static boolean isBrandMatchC() {
        return brand.contains(StringDecoder.decode(new byte[] {}, new byte[] {})) || brand.contains(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    private static boolean isBoardInList(String[] targetBoards) {
        String currentBoard = Build.BOARD;
        // A null board returns false before any comparison with the list.
        if (currentBoard == null) {
            return false;
        }
        for (String board : targetBoards) {
            if (currentBoard.equals(board)) {
                return true;
            }
        }
        return false;
    }

    private static boolean isLargeScreen(Context context) {
        // Masking with 15 keeps the screen-size bits of screenLayout (SCREENLAYOUT_SIZE_MASK). The
        // value 3 is SCREENLAYOUT_SIZE_LARGE, so large and extra-large screens pass while small
        // and normal ones fail.
        int screenSize = context.getResources().getConfiguration().screenLayout & 15;
        return screenSize >= 3;
    }

    public static boolean isAppOpAllowed(Context context) {
        boolean isAllowed = false;
        if (Build.VERSION.SDK_INT >= 19) {
            // From API 19 the answer comes from the app-op check; below that a bit of
            // ApplicationInfo.flags is tested. On both paths an exception leaves false.
            isAllowed = checkAppOp(context, 24);
        } else {
            try {
                // Application flag bit 0x8000000 checked directly on older releases
                isAllowed = (context.getApplicationInfo().flags & 0x8000000) == 0x8000000;
            } catch (Exception e) {
                e.printStackTrace();

            }

        }
        return isAllowed;
    }

    public static boolean isRomMatchD() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}).equals(romName);
    }

    public static boolean isVersionBelowEight() {
        // Starts false, so a missing or unmatched version fails. Only a parsed major version below
        // 8 makes it true: 7.1 passes and 8.0 does not.
        boolean hasVersion = false;
        if (romVersionString != null && !romVersionString.equals("")) {
            Pattern pattern = Pattern.compile(StringDecoder.decode(new byte[] {}, new byte[] {}));
            Matcher matcher = pattern.matcher(romVersionString);
            if (matcher.find()) {
                String versionStr = matcher.group();
                if (versionStr != null && !versionStr.equals("")) {
                    String separator = StringDecoder.decode(new byte[] {}, new byte[] {});
                    String[] versionArray = versionStr.split(separator);
                    // split drops trailing empty strings, so a match made only of separators
                    // yields an empty array; the length check keeps the index in range.
                    if (versionArray.length >= 1) {
                        int major = Integer.parseInt(versionArray[0]);
                        if (major < 8) {
                            hasVersion = true;
                        }

                    }

                }
            }
        }
        return isSpecialDevice() && hasVersion;
    }

    public static boolean isManufacturerMatch() {
        // This is exact equality after lowercasing, unlike the substring tests used on brand.
        return Build.MANUFACTURER.toLowerCase().equals(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    public static boolean isRomMatchE() {
        return StringDecoder.decode(new byte[] {}, new byte[] {}).equals(romName);
    }

    /**
     * 检查应用操作权限.
     *
     * <p>
     * AppOpsManager：用于检查应用程序是否被允许执行某些操作，例如发送通知、访问联系人信息和打开摄像头等。
     * </p>
     *
     * @param context 上下文
     * @param op   操作类型
     * @return 是否允许执行该操作
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    private static boolean checkAppOp(Context context, int op) {
        boolean hasPermission = false;
        if (Build.VERSION.SDK_INT >= 19) {
            // The service name and method name are resolved at runtime. A null service, a missing
            // method or a non-Integer result ends in the catch block and yields false.
            AppOpsManager appOpsManager = (AppOpsManager)context.getSystemService(StringDecoder.decode(new byte[] {}, new byte[] {}));

            try {
                Method method = appOpsManager.getClass().getDeclaredMethod(StringDecoder.decode(new byte[] {}, new byte[] {}), int.class, int.class, String.class);
                // Outside an incoming binder call, Binder.getCallingUid returns this process's own
                // uid, so the app checks itself. Only MODE_ALLOWED counts; MODE_IGNORED,
                // MODE_ERRORED and MODE_DEFAULT all give false.
                int permissionCheckResult = (Integer)method.invoke(appOpsManager, op, Binder.getCallingUid(), context.getPackageName());
                hasPermission = permissionCheckResult == AppOpsManager.MODE_ALLOWED;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return hasPermission;
    }

    public static boolean hasRomKeyword() {
        // TextUtils.isEmpty rejects both null and empty before contains is called.
        return !TextUtils.isEmpty(romVersionString) && romVersionString.contains(romKeyD);
    }

    public static boolean hasRomName() {
        return !TextUtils.isEmpty(romName);
    }

    public static boolean isBrandMatchD() {
        return brand.contains(StringDecoder.decode(new byte[] {}, new byte[] {})) || brand.contains(StringDecoder.decode(new byte[] {}, new byte[] {}));
    }

    public static boolean isModelMatchB() {
        String model = Build.MODEL;
        return model != null && model.toLowerCase().contains(modelMarker);
    }

    // Rethrows the given throwable unchanged without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, so callers need no throws clause.
        // The return type only lets callers write throw sneakyThrow(...), so the compiler sees
        // that path end.
        throw (T) thrown;
    }
}
