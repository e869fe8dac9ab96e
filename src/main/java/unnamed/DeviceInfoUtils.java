/*
 * Static helpers that read device and environment facts: SIM country and operator, locale, network
 * state and type, screen size, clipboard, time zone, device ID, and resource dimensions found by
 * name or by reflection. Service names, class and member names, format strings and labels all come
 * from StringDecoder.decode, not from literals. Two static caches hold results: the device ID and
 * a reflected dimension. Most methods catch failures and return a fallback, but some have no guard
 * and can throw.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.syvetor.basis.componentprovider.ComponentManager;

import java.lang.reflect.Method;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 设备信息
 */

public class DeviceInfoUtils {

  public static final int TYPE_ONE = 1;

  public static final int TYPE_TWO = 2;

  public static final int TYPE_THREE = 3;

  public static final int TYPE_FOUR = 4;

  public static final int TYPE_FIVE = 5;

  public static final int TYPE_SIX = 6;

  /**
   * null means not yet resolved. getDeviceId fills it only when the permission is granted, so
   * otherwise each later call tries again.
   */
  private static String cachedDeviceId = null;

  private static String cachedClipboard = "";

  /**
   * -1 means not computed yet. A failed reflective lookup leaves it at -1, so the next call
   * retries.
   */
  private static int cachedReflectedDimension = -1;

  public static String getSimCountryCode(Context context) {
    String simCountryCode = null;
    try {
      TelephonyManager tm =
          (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

      if (tm != null) {

        // Any throwable here is ignored. The SIM value is lowercased, so "CN" becomes "cn".
        simCountryCode = tm.getSimCountryIso().toLowerCase();
      }
    } catch (Throwable ignored) {
    }
    if (simCountryCode == null || simCountryCode.equals("")) {

      // With no SIM value, the default locale's country is used; for an en_US locale that gives
      // "us".
      simCountryCode = Locale.getDefault().getCountry().toLowerCase();
    }
    return simCountryCode;
  }

  /**
   * 反射调用静态方法，失败时返回默认值
   */
  private static String invokeStringMethod(String key, String def) {
    // Loads a class by decoded name, finds a method on it that takes two Strings, and invokes it
    // with key and def. Because the receiver is ignored for a static method, passing clazz is
    // harmless. Any exception makes the method return def.
    try {
      Class<?> clazz =
          Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
      Method method =
          clazz.getMethod(StringDecoder.decode(new byte[]{}, new byte[]{}), String.class, String.class);
      return (String) method.invoke(clazz, key, def);
    } catch (Exception e) {
      return def;
    }
  }

  public static String getSimOperator3(Context paramContext) {
    // This decoded default is returned when the context is null or the lookup throws.
    String simOperator = StringDecoder.decode(new byte[]{}, new byte[]{});
    try {
      if (paramContext != null) {
        simOperator = ((TelephonyManager) paramContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}))).getSimOperator();
      }
    } catch (Throwable ignored) {
    }
    return simOperator;
  }

  public static boolean isNetworkConnected(Context paramContext) {
    boolean bool = false;
    if (paramContext != null) {
      // Only NoSuchFieldError is caught; any other exception reaches the caller. A null context or
      // no active network gives false.
      try {
        ConnectivityManager localConnectivityManager =
            (ConnectivityManager) paramContext.getApplicationContext()
                .getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (null != localConnectivityManager) {
          NetworkInfo localNetworkInfo = localConnectivityManager.getActiveNetworkInfo();
          if ((null != localNetworkInfo) && (localNetworkInfo.isConnected())) {
            bool = true;
          }
        }
      } catch (NoSuchFieldError localNoSuchFieldError) {
        localNoSuchFieldError.printStackTrace();
      }
    }
    return bool;
  }

  /**
   * 地区标识
   */
  public static String getLocaleTag(Context context) {
    Locale l = Locale.getDefault();
    String simCountryIso = null;
    try {
      TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

      if (tm != null) {

        simCountryIso = tm.getSimCountryIso();
        if (simCountryIso != null && !simCountryIso.equals("")) {
          // The decoded format string receives two arguments: the lowercased language and the
          // lowercased SIM country.
          simCountryIso = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), l.getLanguage().toLowerCase(), simCountryIso.toLowerCase());
        }
      }
    } catch (Throwable ignored) {
    }
    if (simCountryIso == null || simCountryIso.equals("")) {
      // With no SIM country, the default locale's country takes its place in the same two-argument
      // format.
      simCountryIso =
          String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), l.getLanguage().toLowerCase(), l.getCountry().toLowerCase());
    }
    return (simCountryIso == null ? StringDecoder.decode(new byte[]{}, new byte[]{}) : simCountryIso);
  }

  public static boolean isRiskyEnvironment() {
    // True when any one RomDetector check matches; checks run in this order and stop at the first
    // match.
    return RomDetector.isBrandMatchB() || RomDetector.isBrandMatchC() || RomDetector.isSpecialDevice()
        || RomDetector.isBrandMatchD() || RomDetector.isModelMatch()
        || RomDetector.isModelMatchB() || RomDetector.isManufacturerMatch();
  }

  public static int getResourceDimension(Context context) {
    int dimension = 0;
    int resourceId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The first lookup only decides whether to read a size; the size comes from a second, separate
    // lookup. If that second lookup returns 0, getDimensionPixelSize throws and nothing catches it
    // here.
    if (resourceId != 0) {
      int dimensionResId = context.getResources().getIdentifier(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}));
      dimension = context.getResources().getDimensionPixelSize(dimensionResId);
    }
    return dimension;
  }

  public static CharSequence getClipboardText(Context context) {
    CharSequence text = null;
    try {
      ClipboardManager clip = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));

      // A failed cast or a null manager throws into the catch below, which leaves text null.
      text = clip.getText();

    } catch (Exception e) {
      e.printStackTrace();
    }
    return text;
  }

  public static int getScreenWidth(Context pContext) {
    WindowManager wm;
    Display display;
    int width = 0;
    // Nothing here is null-checked. Display.getWidth gives the default display's width in pixels.
    wm = (WindowManager) pContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    display = wm.getDefaultDisplay();
    width = display.getWidth();
    return width;
  }

  public static void requestPermissionIfNeeded(Activity mContext) {
    if (null == mContext) {
      return;
    }
    // Below Android M, permissions are granted at install time, so there is nothing to request.
    // The request uses code 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int p =
          ContextCompat.checkSelfPermission(mContext.getApplicationContext(), StringDecoder.decode(new byte[]{}, new byte[]{}));
      if (p != PackageManager.PERMISSION_GRANTED) {
        String permissions[] = new String[] {};
        ActivityCompat.requestPermissions(mContext, permissions, 0);
      }
    }
  }

  public static boolean isWifiConnected(Context context) {
    boolean isWifi = false;
    if (context != null) {
      try {
        ConnectivityManager connManager =
            (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (connManager != null) {
          NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
          if (networkInfo != null && networkInfo.isConnected()) {
            // True only for a connected Wi-Fi network; a connected mobile network gives false.
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
              isWifi = true;
            }
          }
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
    return isWifi;
  }

  public static void setClipboardText(Context context, String text) {

    // Nothing is null-checked, so a failed service lookup throws to the caller.
    ClipboardManager clip = (ClipboardManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    clip.setText(text);
  }

  public static String getTimeZoneName() {
    TimeZone tz = TimeZone.getDefault();
    // Arguments false and 0 ask for the short name without daylight saving, in the default locale,
    // such as "PST" for America/Los_Angeles.
    return tz.getDisplayName(false, 0);
  }

  public static int getReflectedDimension(Context context) {
    // Returns the cached value once a lookup has succeeded.
    if (cachedReflectedDimension != -1) {
      return cachedReflectedDimension;
    }
    try {
      Class<?> c = Class.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Needs a public no-argument constructor. The value of the named public field is turned into
      // a string and parsed as an int resource ID.
      Object obj = c.newInstance();
      int x = Integer.parseInt(c.getField(StringDecoder.decode(new byte[]{}, new byte[]{})).get(obj).toString());
      cachedReflectedDimension = context.getResources().getDimensionPixelSize(x);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return cachedReflectedDimension;
  }

  public static int getNetworkType() {
    // The manufacturer check runs first, so a device that matches both checks gets 2, not 3.
    if (RomDetector.isManufacturerMatch()) {
      return 2;
    }
    if (RomDetector.isBrandMatchD()) {
      return 3;
    }
    return 1;
  }

  public static void applyReflectedDimensionHeight(Context context, View view) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
      // If the reflective lookup failed, height is -1, which equals
      // ViewGroup.LayoutParams.MATCH_PARENT.
      int height = getReflectedDimension(context);
      if (layoutParams != null) {
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
      }
    }
  }


  public static String getNetworkTypeName(Context context) {
    String netType = "";
    try {
      ConnectivityManager connectivityManager
          = (ConnectivityManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{})
      );
      NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
      if (networkInfo == null) {
        // With no active network the result is empty; an exception also gives empty, since netType
        // starts as "".
        return "";
      }
      if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
      } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
        // Subtypes fall into three groups, each with its own decoded label: GPRS, EDGE, CDMA,
        // 1xRTT and iDEN; then UMTS, EVDO and HSPA types; then every other subtype, LTE included.
        switch (networkInfo.getSubtype()) {
          case TelephonyManager.NETWORK_TYPE_GPRS:
          case TelephonyManager.NETWORK_TYPE_EDGE:
          case TelephonyManager.NETWORK_TYPE_CDMA:
          case TelephonyManager.NETWORK_TYPE_1xRTT:
          case TelephonyManager.NETWORK_TYPE_IDEN:
            netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            break;
          case TelephonyManager.NETWORK_TYPE_UMTS:
          case TelephonyManager.NETWORK_TYPE_EVDO_0:
          case TelephonyManager.NETWORK_TYPE_EVDO_A:
          case TelephonyManager.NETWORK_TYPE_HSDPA:
          case TelephonyManager.NETWORK_TYPE_HSUPA:
          case TelephonyManager.NETWORK_TYPE_HSPA:
            netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            break;
          default:
            netType = StringDecoder.decode(new byte[]{}, new byte[]{});
            break;
        }
      } else {
        // Networks that are neither Wi-Fi nor mobile, such as Ethernet, share one separate label.
        netType = StringDecoder.decode(new byte[]{}, new byte[]{});
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return netType;
  }

  public static String getComponentInfo(Context context) {
    // The context argument is ignored; the answer comes from the ComponentManager provider.
    return ComponentManager.Companion.getInstance().getProvider().getComponentInfo();
  }

  public static String getTimeZoneId() {
    TimeZone tz = TimeZone.getDefault();
    // Returns an ID such as "Asia/Shanghai".
    return tz.getID();
  }

  public static String getDeviceId(Context context) {

    // Returns empty on Android Q and above, or when UserPreferences holds its stored key. These
    // checks run before the cache is read, so in those cases a cached ID is never returned.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q || UserPreferences.getInstance().containsStoredKey()) {
      return "";
    }
    if (cachedDeviceId != null) {
      return cachedDeviceId;
    }

    TelephonyManager tm = (TelephonyManager) context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (tm == null) {
      // The cache was null to reach this line, so this returns null.
      return cachedDeviceId;
    }
    int permissionCheck =
        ContextCompat.checkSelfPermission(context,
            StringDecoder.decode(new byte[]{}, new byte[]{}));
    if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
      // getDeviceId may return null; storing that keeps the cache unresolved, so a later call
      // tries again.
      String deviceId = tm.getDeviceId();
      cachedDeviceId = deviceId;
    }

    return cachedDeviceId;
  }


  public static String getScreenSize(Context context){
    DisplayMetrics displayMetrics = new DisplayMetrics();
    WindowManager windowManager = (WindowManager)context.getSystemService(StringDecoder.decode(new byte[]{},new byte[]{}));
    windowManager.getDefaultDisplay().getMetrics(displayMetrics);
    int widthPixels = displayMetrics.widthPixels;
    int heightPixels  = displayMetrics.heightPixels;

    // Width, a decoded separator, and height are joined, with 1080 and 2340 appearing in that
    // order around the separator.
    return widthPixels + StringDecoder.decode(new byte[]{},new byte[]{})+heightPixels;
  }

}
