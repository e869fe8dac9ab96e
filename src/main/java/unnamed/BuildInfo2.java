/*
 * Compile-time constants for a release build: debug off, plus a fixed application id, version name
 * and version code.
 */
package unnamed;

public final class BuildInfo2 {

    public static final String BUILD_TYPE = "release";

    public static final boolean DEBUG = false;

    public static final String VERSION_NAME = "3.0.0.2";

    public static final String APPLICATION_ID = "com.yao.guang.adsource.gdtsource";

    public static final int VERSION_CODE = 30002;
}
