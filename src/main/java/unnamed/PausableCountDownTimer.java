/*
 * Countdown that restarts itself after each tick until a tick budget runs out, reporting the
 * remaining count through onCountChanged. The pendingTick flag makes repeated resume calls do
 * nothing until start, cancel or pause clears it.
 */
package unnamed;

/**
 * 可暂停的倒计时
 */
public class PausableCountDownTimer extends CountDownTimerBase {
    /**
     * The two-argument constructor passes this, and onTick then never decrements, so the timer
     * restarts indefinitely.
     */
    public static final int UNLIMITED = Integer.MAX_VALUE;
    private int remainingCount;
    private boolean pendingTick = false;

    // 传递总时长与时间间隔（毫秒），创建新倒计时
    public PausableCountDownTimer(long millisInFuture, long countDownInterval) {
        this(millisInFuture, countDownInterval, UNLIMITED);
    }

    public PausableCountDownTimer(long millisInFuture, long countDownInterval, int count) {
        super(millisInFuture, countDownInterval);
        this.remainingCount = count;
    }

    /**
     * cancel clears pendingTick, so the following resume is not taken for a duplicate and really
     * restarts the base timer.
     */
    private void notifyTick() {
        // 先停止当前计时，再继续计时
        cancel();
        resume();
    }

    /**
     * 清除未处理任务
     */
    public void clearPending() {
        pendingTick = false;
    }

    /**
     * 开始执行或启动新的计时器
     *
     * @see CountDownTimerBase#start()
     */
    @Override
    public final synchronized CountDownTimerBase start() {
        pendingTick = false;
        return super.start();
    }


    public void startTimer() {
        start();
    }

    public void resumeTimer() {
        resume();
    }

    /**
     * 停止计时器
     */
    @Override
    public final synchronized void cancel() {
        super.cancel();
        pendingTick = false;
    }

    /**
     * 暂停计时
     */
    @Override
    public final synchronized void pause() {
        super.pause();
        pendingTick = false;
    }

    /**
     * 继续计时
     */
    @Override
    public final synchronized CountDownTimerBase resume() {
        if (pendingTick) {
            // 已处于继续状态，直接返回
            return this;
        }
        pendingTick = true;
        return super.resume();
    }

    /**
     * 每一个时间间隔结束时调用
     */
    @Override
    public final void onTick(long millisUntilFinished) {
        // With count 3, the first two ticks leave 2 and 1 and restart; the third reaches 0,
        // reports 0 and does not restart.
        if (remainingCount == UNLIMITED) {
            notifyTick();
            onCountChanged(UNLIMITED);
        } else if (--remainingCount > 0) {
            notifyTick();
            onCountChanged(remainingCount);
        } else {
            onCountChanged(0);
            clearPending();
        }
    }

    @Override
    public void onFinish(long millisUntilFinished) {}

    /**
     * 剩余次数变更回调
     *
     * @param remainingCount 剩余次数
     */
    public void onCountChanged(int remainingCount) {}
}
