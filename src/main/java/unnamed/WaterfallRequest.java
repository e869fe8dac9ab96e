/*
 * The builder's setters can be chained in any order. build copies only the listener into the
 * immutable request, and WaterfallExecutor later calls that listener back.
 */
package unnamed;

import java.util.Map;

/**
 * 按竞价策略请求瀑布流配置：只记下结果回调。广告位、各广告源已有的最高价等由调用方给出，
 * 但策略请求（{@link WaterfallExecutor}）不带它们。
 */
public class WaterfallRequest {
    public final WaterfallListener listener;

    private WaterfallRequest(Builder builder) {
        this.listener = builder.listener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private WaterfallListener listener;

        public Builder positionId(String positionId) { return this; }
        public Builder timeoutMs(int timeoutMs) { return this; }
        public Builder placementId(String placementId) { return this; }
        public Builder accountId(String accountId) { return this; }
        public Builder deviceId(String deviceId) { return this; }
        public Builder requestType(int requestType) { return this; }
        public Builder prices(Map<String, Double> prices) { return this; }
        public Builder listener(WaterfallListener listener) { this.listener = listener; return this; }

        /**
         * Set a listener before building: WaterfallExecutor calls it with no null check, so a
         * request without one throws NullPointerException when the answer arrives.
         */
        public WaterfallRequest build() {
            return new WaterfallRequest(this);
        }
    }
}
