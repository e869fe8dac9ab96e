/*
 * Build constants for the SDK: a release build with debug off, plus its package name, version code
 * and version name.
 */
package unnamed;

public final class SdkConfig3 {
    public static final boolean debug = false;
    public static final int versionCode = 30013;
    public static final String buildType = "release";

    public static final String packageName = "com.yao.guang.base";

    public static final String versionName = "3.0.1.3.1";
}
