package unnamed;

/**
 * 瀑布流一种加载策略的步骤（串行、按竞价策略、竞价组）
 */
public interface AdTaskCallback {
    /** 超时后强制开始的任务 */
    Runnable getForceStartTask();

    /** 准备下一层 */
    void prepareLayer();

    /** 加载当前层，没有时结束 */
    void fillAds();

    /** 能否继续（已结束时收尾并返回 false） */
    boolean canProceed();

    /** 开始瀑布流 */
    void startWaterfall();

    /** 全部竞价都拿到价格 */
    void onAllBidsReceived();
}
