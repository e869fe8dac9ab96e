package unnamed;

import android.os.SystemClock;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 广告请求频率控制器
 * 控制特定广告类型和位置的请求频率，避免短时间内发起过多请求
 */
public class RequestFrequencyLimiter implements FrequencyPolicy {

    // 窗口内允许的最大请求数
    private int m_maxRequests = 0;

    // 统计窗口时间（秒）
    private int m_windowSeconds = 0;

    // 记录当前有正在排队的key
    private Set m_pendingRequests = new HashSet<>();

    // 维护一个请求时间引用队列，用于判断近期请求数
    private LinkedList<Long> m_requestTimes = new LinkedList<>();

    // 是否启用频率控制
    private boolean enabled = false;

    /**
     * 清理过期的请求记录
     */
    private void evictExpired() {
        Long oldest = m_requestTimes.peekFirst();
        while (oldest != null
                && SystemClock.elapsedRealtime() - oldest >= m_windowSeconds * 1000) {
            m_requestTimes.poll();
            oldest = m_requestTimes.peekFirst();
        }
    }

    /**
     * 生成唯一键
     */
    private String buildKey(String component, String registryId) {
        return component + "|" + registryId;
    }

    @Override
    public void onRequestStart(String component, String registryId, String requestKind) {
        if(!enabled) return;

        if(!"".equals(requestKind)) return;
        String key = buildKey(component, registryId);

        m_pendingRequests.add(key);
    }

    @Override
    public int checkLimit(String component, String registryId, String requestKind, boolean allowFallback, boolean allowCached) {
        if(!enabled) return 0;

        if(!"".equals(registryId)) return 0;

        if(allowFallback) return 0;

        // 1. 剔除所有超过统计窗口的记录
        evictExpired();

        // 2. 计数 = 队列中最近请求数 + 正在排队的请求数
        int totalInWindow = m_requestTimes.size() + m_pendingRequests.size();

        StringBuffer sb = new StringBuffer("请求过频池：");
        sb.append(component);
        sb.append("");
        sb.append(m_requestTimes.size());
        sb.append("");
        sb.append("");
        sb.append(m_pendingRequests.size());
        sb.append("");

        if (totalInWindow >= m_maxRequests) {
            sb.append("");
            ReportClient.getInstance().report("AdFrequency1", sb.toString());

            // 命中限流，返回错误码 6
            return 6;
        } else {
            ReportClient.getInstance().report("AdFrequency1", sb.toString());

            // 未命中限流，返回成功
            return 0;
        }
    }

    @Override
    public void onRequestEnd(String component, String registryId, String requestKind, int status, String error) {
        if(!enabled) return;

        if(!"".equals(requestKind)) return;

        String key = buildKey(component, registryId);

        // 先尝试从 pendingRequests 中移除它
        boolean wasPending = m_pendingRequests.remove(key);
        if (wasPending) {
            m_requestTimes.offer(SystemClock.elapsedRealtime());
        }
    }

    public void configure(int maxRequests, int windowSeconds) {
        this.m_maxRequests = maxRequests;
        this.m_windowSeconds = windowSeconds;
        this.enabled = maxRequests > 0 && windowSeconds > 0;

        StringBuilder sb = new StringBuilder("策略1(-8过频)：");
        sb.append("拿到配置");
        sb.append(maxRequests);
        sb.append("");
        sb.append(windowSeconds);
        sb.append("");
        sb.append(this.enabled ? "" : "");
        sb.append("");
        ReportClient.getInstance().report("AdFrequency1", sb.toString());
    }
}
