/*
 * Compile-time build constants: debug off, the library package name and a release build type.
 */
package unnamed;

public final class BuildInfo3 {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE = "com.yao.guang.channel.library";
    public static final String BUILD_TYPE = "release";
}
