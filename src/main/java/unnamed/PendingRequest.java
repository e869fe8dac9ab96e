package unnamed;

/**
 * 等待处理的网页请求（由 PendingTarget 暂存）。
 */
public class PendingRequest {
}
