package unnamed;

/**
 * 最近一次瀑布流配置请求的耗时
 */
public final class DelayController {
    private static volatile long delay;

    private DelayController() {
    }

    public static void setDelay(long delayMs) {
        delay = delayMs;
    }

    public static long getDelay() {
        return delay;
    }
}
