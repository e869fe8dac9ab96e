package unnamed;

/**
 * the meta data of current module
 *
 * @noinspection unused
 */
public final class AppBuildInfo {
    public static final int VERSION_CODE = 30013;

    public static final String VERSION_NAME = "3.0.1.3.1";

    public static final String APPLICATION_ID = "com.yao.guang.business";

    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;

}
