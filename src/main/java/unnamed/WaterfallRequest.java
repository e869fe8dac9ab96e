package unnamed;

import java.util.Map;

/**
 * 按竞价策略请求瀑布流配置：广告位、各广告源已有的最高价与结果回调
 */
public class WaterfallRequest {
    public final String positionId;
    public final int timeoutMs;
    public final String placementId;
    public final String accountId;
    public final String deviceId;
    public final int requestType;
    public final Map<String, Double> prices;
    public final WaterfallListener listener;

    private WaterfallRequest(Builder builder) {
        this.positionId = builder.positionId;
        this.timeoutMs = builder.timeoutMs;
        this.placementId = builder.placementId;
        this.accountId = builder.accountId;
        this.deviceId = builder.deviceId;
        this.requestType = builder.requestType;
        this.prices = builder.prices;
        this.listener = builder.listener;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String positionId;
        private int timeoutMs;
        private String placementId;
        private String accountId;
        private String deviceId;
        private int requestType;
        private Map<String, Double> prices;
        private WaterfallListener listener;

        public Builder positionId(String positionId) { this.positionId = positionId; return this; }
        public Builder timeoutMs(int timeoutMs) { this.timeoutMs = timeoutMs; return this; }
        public Builder placementId(String placementId) { this.placementId = placementId; return this; }
        public Builder accountId(String accountId) { this.accountId = accountId; return this; }
        public Builder deviceId(String deviceId) { this.deviceId = deviceId; return this; }
        public Builder requestType(int requestType) { this.requestType = requestType; return this; }
        public Builder prices(Map<String, Double> prices) { this.prices = prices; return this; }
        public Builder listener(WaterfallListener listener) { this.listener = listener; return this; }

        public WaterfallRequest build() {
            return new WaterfallRequest(this);
        }
    }
}
