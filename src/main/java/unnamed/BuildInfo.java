/*
 * Fixed build constants: a version name and code, a debug flag, the build type and the package
 * name of an ad source.
 */
package unnamed;

public final class BuildInfo {
    public static final String VERSION_NAME = "3.0.0" + ".1";
    public static final int VERSION_CODE = 30000 + 1;
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";

    public static final String BAIDU_SOURCE_PACKAGE = "com.yao.guang.adsource.baidusource";
}
