/*
 * Immutable parameters made through Builder. newBuilder fixes the position id, the listener can be
 * set or replaced on the builder, and build copies both into an InfoParams whose fields can't
 * change afterwards.
 */
package com.yao.guang.content.base.info;

/**
 * 信息流加载参数：内容位与结果监听（百度子渠道、超时、每页条数只被接受，不被保存）
 */
public class InfoParams {
    private final String positionId;
    private final InfoListener listener;

    private InfoParams(Builder builder) {
        this.positionId = builder.positionId;
        this.listener = builder.listener;
    }

    public static Builder newBuilder(String positionId) {
        return new Builder(positionId);
    }

    public String getPositionId() { return positionId; }
    public InfoListener getListener() { return listener; }

    public static class Builder {
        private final String positionId;
        private InfoListener listener;

        /**
         * Package-private, so outside this package a builder can only come from newBuilder.
         */
        Builder(String positionId) {
            this.positionId = positionId;
        }

        /**
         * Returns the same builder so calls can keep chaining.
         */
        public Builder baiduSubChannelId(String baiduSubChannelId) {
            return this;
        }

        public Builder requestTimeout(int requestTimeout) {
            return this;
        }

        public Builder pageSize(int pageSize) {
            return this;
        }

        public Builder listener(InfoListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * A listener that was never set stays null; ContentSdk checks for that before reporting.
         */
        public InfoParams build() {
            return new InfoParams(this);
        }
    }
}
