/*
 * Throttling contract in which all three calls identify a request by the same component, registry
 * id and request kind.
 */
package unnamed;

/**
 * 广告请求频率策略：请求开始、检查限制（返回 0 表示放行，否则为错误码）、请求结束
 */
public interface FrequencyPolicy {
    void onRequestStart(String component, String registryId, String requestKind);

    int checkLimit(String component, String registryId, String requestKind, boolean allowFallback, boolean allowCached);

    void onRequestEnd(String component, String registryId, String requestKind, int status, String error);
}
