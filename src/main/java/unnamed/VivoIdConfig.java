/*
 * Release build constants for an identifier package: debug off, a version code, the package name,
 * a jar file name and a tag.
 */
package unnamed;

public final class VivoIdConfig {
    public static final boolean debug = false;
    public static final int versionCode = 13;
    public static final String buildType = "release";

    public static final String packageName = "com.vivo.identifier";
    public static final String jarName = "1.0.0.12.jar";
    public static final String tag = "";
}
