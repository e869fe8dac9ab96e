/*
 * Build constants for the support package, with a release build type, the version code and name,
 * and debug output turned off.
 */
package unnamed;

public final class SdkConfig5 {
  public static final String PACKAGE_NAME = "com.yao.guang.support";

  public static final String BUILD_TYPE = "release";

  public static final int SDK_VERSION_CODE = 30013;

  public static final String VERSION_NAME = "3.0.1.3.1";

  public static final boolean DEBUG_ENABLED = false;
}
