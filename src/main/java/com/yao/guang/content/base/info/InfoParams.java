package com.yao.guang.content.base.info;

/**
 * 信息流加载参数：内容位、百度子渠道、超时、每页条数与结果监听
 */
public class InfoParams {
    private final String positionId;
    private final String baiduSubChannelId;
    private final int requestTimeout;
    private final int pageSize;
    private final InfoListener listener;

    private InfoParams(Builder builder) {
        this.positionId = builder.positionId;
        this.baiduSubChannelId = builder.baiduSubChannelId;
        this.requestTimeout = builder.requestTimeout;
        this.pageSize = builder.pageSize;
        this.listener = builder.listener;
    }

    public static Builder newBuilder(String positionId) {
        return new Builder(positionId);
    }

    public String getPositionId() { return positionId; }
    public InfoListener getListener() { return listener; }

    public static class Builder {
        private final String positionId;
        private String baiduSubChannelId;
        private int requestTimeout;
        private int pageSize;
        private InfoListener listener;

        Builder(String positionId) {
            this.positionId = positionId;
        }

        public Builder baiduSubChannelId(String baiduSubChannelId) {
            this.baiduSubChannelId = baiduSubChannelId;
            return this;
        }

        public Builder requestTimeout(int requestTimeout) {
            this.requestTimeout = requestTimeout;
            return this;
        }

        public Builder pageSize(int pageSize) {
            this.pageSize = pageSize;
            return this;
        }

        public Builder listener(InfoListener listener) {
            this.listener = listener;
            return this;
        }

        public InfoParams build() {
            return new InfoParams(this);
        }
    }
}
