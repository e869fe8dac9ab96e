/*
 * Build-time constants for a release build with debugging switched off.
 */
package unnamed;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yao.guang.debugtools";
  public static final String BUILD_TYPE = "release";
}
