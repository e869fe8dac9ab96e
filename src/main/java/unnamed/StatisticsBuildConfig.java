/*
 * Compile-time build constants: a release build with debugging off, plus the package name, version
 * code and version name.
 */
package unnamed;

public final class StatisticsBuildConfig
{
    public static final String buildType = "release"; 
    public static final boolean debugEnabled = false;
    public static final String packageName = "com.yao.guang.statistics"; 
    public static final int versionCode = 30013;
    public static final String versionName = "3.0.1.3.1";
}
