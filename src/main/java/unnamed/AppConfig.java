package unnamed;

/**
 * 全局配置
 */
public final class AppConfig {

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 5010100;

    public static final String CONFIG_1 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONFIG_2 = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String CONFIG_3 = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
