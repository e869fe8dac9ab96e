/*
 * getInstance ignores its key and always returns the one shared executor, which keeps no state
 * between submits.
 */
package unnamed;

/**
 * 执行瀑布流配置请求：向广告策略服务（{@link AdStrategyRequester}）请求，结果在主线程回调。
 * 策略应答里没有本代码读取的瀑布流配置，成功时回调空配置（由调用方当作没有下发配置处理），出错时回调失败。
 */
public final class WaterfallExecutor {
    private static final WaterfallExecutor INSTANCE = new WaterfallExecutor();

    private WaterfallExecutor() {
    }

    public static WaterfallExecutor getInstance(String key) {
        return INSTANCE;
    }

    public void submit(WaterfallRequest request) {
        // Each submit makes a new AdStrategyRequester. On error the code is the HTTP status when a
        // network response exists, otherwise -1, and a missing message becomes the text "null".
        new AdStrategyRequester(AppContextHolder2.getContext()).requestStrategyProto(
                response -> AdTaskRunner.post(() -> request.listener.onConfigLoaded(null)),
                error -> AdTaskRunner.post(() -> request.listener.onLoadFailed(
                        error.networkResponse != null ? error.networkResponse.statusCode : -1, String.valueOf(error.getMessage()))));
    }
}
