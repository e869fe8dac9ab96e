package unnamed;

/**
 * 全局配置
 */
public final class AppConfig {

    public static final boolean DEBUG = false;

    public static final int VERSION_CODE = 5010100;

    private static final AppConfig INSTANCE = new AppConfig();

    /** Whether downloads run in a process of their own (off: they run in the app's process). */
    public boolean useMultiProcess;

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public static final String CONFIG_1 = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String CONFIG_2 = StringDecoder.decode(new byte[]{},
            new byte[]{});

    public static final String CONFIG_3 = StringDecoder.decode(new byte[]{},
            new byte[]{});
}
