/*
 * setDelay accepts a millisecond value and does nothing with it.
 */
package unnamed;

/**
 * 瀑布流配置请求耗时的去处：BaseAdPresenter 交来耗时，无人读取，不保存
 */
public final class DelayController {

    private DelayController() {
    }

    public static void setDelay(long delayMs) {
    }
}
